package com.valtavel.sdk.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animates the hand and circle views and shows the second circle view
 * once the previous animation ends.
 */
final class CardSettleListener implements Animation.AnimationListener {

    private final Animation moveAnim;
    private final Animation slideAnim;
    private final Animation popAnim;

    final ZXBSwipCardAnim owner;

    CardSettleListener(ZXBSwipCardAnim owner,
                       Animation moveAnim,
                       Animation slideAnim,
                       Animation popAnim) {
        this.owner = owner;
        this.moveAnim = moveAnim;
        this.slideAnim = slideAnim;
        this.popAnim = popAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // circleView and circle3View share slideAnim and move together. circle2View is made
        // visible before popAnim starts, so the pop is seen from its first frame.
        owner.handView.startAnimation(moveAnim);
        owner.circleView.startAnimation(slideAnim);
        owner.circle3View.startAnimation(slideAnim);
        owner.circle2View.setVisibility(View.VISIBLE);
        owner.circle2View.startAnimation(popAnim);
    }

}
