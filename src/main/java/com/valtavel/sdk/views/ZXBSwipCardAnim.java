/*
 * Draws a layered, bottom-anchored picture made of a phone, a reader image, three signal icons,
 * hand, card, keyboard, circle, IC card, magnifier and digit images, and plays one of several
 * scripted animation sequences over them. init() must run first: it inflates the layout into this
 * FrameLayout, takes the pixel width already in the control's layout params, sets the height to
 * 0.66 of it, finds every ImageView, sizes and places them through layoutViews, and hides them
 * all. Each playAnimation(index) call loads new Animation objects, links them through listener
 * objects that are handed this control and the animations they may use, and then starts the
 * sequence picked by index. Besides its two arguments, layoutViews reads only the inflated flag,
 * and cardWidth and cardHeight let playAnimation restore the starting layout later.
 */
package com.valtavel.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.valtavel.sdk.util.ResourceIds;

/**
 * 刷卡动画控件
 */

public class ZXBSwipCardAnim extends FrameLayout {

    /**
     * 手机图标
     */
    ImageView phoneView;

    /**
     * Placed by zxbLeft and by a bottom margin that depends on inflated; it is the view that
     * zxbAnim, zxbMoveRightDownAnim and zxbMoveRightAnim run on.
     */
    ImageView zxbView;

    /**
     * 三个信号图标
     */
    ImageView sh1View;
    /**
     * sh2View and sh3View get exactly the same size and margins as sh1View in layoutViews, so the
     * three icons lie on top of each other and differ only in their drawable.
     */
    ImageView sh2View;
    ImageView sh3View;

    /**
     * 手的图片
     */
    ImageView handView;

    /**
     * 手拿卡的图片
     */
    ImageView handCardView;

    /**
     * 键盘
     */
    ImageView keyboardView;

    /**
     * 圆圈图片
     */
    ImageView circleView;
    /**
     * The three circles share one size but each has its own margins, derived from the control's
     * width and height.
     */
    ImageView circle2View;
    ImageView circle3View;

    /**
     * IC卡的图片
     */
    ImageView icView;

    /**
     * 放大镜图标
     */
    private ImageView magnifyingView;

    /**
     * The digit images are hidden by init and shown together only by case 7 of playAnimation.
     */
    private ImageView num0View;
    private ImageView num1View;
    private ImageView num2View;
    private ImageView num3View;
    private ImageView num4View;
    private ImageView num5View;
    private ImageView num6View;
    private ImageView num7View;
    private ImageView num8View;
    private ImageView num9View;

    /**
     * 计算后的动画宽高
     */
    private int cardHeight;
    /**
     * Set once in init and passed to layoutViews again by playAnimation cases 5 and 7 to put every
     * image back in its starting place.
     */
    private int cardWidth;


    int animState = 0;

    /**
     * Set at the very start of init, so by the time layoutViews runs it is already true.
     */
    private boolean inflated = false;//是否已调用init

    /**
     * Kept for the ResourceIds lookups, which resolve layouts, views, drawables and animations by
     * name.
     */
    private Context context;

    /**
     * Neither constructor inflates anything or assigns the image fields; they are only filled in
     * by init(), so init() has to be called before playAnimation.
     */
    public ZXBSwipCardAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZXBSwipCardAnim(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 重新调整界面上的图片的大小和位置
     */
    private void layoutViews(int width, int height) {
        //根据1.4的比例计算基准宽高,两者都由控件宽度决定
        int halfWidth = width / 2;
        int thirdOfHalfWidth = halfWidth / 3;
        // Worked example for a width of 600: halfWidth 300, thirdOfHalfWidth 100, baseWidth
        // (int)(300*1.4) = 420, baseHeight (int)(100*1.4) = 140, so baseHeight is one third of
        // baseWidth apart from truncation.
        int baseWidth = (int) (halfWidth * 1.4);
        int baseHeight = (int) (thirdOfHalfWidth * 1.4);

        //手机图标的大小
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(baseWidth, baseHeight);
        // The reader image is 0.4 of baseWidth wide and twice baseHeight tall, 168 by 280 in the
        // 600-wide example.
        FrameLayout.LayoutParams zxbParams = new FrameLayout.LayoutParams((int) (baseWidth * 0.4), baseHeight * 2);
        //三个信号图标的大小
        FrameLayout.LayoutParams sh1Param = new FrameLayout.LayoutParams((int) (baseWidth / 3 * 0.8),
                (int) (baseHeight / 1 * 0.8));
        // baseWidth / 3 is integer division, done before the 0.8 scale; with baseWidth 420 and
        // baseHeight 140 each signal icon is (420/3)*0.8 = 112 by 140*0.8 = 112 pixels.
        FrameLayout.LayoutParams sh2Param = new FrameLayout.LayoutParams((int) (baseWidth / 3 * 0.8),
                (int) (baseHeight / 1 * 0.8));
        FrameLayout.LayoutParams sh3Param = new FrameLayout.LayoutParams((int) (baseWidth / 3 * 0.8),
                (int) (baseHeight / 1 * 0.8));

        //手拿卡、键盘和手的大小
        FrameLayout.LayoutParams handCardParams = new FrameLayout.LayoutParams((int) (baseWidth / 1.2), (int) (baseHeight / 0.5));
        // The keyboard size divides the 1.4 factor back out: with baseWidth 420 it is 360 by 288,
        // height 0.8 of width.
        FrameLayout.LayoutParams keyboardParams = new FrameLayout.LayoutParams((int) (baseWidth * 1.2 / 1.4), (int) (baseWidth * 1.2 * 0.8 / 1.4));
        // The hand height carries an extra 1.4 over its width before the shared /1.4, giving about
        // 180 by 252 for baseWidth 420; double rounding can take a pixel off the height.
        FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams((int) (baseWidth * 0.6 / 1.4), (int) (baseWidth * 0.6 * 1.4 / 1.4));
        //小圆圈的大小
        FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams((int) (baseWidth / 4 / 1.4), (int) (baseHeight / 1.2 / 1.4));
        // The circle width uses integer division first: 420/4 = 105, then /1.4 gives 75; the
        // height is 140/1.2/1.4, truncated to 83.
        FrameLayout.LayoutParams circle2Params = new FrameLayout.LayoutParams((int) (baseWidth / 4 / 1.4), (int) (baseHeight / 1.2 / 1.4));
        FrameLayout.LayoutParams circle3Params = new FrameLayout.LayoutParams((int) (baseWidth / 4 / 1.4), (int) (baseHeight / 1.2 / 1.4));

        //IC卡图片的大小
        FrameLayout.LayoutParams ICViewParams = new FrameLayout.LayoutParams(baseWidth, (int) (baseHeight / 0.5));
        //放大镜图标和数字的大小
        FrameLayout.LayoutParams magnifyingParams = new FrameLayout.LayoutParams((int) (baseWidth / 2.28), (int) (baseHeight / 0.73));
        // With baseWidth 420 and baseHeight 140 each digit is (int)(420/6.5) = 64 by
        // (int)(140/1.7) = 82; the magnifier above works out to 184 by 191.
        FrameLayout.LayoutParams num1Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num2Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num3Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num4Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num5Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num6Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num7Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num8Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num9Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));
        FrameLayout.LayoutParams num0Params = new FrameLayout.LayoutParams((int) (baseWidth / 6.5), (int) (baseHeight / 1.7));

        // zxbLeft centres a baseWidth-wide span: 600/2 - 420/2 = 90, and signalLeft =
        // (int)(90*2.8) = 252, so the signal icons move with the reader image, not with the raw
        // width.
        int zxbLeft = width / 2 - baseWidth / 2;
        int signalLeft = (int) (zxbLeft * 2.8);
        //卡之间的间隙高度
        int margin = baseHeight * 2;

        zxbParams.leftMargin = zxbLeft;
        // With inflated true the reader image sits baseHeight*2.0 above the bottom, 280 in the
        // example; with it false the factor is 1.8.
        if (inflated) {
            zxbParams.bottomMargin = (int) (baseHeight * 2.0);
        } else {
            zxbParams.bottomMargin = (int) (baseHeight * 1.8);
        }
        //三个信号图标的位置
        sh1Param.leftMargin = signalLeft;
        sh1Param.bottomMargin = margin;
        sh2Param.leftMargin = signalLeft;
        sh2Param.bottomMargin = margin;
        sh3Param.leftMargin = signalLeft;
        sh3Param.bottomMargin = margin;
        //手拿卡和手的位置
        handCardParams.leftMargin = -(int) (baseWidth / 1.2 * 1.5);
        handCardParams.bottomMargin = (int) (baseHeight * 0.55);
        handParams.leftMargin = (int) (width * 0.3);
        // This margin can go negative: with height 396 and margin 280 it is 198 - 280 = -82, which
        // pushes the hand partly below the bottom edge.
        handParams.bottomMargin = height / 2 - margin;
        circleParams.leftMargin = (int) (width * 0.24);
        circleParams.bottomMargin = (int) (height * 0.31);
        circle2Params.leftMargin = (int) (width * 0.42);
        circle2Params.bottomMargin = (int) (height * 0.6);
        circle3Params.leftMargin = (int) (width * 0.63);
        // For height 396 and baseHeight 140 this is 198 - (int)(280*0.34) = 198 - 95 = 103 pixels
        // above the bottom.
        circle3Params.bottomMargin = height / 2 - (int) (baseHeight / 0.5 * 0.34);
        //IC卡图片的位置
        ICViewParams.leftMargin = (int) (-width * 0.7);
        ICViewParams.bottomMargin = (int) (baseHeight * 0.88);
        //放大镜和数字的位置
        magnifyingParams.leftMargin = (int) (width * 0.57);
        magnifyingParams.bottomMargin = (int) (baseHeight * 0.65);

        // Each digit's margins are fixed fractions of width and height, which scatters the ten
        // digits over the middle of the control.
        num1Params.leftMargin = (int) (width * 0.55);
        num1Params.bottomMargin = (int) (height * 0.6);

        num2Params.leftMargin = (int) (width * 0.45);
        num2Params.bottomMargin = (int) (height * 0.42);

        num3Params.leftMargin = (int) (width * 0.68);
        num3Params.bottomMargin = (int) (height * 0.66);

        num4Params.leftMargin = (int) (width * 0.62);
        num4Params.bottomMargin = (int) (height * 0.44);

        num5Params.leftMargin = (int) (width * 0.32);
        num5Params.bottomMargin = (int) (height * 0.7);

        num6Params.leftMargin = (int) (width * 0.65);
        num6Params.bottomMargin = (int) (height * 0.23);

        num7Params.leftMargin = (int) (width * 0.69);
        num7Params.bottomMargin = (int) (height * 0.67);

        num8Params.leftMargin = (int) (width * 0.41);
        num8Params.bottomMargin = (int) (height * 0.3);

        num9Params.leftMargin = (int) (width * 0.24);
        num9Params.bottomMargin = (int) (height * 0.66);

        num0Params.leftMargin = (int) (width * 0.34);
        num0Params.bottomMargin = (int) (height * 0.44);

        // CENTER | BOTTOM comes out as bottom-aligned and horizontally centred, because BOTTOM's
        // vertical bits already include CENTER_VERTICAL's; the phone gets no margins, so only
        // gravity places it.
        cardParams.gravity = Gravity.CENTER | Gravity.BOTTOM;

        // BOTTOM alone leaves the horizontal gravity at the left, so every leftMargin and
        // bottomMargin set above is an offset from the bottom-left corner of the control.
        zxbParams.gravity = Gravity.BOTTOM;
        sh1Param.gravity = Gravity.BOTTOM;
        sh2Param.gravity = Gravity.BOTTOM;
        sh3Param.gravity = Gravity.BOTTOM;
        handCardParams.gravity = Gravity.BOTTOM;
        // CENTER | CENTER is plain CENTER; the keyboard gets no margins and sits in the middle of
        // the control.
        keyboardParams.gravity = Gravity.CENTER | Gravity.CENTER;
        handParams.gravity = Gravity.BOTTOM;
        circleParams.gravity = Gravity.BOTTOM;
        circle2Params.gravity = Gravity.BOTTOM;
        circle3Params.gravity = Gravity.BOTTOM;
        ICViewParams.gravity = Gravity.BOTTOM;
        magnifyingParams.gravity = Gravity.BOTTOM;
        num1Params.gravity = Gravity.BOTTOM;
        num2Params.gravity = Gravity.BOTTOM;
        num3Params.gravity = Gravity.BOTTOM;
        num4Params.gravity = Gravity.BOTTOM;
        num5Params.gravity = Gravity.BOTTOM;
        num6Params.gravity = Gravity.BOTTOM;
        num7Params.gravity = Gravity.BOTTOM;
        num8Params.gravity = Gravity.BOTTOM;
        num9Params.gravity = Gravity.BOTTOM;
        num0Params.gravity = Gravity.BOTTOM;


        // Each of these views must already be assigned by init; a new params object is attached to
        // each view on every call, which discards any earlier change to a view's params, such as
        // the centring of icView.
        phoneView.setLayoutParams(cardParams);
        zxbView.setLayoutParams(zxbParams);
        sh1View.setLayoutParams(sh1Param);
        sh2View.setLayoutParams(sh2Param);
        sh3View.setLayoutParams(sh3Param);
        handCardView.setLayoutParams(handCardParams);
        keyboardView.setLayoutParams(keyboardParams);
        handView.setLayoutParams(handParams);
        circleView.setLayoutParams(circleParams);
        circle2View.setLayoutParams(circle2Params);
        circle3View.setLayoutParams(circle3Params);
        icView.setLayoutParams(ICViewParams);
        magnifyingView.setLayoutParams(magnifyingParams);
        num1View.setLayoutParams(num1Params);
        num2View.setLayoutParams(num2Params);
        num3View.setLayoutParams(num3Params);
        num4View.setLayoutParams(num4Params);
        num5View.setLayoutParams(num5Params);
        num6View.setLayoutParams(num6Params);
        num7View.setLayoutParams(num7Params);
        num8View.setLayoutParams(num8Params);
        num9View.setLayoutParams(num9Params);
        num0View.setLayoutParams(num0Params);
    }

    /**
     * 加载布局,调整控件的宽高并隐藏所有图片
     */
    public final void init() {
        // Set before layoutViews is called further down, so that call already uses the 2.0 bottom
        // margin for the reader image.
        inflated = true;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this FrameLayout,
        // and each further call adds another set.
        inflater.inflate(ResourceIds.getLayoutId(context, "zxb_view_swipcard"), this);
        // The control needs layout params whose width is already a pixel count; MATCH_PARENT is -1
        // and WRAP_CONTENT is -2, and either would flow into every derived size.
        ViewGroup.LayoutParams frameParams = getLayoutParams();
        //宽度决定缩放大小
        cardWidth = frameParams.width;
        // The height follows from the width alone: a width of 600 gives (int)(600*0.66) = 396.
        cardHeight = (int) (cardWidth * 0.66);
        frameParams.width = cardWidth;
        frameParams.height = cardHeight;
        Log.i("ts", "计算后的动画宽度:" + cardWidth + "px\n动画高度:" + cardHeight + "px");
        setLayoutParams(frameParams);
        // Every child is looked up by resource name, so each name here has to exist as an id in
        // the inflated layout.
        this.phoneView = (ImageView) findViewById(ResourceIds.getViewId(context, "phone_iv"));
        this.circleView = (ImageView) findViewById(ResourceIds.getViewId(context, "circle_iv"));
        this.zxbView = (ImageView) findViewById(ResourceIds.getViewId(context, "zxb_iv"));
        this.sh1View = (ImageView) findViewById(ResourceIds.getViewId(context, "sh1_iv"));
        this.sh2View = (ImageView) findViewById(ResourceIds.getViewId(context, "sh2_iv"));
        this.sh3View = (ImageView) findViewById(ResourceIds.getViewId(context, "sh3_iv"));
        this.handCardView = (ImageView) findViewById(ResourceIds.getViewId(context, "hand_card_iv"));
        this.keyboardView = (ImageView) findViewById(ResourceIds.getViewId(context, "keyborad_iv"));
        this.handView = (ImageView) findViewById(ResourceIds.getViewId(context, "hand_iv"));
        this.circle2View = (ImageView) findViewById(ResourceIds.getViewId(context, "circle_iv2"));
        this.circle3View = (ImageView) findViewById(ResourceIds.getViewId(context, "circle_iv3"));
        this.icView = (ImageView) findViewById(ResourceIds.getViewId(context, "IC_iv"));
        this.magnifyingView = (ImageView) findViewById(ResourceIds.getViewId(context, "magnifying_iv"));
        this.num1View = (ImageView) findViewById(ResourceIds.getViewId(context, "num1_iv"));
        this.num2View = (ImageView) findViewById(ResourceIds.getViewId(context, "num2_iv"));
        this.num3View = (ImageView) findViewById(ResourceIds.getViewId(context, "num3_iv"));
        this.num4View = (ImageView) findViewById(ResourceIds.getViewId(context, "num4_iv"));
        this.num5View = (ImageView) findViewById(ResourceIds.getViewId(context, "num5_iv"));
        this.num6View = (ImageView) findViewById(ResourceIds.getViewId(context, "num6_iv"));
        this.num7View = (ImageView) findViewById(ResourceIds.getViewId(context, "num7_iv"));
        this.num8View = (ImageView) findViewById(ResourceIds.getViewId(context, "num8_iv"));
        this.num9View = (ImageView) findViewById(ResourceIds.getViewId(context, "num9_iv"));
        this.num0View = (ImageView) findViewById(ResourceIds.getViewId(context, "num0_iv"));
        // Must come after all the lookups above, since layoutViews sets params on every one of
        // these fields.
        layoutViews(cardWidth, cardHeight);

        //设置背景图片
        zxbView.setBackgroundResource(ResourceIds.getDrawableId(context, "anim_zxb_small"));
        // Only these five images get a background in init.
        phoneView.setBackgroundResource(ResourceIds.getDrawableId(context, "anim_phone_top_small"));
        sh1View.setBackgroundResource(ResourceIds.getDrawableId(context, "anim_sh1_small"));
        sh2View.setBackgroundResource(ResourceIds.getDrawableId(context, "anim_sh2_small"));
        sh3View.setBackgroundResource(ResourceIds.getDrawableId(context, "anim_sh3_small"));

        //将数字相关的图片隐藏,
        num1View.setVisibility(GONE);
        num2View.setVisibility(GONE);
        num3View.setVisibility(GONE);
        num4View.setVisibility(GONE);
        num5View.setVisibility(GONE);
        num6View.setVisibility(GONE);
        num7View.setVisibility(GONE);
        num8View.setVisibility(GONE);
        num9View.setVisibility(GONE);
        num0View.setVisibility(GONE);

        //其他图片也隐藏起来
        icView.setVisibility(GONE);
        zxbView.setVisibility(GONE);
        magnifyingView.setVisibility(GONE);
        phoneView.setVisibility(GONE);
        sh1View.setVisibility(GONE);
        sh2View.setVisibility(GONE);
        sh3View.setVisibility(GONE);
        handCardView.setVisibility(GONE);
        keyboardView.setVisibility(GONE);
        handView.setVisibility(GONE);
        circleView.setVisibility(GONE);
        circle2View.setVisibility(GONE);
        circle3View.setVisibility(GONE);
    }


    /**
     * @param index 1:插刷卡器,2:信号,3:刷卡,4:键盘,5-7:其他动画,其余值播放默认动画
     */
    public final void playAnimation(int index) {

        // Every call builds new Animation instances, so the listeners wired below belong to this
        // call alone; startAnimation on a view replaces whatever animation it was running.
        final Animation zxbAnim = AnimationUtils.loadAnimation(this.getContext(), ResourceIds.getAnimId(context, "zxb_anim"));
        final Animation zxbWaitAnim = AnimationUtils.loadAnimation(this.getContext(), ResourceIds.getAnimId(context, "zxb_anim_wait"));
        final Animation phoneAppearAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "phone_appear"));

        //信号动画
        final Animation signal1Anim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "sh1_anim"));
        // Three separate instances of sh1_anim are needed because an Animation holds a single
        // listener. The signals chain 1 -> 2 -> 3.
        final Animation signal2Anim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "sh1_anim"));
        final Animation signal3Anim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "sh1_anim"));
        final Animation zxbAndPhoneAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "zxb_and_phone_anim"));
        final Animation disappearAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "disappear"));
        final Animation zxbMoveRightDownAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "zxb_move_right_down"));
        final Animation handCardAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "hand_card_anim"));
        final Animation handStep1Anim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "hand_anim_step1"));
        final Animation handStep2Anim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "hand_anim_step2"));
        final Animation circleAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "circle_anim1"));

        // zxbMoveRightAnim and phoneMoveRightAnim are used only by case 5.
        final Animation zxbMoveRightAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "zxb_move_right_anim"));
        final Animation phoneMoveRightAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "phone_move_right_anim"));
        final Animation spanSomeTimeAnim = AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(context, "span_some_time"));


        // Each listener is constructed with this control and the animations it is given; index is
        // passed to the listeners that take it, and the same animation objects are shared among
        // several listeners.
        zxbAnim.setAnimationListener(new SwipeCardStepListener(this, index, zxbWaitAnim, signal1Anim, zxbMoveRightDownAnim, zxbAndPhoneAnim));

        // zxbWaitAnim's listener is handed zxbAnim, while zxbAnim's listener is handed
        // zxbWaitAnim, so the two listeners hold references to each other's animation.
        zxbWaitAnim.setAnimationListener(new CardStartListener(this, zxbAnim));

        signal1Anim.setAnimationListener(new LeftViewRevealListener(this, signal2Anim));
        signal2Anim.setAnimationListener(new RightViewRevealListener(this, signal3Anim));
        signal3Anim.setAnimationListener(new CardCycleListener(this, index, disappearAnim, zxbMoveRightDownAnim, zxbAndPhoneAnim, signal1Anim));

        zxbMoveRightDownAnim.setAnimationListener(new TopViewRevealListener(this, handCardAnim));

        // handCardAnim is handed to its own listener as well as to the listener of
        // zxbMoveRightDownAnim.
        handCardAnim.setAnimationListener(new CardFlipListener(this, index, handCardAnim, disappearAnim, phoneAppearAnim, handStep1Anim, circleAnim));
        handStep1Anim.setAnimationListener(new CardSettleListener(this, handStep2Anim, disappearAnim, circleAnim));
        handStep2Anim.setAnimationListener(new CardReleaseListener(this, disappearAnim, circleAnim, spanSomeTimeAnim));
        // spanSomeTimeAnim is handed zxbAnim, so the chain can return to its start.
        spanSomeTimeAnim.setAnimationListener(new SwipeCardResetListener(this, index, disappearAnim, phoneAppearAnim, handStep1Anim, circleAnim, zxbAnim));

        // Of the two move-right animations only zxbMoveRightAnim gets a listener;
        // phoneMoveRightAnim runs without one.
        zxbMoveRightAnim.setAnimationListener(new LayoutRevealListener(this, index));

        switch (index) {
            case 1://播放插刷卡器的动画
                Log.i("ts", "开始播放:插刷卡器");
                // One disappearAnim instance is started on many views at once, so they all share
                // the same timing.
                sh1View.startAnimation(disappearAnim);
                sh2View.startAnimation(disappearAnim);
                sh3View.startAnimation(disappearAnim);
                keyboardView.startAnimation(disappearAnim);
                handCardView.startAnimation(disappearAnim);
                handView.startAnimation(disappearAnim);
                phoneView.startAnimation(phoneAppearAnim);
                icView.startAnimation(disappearAnim);
                magnifyingView.startAnimation(disappearAnim);
                zxbView.setVisibility(VISIBLE);
                phoneView.setVisibility(VISIBLE);
                // Case 1 and the default case start the same views; they differ only in this
                // duration (1000 against 400) and in the index given to the listeners.
                zxbAnim.setDuration(1000);
                zxbView.startAnimation(zxbAnim);
                break;
            case 2://播放信号的动画
                Log.i("ts", "开始播放:信号");
                zxbView.setVisibility(VISIBLE);
                phoneView.setVisibility(VISIBLE);
                keyboardView.startAnimation(disappearAnim);
                handCardView.startAnimation(disappearAnim);
                handView.startAnimation(disappearAnim);
                icView.startAnimation(disappearAnim);
                magnifyingView.startAnimation(disappearAnim);
                phoneView.startAnimation(phoneAppearAnim);
                // Unlike cases 1 and 3, the signal icons get no disappearAnim here, and zxbAnim
                // keeps the duration its resource sets.
                zxbView.startAnimation(zxbAnim);
                break;
            case 3://播放刷卡的动画
                Log.i("ts", "开始播放:刷卡");
                sh1View.startAnimation(disappearAnim);
                sh2View.startAnimation(disappearAnim);
                sh3View.startAnimation(disappearAnim);
                keyboardView.startAnimation(disappearAnim);
                handView.startAnimation(disappearAnim);
                icView.startAnimation(disappearAnim);
                magnifyingView.startAnimation(disappearAnim);
                zxbView.setVisibility(VISIBLE);
                handCardView.setVisibility(VISIBLE);
                phoneView.setVisibility(VISIBLE);
                // This starts from zxbMoveRightDownAnim, skipping zxbAnim.
                zxbView.startAnimation(zxbMoveRightDownAnim);
                // zxbAndPhoneAnim runs on the phone at the same time as zxbMoveRightDownAnim runs
                // on the reader image.
                phoneView.startAnimation(zxbAndPhoneAnim);
                break;
            case 4: //键盘动画
                Log.i("ts", "开始播放:键盘");
                sh1View.startAnimation(disappearAnim);
                sh2View.startAnimation(disappearAnim);
                sh3View.startAnimation(disappearAnim);
                handCardView.startAnimation(disappearAnim);
                circle2View.startAnimation(disappearAnim);
                circle3View.startAnimation(disappearAnim);
                zxbView.startAnimation(disappearAnim);
                icView.startAnimation(disappearAnim);
                magnifyingView.startAnimation(disappearAnim);
                phoneView.setVisibility(GONE);
                // A zero duration makes zxbAndPhoneAnim end at once on the phone view, which has
                // just been hidden; cases 6 and 7 do the same.
                zxbAndPhoneAnim.setDuration(0);
                phoneView.startAnimation(zxbAndPhoneAnim);
                keyboardView.setVisibility(VISIBLE);
                handView.setVisibility(VISIBLE);
                keyboardView.startAnimation(phoneAppearAnim);
                // The keyboard, hand and first circle are shown and animated together; the hand
                // chain goes on through handStep1Anim's listener, which is handed handStep2Anim.
                handView.startAnimation(handStep1Anim);
                circleView.setVisibility(VISIBLE);
                circleView.startAnimation(circleAnim);
                break;
            case 5:
                sh1View.startAnimation(disappearAnim);
                sh2View.startAnimation(disappearAnim);
                sh3View.startAnimation(disappearAnim);
                zxbView.setVisibility(VISIBLE);
                phoneView.setVisibility(VISIBLE);
                keyboardView.startAnimation(disappearAnim);
                handCardView.startAnimation(disappearAnim);
                handView.startAnimation(disappearAnim);
                magnifyingView.startAnimation(disappearAnim);
                //恢复成初始的位置
                layoutViews(cardWidth, cardHeight);

                // The reader image and phone move with separate animations started together.
                zxbView.startAnimation(zxbMoveRightAnim);
                phoneView.startAnimation(phoneMoveRightAnim);
                break;
            case 6:
                sh1View.startAnimation(disappearAnim);
                sh2View.startAnimation(disappearAnim);
                sh3View.startAnimation(disappearAnim);
                handCardView.startAnimation(disappearAnim);
                circle2View.startAnimation(disappearAnim);
                circle3View.startAnimation(disappearAnim);
                zxbView.startAnimation(disappearAnim);
                phoneView.setVisibility(GONE);
                zxbAndPhoneAnim.setDuration(0);
                phoneView.startAnimation(zxbAndPhoneAnim);
                // clearAnimation drops any animation icView still has from an earlier call before
                // it is made visible.
                icView.clearAnimation();
                icView.setVisibility(VISIBLE);

                magnifyingView.setVisibility(VISIBLE);

                //IC卡图片居中显示
                FrameLayout.LayoutParams params2 = (LayoutParams) icView.getLayoutParams();
                params2.leftMargin = 0;
                params2.bottomMargin = 0;
                params2.gravity = Gravity.CENTER;
                icView.setLayoutParams(params2);

                magnifyingView.setVisibility(VISIBLE);

                break;
            case 7:
                sh1View.startAnimation(disappearAnim);
                sh2View.startAnimation(disappearAnim);
                sh3View.startAnimation(disappearAnim);
                handCardView.startAnimation(disappearAnim);
                circle2View.startAnimation(disappearAnim);
                circle3View.startAnimation(disappearAnim);
                zxbView.startAnimation(disappearAnim);
                phoneView.setVisibility(GONE);
                zxbAndPhoneAnim.setDuration(0);
                phoneView.startAnimation(zxbAndPhoneAnim);
                icView.clearAnimation();
                icView.setVisibility(VISIBLE);

                num1View.setVisibility(VISIBLE);
                num2View.setVisibility(VISIBLE);
                num3View.setVisibility(VISIBLE);
                num4View.setVisibility(VISIBLE);
                num5View.setVisibility(VISIBLE);
                num6View.setVisibility(VISIBLE);
                num7View.setVisibility(VISIBLE);
                num8View.setVisibility(VISIBLE);
                num9View.setVisibility(VISIBLE);
                num0View.setVisibility(VISIBLE);
                // layoutViews runs here to place the digits, and it sets icView's starting params
                // again, so the centring below has to come after this call.
                layoutViews(cardWidth, cardHeight);

                //IC卡图片居中显示
                FrameLayout.LayoutParams params3 = (LayoutParams) icView.getLayoutParams();
                params3.leftMargin = 0;
                params3.bottomMargin = 0;
                params3.gravity = Gravity.CENTER;
                icView.setLayoutParams(params3);
                break;
            // Index 0 and every value not listed above take this branch.
            case 0:
            default:
                sh1View.startAnimation(disappearAnim);
                sh2View.startAnimation(disappearAnim);
                sh3View.startAnimation(disappearAnim);
                keyboardView.startAnimation(disappearAnim);
                handCardView.startAnimation(disappearAnim);
                handView.startAnimation(disappearAnim);
                icView.startAnimation(disappearAnim);
                phoneView.startAnimation(phoneAppearAnim);
                magnifyingView.startAnimation(disappearAnim);
                zxbView.setVisibility(VISIBLE);
                phoneView.setVisibility(VISIBLE);
                // The shorter 400 ms run is the only difference from case 1 in what this branch
                // starts.
                zxbAnim.setDuration(400);
                zxbView.startAnimation(zxbAnim);
                break;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
