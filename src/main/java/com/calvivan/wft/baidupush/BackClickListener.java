/*
 * Click handler that closes the given NoteActivity and plays the slide-right exit animation;
 * overridePendingTransition is called after finish so the pair applies to this exit.
 */
package com.calvivan.wft.baidupush;

import android.view.View;

import com.calvivan.wft.R;

final class BackClickListener implements View.OnClickListener {
    final NoteActivity activity;

    BackClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.back_right_in,R.anim.back_right_out);
    }
}
