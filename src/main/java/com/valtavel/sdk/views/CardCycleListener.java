package com.valtavel.sdk.views;

import android.view.animation.Animation;

/**
 * Repeats the sh view animations and, after enough passes, moves on to the
 * card and phone views.
 */
final class CardCycleListener implements Animation.AnimationListener {

    private final int step;

    private final Animation disappearAnim;

    private final Animation zxbMoveRightDownAnim;
    private final Animation zxbAndPhoneAnim;
    private final Animation signal1Anim;

    final ZXBSwipCardAnim owner;

    CardCycleListener(ZXBSwipCardAnim owner,
                      int step,
                      Animation disappearAnim,
                      Animation zxbMoveRightDownAnim,
                      Animation zxbAndPhoneAnim,
                      Animation signal1Anim) {
        this.owner = owner;
        this.step = step;
        this.disappearAnim = disappearAnim;
        this.zxbMoveRightDownAnim = zxbMoveRightDownAnim;
        this.zxbAndPhoneAnim = zxbAndPhoneAnim;
        this.signal1Anim = signal1Anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // count the finished passes
        owner.animState = owner.animState + 1;

        // after more than two passes (unless in step 2), reset the counter
        // and continue with the card and phone views
        if (owner.animState > 2 && step != 2) {
            // With a step other than 2 the counter runs 1, 2, 3 and the third end lands here.
            // animState lives on the owner, so every listener sharing that owner counts toward the
            // same limit. In step 2 this branch is never taken and animState keeps rising.
            owner.animState = 0;

            owner.sh1View.startAnimation(disappearAnim);
            owner.sh2View.startAnimation(disappearAnim);
            owner.sh3View.startAnimation(disappearAnim);
            owner.zxbView.startAnimation(zxbMoveRightDownAnim);
            owner.phoneView.startAnimation(zxbAndPhoneAnim);
        } else {
            // sh3 and sh2 repeat disappearAnim while sh1 runs signal1Anim.
            owner.sh3View.startAnimation(disappearAnim);
            owner.sh2View.startAnimation(disappearAnim);
            owner.sh1View.startAnimation(signal1Anim);
        }
    }

}
