/*
 * Starts the next stage of the owner's animation sequence when the watched animation ends,
 * choosing between two transitions by the step fixed at construction. The ended animation is
 * ignored. In both branches, views that are about to enter are made visible just before their
 * animation starts.
 */
package com.valtavel.sdk.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * On step 4 moves from the card views to the keyboard, hand and circle
 * views; otherwise hides keyboard and hand and shows the phone view again.
 */
final class SwipeCardResetListener implements Animation.AnimationListener {

    /**
     * Only 4 selects the first branch; every other value, including 0, takes the default branch.
     */
    private final int step;
    private final Animation exitAnim;
    private final Animation enterAnim;
    private final Animation bounceAnim;
    private final Animation fadeAnim;
    private final Animation settleAnim;

    final ZXBSwipCardAnim owner;

    SwipeCardResetListener(ZXBSwipCardAnim owner,
                           int step,
                           Animation exitAnim,
                           Animation enterAnim,
                           Animation bounceAnim,
                           Animation fadeAnim,
                           Animation settleAnim) {
        this.owner = owner;
        this.step = step;
        this.exitAnim = exitAnim;
        this.enterAnim = enterAnim;
        this.bounceAnim = bounceAnim;
        this.fadeAnim = fadeAnim;
        this.settleAnim = settleAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (step) {
            case 4:
                // The single exitAnim instance goes to eight views in this branch, so they all
                // follow the same start time and duration.
                owner.sh1View.startAnimation(exitAnim);
                owner.sh2View.startAnimation(exitAnim);
                owner.sh3View.startAnimation(exitAnim);
                owner.handCardView.startAnimation(exitAnim);
                owner.zxbView.startAnimation(exitAnim);
                // Keyboard and hand are shown before enterAnim and bounceAnim start so they are
                // drawn from the first frame.
                owner.keyboardView.setVisibility(View.VISIBLE);
                owner.handView.setVisibility(View.VISIBLE);
                owner.keyboardView.startAnimation(enterAnim);
                owner.handView.startAnimation(bounceAnim);
                owner.circle2View.startAnimation(exitAnim);
                owner.circle3View.startAnimation(exitAnim);
                owner.circleView.setVisibility(View.VISIBLE);
                owner.circleView.startAnimation(fadeAnim);
                break;
            default:
                // The reverse of step 4: keyboard and hand leave while the phone view returns.
                // Their visibility is left as it was.
                owner.keyboardView.startAnimation(exitAnim);
                owner.handView.startAnimation(exitAnim);
                owner.phoneView.setVisibility(View.VISIBLE);
                owner.phoneView.startAnimation(enterAnim);
                // zxbView gets settleAnim in the same callback as the phone view's entry, so both
                // start together.
                owner.zxbView.startAnimation(settleAnim);
                break;
        }
    }

}
