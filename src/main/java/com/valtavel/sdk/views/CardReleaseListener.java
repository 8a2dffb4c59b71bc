package com.valtavel.sdk.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animates the circle views, shows the third circle view and animates the
 * keyboard view once the previous animation ends.
 */
final class CardReleaseListener implements Animation.AnimationListener {

    private final Animation moveAnim;

    private final Animation slideAnim;

    private final Animation fadeAnim;

    final ZXBSwipCardAnim owner;

    CardReleaseListener(ZXBSwipCardAnim owner,
                        Animation moveAnim,
                        Animation slideAnim,
                        Animation fadeAnim) {
        this.owner = owner;
        this.moveAnim = moveAnim;
        this.slideAnim = slideAnim;
        this.fadeAnim = fadeAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // circleView and circle2View share moveAnim. circle3View is made visible before slideAnim
        // starts, and the keyboard view runs fadeAnim at the same time.
        owner.circleView.startAnimation(moveAnim);
        owner.circle2View.startAnimation(moveAnim);
        owner.circle3View.setVisibility(View.VISIBLE);
        owner.circle3View.startAnimation(slideAnim);
        owner.keyboardView.startAnimation(fadeAnim);
    }

}
