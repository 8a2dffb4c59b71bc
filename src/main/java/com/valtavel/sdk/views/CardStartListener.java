package com.valtavel.sdk.views;

import android.view.animation.Animation;

/**
 * Starts the given animation on the card view once the previous
 * animation has finished.
 */
final class CardStartListener implements Animation.AnimationListener {

    final ZXBSwipCardAnim owner;

    private final Animation anim;

    CardStartListener(ZXBSwipCardAnim owner, Animation anim) {
        this.owner = owner;
        this.anim = anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The ended animation is ignored, so each end of any animation this listener is attached to
     * starts anim again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.zxbView.startAnimation(anim);
    }

}
