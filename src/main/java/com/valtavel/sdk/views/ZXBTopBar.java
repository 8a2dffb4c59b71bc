/*
 * Wraps an inflated top-bar layout in a LinearLayout and lets callers set its title, show the
 * left, left-expand and right buttons with their click listeners, or hide a text view. Both
 * constructors inflate the layout and add it as the only child, so the setters work straight after
 * construction.
 */
package com.valtavel.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valtavel.sdk.util.ResourceIds;

/**
 * 顶部导航栏
 */

public class ZXBTopBar extends LinearLayout{
    private Context context;
    private View topBarView;
    private TextView titleView;
    public ZXBTopBar(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }
    public ZXBTopBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        this.initView();
    }
    
    private void initView(){
        // With a null root the layout's own root params are dropped, which is why full-width,
        // wrap-content params are set on the next line.
        topBarView = LayoutInflater.from(this.context).inflate(ResourceIds.getLayoutId(context,"zxb_view_topbar"), null);
        topBarView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only the title view is kept in a field; each button and the hidden text view is found by
        // name on every call.
        this.titleView = (TextView) topBarView.findViewById(ResourceIds.getViewId(context,"zxb_topbar_title"));
        this.addView(this.topBarView);
    }
    
    public final void setTitle(String text) {
        this.titleView.setText(text);
    }
    
    /**
     * The right button is only shown and given a listener; its text is not changed here.
     */
    public final void setRightButtonListener(View.OnClickListener listener) {
        Button rightButton = (Button) topBarView.findViewById(ResourceIds.getViewId(context,"zxb_topbar_rightbtn"));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(listener);
    }
    
    public final void setLeftButton(String title, View.OnClickListener listener) {
        Button leftButton = (Button) topBarView.findViewById(ResourceIds.getViewId(context,"zxb_topbar_leftbtn"));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(title);
        leftButton.setOnClickListener(listener);
    }
    
    public final void setLeftExpandButton(String title, View.OnClickListener listener) {
        Button leftButton = (Button) topBarView.findViewById(ResourceIds.getViewId(context,"zxb_topbar_left_expand_btn"));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(title);
        leftButton.setOnClickListener(listener);
    }
    
    public final void hidePaper() {
        TextView paper = (TextView) topBarView.findViewById(ResourceIds.getViewId(context,"zxb_topbar_paper"));
        paper.setVisibility(View.GONE);
    }
    
}
