/*
 * Opens UserIdCommitActivity for a result with request code 0, and
 * UserMessageActivity.onActivityResult handles what comes back.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.view.View;

import com.calvivan.wft.R;

final class OpenIdCommitListener implements View.OnClickListener {
    final UserMessageActivity activity;

    OpenIdCommitListener(UserMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UserIdCommitActivity.class);
        // overridePendingTransition takes effect only when called right after starting the
        // activity, which is why it follows this call.
        activity.startActivityForResult(intent, 0);
        // 添加Activity切换动画。
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

}
