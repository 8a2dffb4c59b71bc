/*
 * Advances the owner's animation sequence when the watched animation ends, with the step given at
 * construction choosing the next move. The ended animation itself is ignored. Step 1 flips the zxb
 * view. Step 3 logs and starts two animations together.
 */
package com.valtavel.sdk.views;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

/**
 * Continues the swipe-card animation chain according to the given step
 * once an animation ends.
 */
final class SwipeCardStepListener implements Animation.AnimationListener {

    private final int step;
    private final Animation flipAnim;
    private final Animation showAnim;
    private final Animation stampAnim;
    private final Animation settleAnim;

    final ZXBSwipCardAnim owner;

    SwipeCardStepListener(ZXBSwipCardAnim owner,
                          int step,
                          Animation flipAnim,
                          Animation showAnim,
                          Animation stampAnim,
                          Animation settleAnim) {
        this.owner = owner;
        this.step = step;
        this.flipAnim = flipAnim;
        this.showAnim = showAnim;
        this.stampAnim = stampAnim;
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
        // Case 2 and the default branch are identical, so any step other than 1 or 3 reveals
        // sh1View and starts showAnim.
        switch (step) {
            case 1:
                owner.zxbView.startAnimation(flipAnim);
                break;
            case 2:
                // Made visible before showAnim starts so the view is drawn from its first frame.
                owner.sh1View.setVisibility(View.VISIBLE);
                owner.sh1View.startAnimation(showAnim);
                break;
            case 3:
                // Info log under tag "ts"; it does not affect which animations start.
                Log.i("ts", "我是刷卡");
                owner.zxbView.startAnimation(stampAnim);
                owner.phoneView.startAnimation(settleAnim);
                break;
            default:
                owner.sh1View.setVisibility(View.VISIBLE);
                owner.sh1View.startAnimation(showAnim);
                break;
        }
    }

}
