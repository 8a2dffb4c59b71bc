/*
 * Settings screen. onActivityCreated finds each row of the layout, attaches a click listener to it
 * and decides whether to show the update mark. The start methods open the matching settings
 * screens with a slide-in animation. Each start method uses the activity field, which is set only
 * in onActivityCreated, so they can run only after it. The version strings are read once there and
 * passed on to the update check screen.
 */
package com.calvivan.wft.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.SummaryRecordDialog;
import com.calvivan.wft.common.SummaryRecordListener;
import com.calvivan.wft.setting.fragment.CheckUpActivity;
import com.calvivan.wft.setting.fragment.FeedBackActivity;
import com.calvivan.wft.setting.fragment.ProductBuyActivity;
import com.calvivan.wft.setting.fragment.PwdChangeActivity;
import com.calvivan.wft.setting.fragment.UserHelpActivity;
import com.calvivan.wft.setting.fragment.UserMessageActivity;

public class SettingsFragment extends Fragment {
	private View rootView;
	FragmentActivity activity;
	private TextView titleText = null;

	private RelativeLayout personalInfoLayout = null;
	private RelativeLayout contactLayout = null;
	private RelativeLayout productLayout = null;
	private RelativeLayout feedbackLayout = null;
	private RelativeLayout checkUpdateLayout = null;
	private RelativeLayout userHelpLayout = null;
	private RelativeLayout pwdChangeLayout = null;
	SummaryRecordDialog contactDialog = null;
	private ImageView updateSymbol = null;
	String currentVersion = null;
	String newVersion = null;

	private OnClickListener personalClickListener = new SettingsClickListener(
			this);

	private OnClickListener contactClickListener = new SettingsDialogListener(
			this);

	private OnClickListener productClickListener = new SettingsFirstClickListener(
			this);

	private OnClickListener feedbackClickListener = new SettingsSecondClickListener(
			this);

	private OnClickListener checkUpdateClickListener = new SettingsThirdClickListener(
			this);

	private OnClickListener userHelpClickListener = new SettingsFourthClickListener(
			this);

	/**
	 * Each start method sends an intent without extras, except the update check, and then replaces
	 * the transition with the right-slide animation pair.
	 */
	void startUserMessageActivity() {
		Intent intent = new Intent(this.activity, UserMessageActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	void startPwdChangeActivity() {
		Intent intent = new Intent(this.activity, PwdChangeActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	void startProductBuyActivity() {
		Intent intent = new Intent(this.activity, ProductBuyActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	void startFeedBackActivity() {
		Intent intent = new Intent(this.activity, FeedBackActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	void startCheckUpActivity() {
		Intent intent = new Intent(this.activity, CheckUpActivity.class);
		// Both versions are read in onActivityCreated, so they are null if this runs before it.
		intent.putExtra("CurrentVersion", this.currentVersion);
		intent.putExtra("NewVersion", this.newVersion);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	void startUserHelpActivity() {
		Intent intent = new Intent(this.activity, UserHelpActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.rootView = getView();
		this.activity = getActivity();
		// The title view uses the same id as the order screen's title, order_hint_title.
		this.titleText = (TextView) rootView.findViewById(R.id.order_hint_title);
		this.titleText.setText(this.activity
				.getString(R.string.tab_home_more));
		
		this.personalInfoLayout = (RelativeLayout) rootView
				.findViewById(R.id.personal_information_lick);
		this.contactLayout = (RelativeLayout) rootView
				.findViewById(R.id.contact_customer_lick);
		this.productLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_product);
		this.feedbackLayout = (RelativeLayout) rootView
				.findViewById(R.id.idea_feedback);
		this.checkUpdateLayout = (RelativeLayout) rootView
				.findViewById(R.id.check_update);
		this.userHelpLayout = (RelativeLayout) rootView
				.findViewById(R.id.user_help);
		this.pwdChangeLayout = (RelativeLayout) rootView
				.findViewById(R.id.psd_change);

		this.personalInfoLayout.setOnClickListener(this.personalClickListener);
		// The password row shares personalClickListener with the personal information row instead
		// of having a listener of its own.
		this.pwdChangeLayout.setOnClickListener(this.personalClickListener);
		this.contactLayout.setOnClickListener(this.contactClickListener);
		this.productLayout.setOnClickListener(this.productClickListener);
		this.feedbackLayout.setOnClickListener(this.feedbackClickListener);
		this.checkUpdateLayout.setOnClickListener(this.checkUpdateClickListener);
		this.userHelpLayout.setOnClickListener(this.userHelpClickListener);
	    // Both versions are read on every onActivityCreated, so the mark reflects the values at
	    // the time the view is built.
	    this.currentVersion = AppUtils.getCurrentVersion(this.activity);
		this.newVersion = AppUtils.getLatestVersion(this.activity);
		this.updateSymbol = (ImageView) rootView
				.findViewById(R.id.check_update_img_symbol);
		// A plain string comparison, not an ordering: any difference shows the update mark, for
		// example "1.2" against "1.10". equals is called on currentVersion, so it has to be
		// non-null here.
		if (!this.currentVersion.equals(this.newVersion)) {
			this.updateSymbol.setVisibility(View.VISIBLE);
		} else {
			this.updateSymbol.setVisibility(View.GONE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching it; onActivityCreated later finds the rows in it
		// through getView.
		return inflater.inflate(R.layout.fragment_more, container, false);
	}

	/**
	 * Listener for the contact dialog, created along with the fragment like the click listeners.
	 */
	SummaryRecordListener contactDialogListener = new PhoneCallDialogListener(this);

}
