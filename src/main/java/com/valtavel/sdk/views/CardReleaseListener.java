package com.valtavel.sdk.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animates the circle views, shows the third circle view and animates the
 * keyboard view once the previous animation ends.
 */
final class CardReleaseListener implements Animation.AnimationListener {

    private final Animation disappearAnim;

    private final Animation circleAnim;

    private final Animation spanSomeTimeAnim;

    final ZXBSwipCardAnim owner;

    CardReleaseListener(ZXBSwipCardAnim owner,
                        Animation disappearAnim,
                        Animation circleAnim,
                        Animation spanSomeTimeAnim) {
        this.owner = owner;
        this.disappearAnim = disappearAnim;
        this.circleAnim = circleAnim;
        this.spanSomeTimeAnim = spanSomeTimeAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // circleView and circle2View share disappearAnim. circle3View is made visible before
        // circleAnim starts, and the keyboard view runs spanSomeTimeAnim at the same time.
        owner.circleView.startAnimation(disappearAnim);
        owner.circle2View.startAnimation(disappearAnim);
        owner.circle3View.setVisibility(View.VISIBLE);
        owner.circle3View.startAnimation(circleAnim);
        owner.keyboardView.startAnimation(spanSomeTimeAnim);
    }

}
