/*
 * Collects finger strokes into a single Path and draws it with the paint supplied by setPaint;
 * nothing is drawn until a paint is set. Each finished stroke increments a counter. The counter
 * tells the hosting ZXBSignActivity whether saving is allowed and lets getBitmap render the path
 * on white. clearSignature resets both the path and the counter.
 */
package com.valtavel.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valtavel.sdk.activity.ZXBSignActivity;

/**
 * 签名板：手指书写签名
 */
public class ZXBSignView extends View {
    private Paint paint;
    private Path path = new Path();
    /**
     * 笔画数
     */
    private int strokes = 0;

    public ZXBSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * 清除签名
     */
    public final void clearSignature() {
        path.reset();
        strokes = 0;
        invalidate();
    }

    /**
     * 签名图片，白底；没有笔画时为null
     */
    public final Bitmap getBitmap() {
        if (strokes == 0) {
            return null;
        }
        // The bitmap takes the view's current size, so a call before layout gives zero dimensions
        // and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new subpath at the finger, so separate strokes are not
                // joined by a line.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                strokes++;
                // 笔画大于3才能保存
                ((ZXBSignActivity) getContext()).setRightListener(strokes > 3);
                break;
        }
        invalidate();
        return true;
    }
}
