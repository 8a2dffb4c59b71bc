/*
 * Runs when the animation it listens to ends and starts the next animations by writing directly to
 * the owner's view fields. The step number is set at construction and alone picks the branch. The
 * ended animation is never inspected, so one listener can serve any animation.
 */
package com.valtavel.sdk.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * On step 3 animates the hand card view again; otherwise moves on to the
 * keyboard, hand and circle views.
 */
final class CardFlipListener implements Animation.AnimationListener {

    /**
     * Fixed for the listener's lifetime; any value other than 3, including 0 or a negative, takes
     * the default branch.
     */
    private final int step;
    private final Animation flipAnim;
    private final Animation disappearAnim;
    private final Animation stampAnim;
    private final Animation fadeAnim;
    private final Animation settleAnim;

    final ZXBSwipCardAnim owner;

    CardFlipListener(ZXBSwipCardAnim owner,
                     int step,
                     Animation flipAnim,
                     Animation disappearAnim,
                     Animation stampAnim,
                     Animation fadeAnim,
                     Animation settleAnim) {
        this.owner = owner;
        this.step = step;
        this.flipAnim = flipAnim;
        this.disappearAnim = disappearAnim;
        this.stampAnim = stampAnim;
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
            case 3:
                // Restarts flipAnim on the same view, so if this listener is attached to flipAnim
                // itself the flip loops until the listener is removed.
                owner.handCardView.startAnimation(flipAnim);
                break;
            default:
                // One disappearAnim instance drives the hand card, card and circle 2 and 3 views, so
                // they move in step.
                owner.handCardView.startAnimation(disappearAnim);
                owner.zxbView.startAnimation(disappearAnim);
                // Visibility is set before each startAnimation so these views are drawn from their
                // first animated frame; left hidden, the animation would play with nothing on
                // screen.
                owner.keyboardView.setVisibility(View.VISIBLE);
                owner.handView.setVisibility(View.VISIBLE);
                owner.keyboardView.startAnimation(stampAnim);
                owner.handView.startAnimation(fadeAnim);
                owner.circle2View.startAnimation(disappearAnim);
                owner.circle3View.startAnimation(disappearAnim);
                // circleView is shown here for the same reason, just before settleAnim starts.
                owner.circleView.setVisibility(View.VISIBLE);
                owner.circleView.startAnimation(settleAnim);
                break;
        }

    }

}
