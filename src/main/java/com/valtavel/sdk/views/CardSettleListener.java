package com.valtavel.sdk.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animates the hand and circle views and shows the second circle view
 * once the previous animation ends.
 */
final class CardSettleListener implements Animation.AnimationListener {

    private final Animation handStep2Anim;
    private final Animation disappearAnim;
    private final Animation circleAnim;

    final ZXBSwipCardAnim owner;

    CardSettleListener(ZXBSwipCardAnim owner,
                       Animation handStep2Anim,
                       Animation disappearAnim,
                       Animation circleAnim) {
        this.owner = owner;
        this.handStep2Anim = handStep2Anim;
        this.disappearAnim = disappearAnim;
        this.circleAnim = circleAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // circleView and circle3View share disappearAnim and move together. circle2View is made
        // visible before circleAnim starts, so it is seen from its first frame.
        owner.handView.startAnimation(handStep2Anim);
        owner.circleView.startAnimation(disappearAnim);
        owner.circle3View.startAnimation(disappearAnim);
        owner.circle2View.setVisibility(View.VISIBLE);
        owner.circle2View.startAnimation(circleAnim);
    }

}
