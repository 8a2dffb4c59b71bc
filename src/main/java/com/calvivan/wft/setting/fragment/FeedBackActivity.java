/*
 * Lets the user type feedback and send it. submitFeedBack posts an "opinion" request with the
 * member id, the current time and the encoded text, and keeps the returned status. The title image
 * button instead switches to the list of past feedback. feedbackText must be set before
 * submitFeedBack runs, because the method reads that field rather than the edit box.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.valtavel.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedBackActivity extends BaseActivity {

    private ImageView feedbackImage = null;
    private TextView titleText = null;

    String feedbackText = null;
    EditText feedbackEdit = null;
    private Button commitButton = null;

    FeedBackSubmitTask submitTask = null;
    /**
     * Holds the status of the last element of the most recent response. It is left unchanged when
     * the response is missing or unparsable, so a reader sees the previous value, or null.
     */
    String submitStatus = null;

    private View.OnClickListener commitListener = new FeedBackSubmitListener(this);

    private View.OnClickListener imageListener = new FeedBackRefreshListener(this);

    void openMyFeedBack() {
        startActivity(new Intent(this, MyFeedBackActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        // Finishing means the feedback and list screens replace each other instead of stacking.
        finish();
    }

    /**
     * Performs a blocking network request, so it must run off the main thread.
     */
    void submitFeedBack() {
        Map map = new HashMap<>();
        map.put("method", "opinion");
        map.put("memberid", AppUtils.getMemberId(this));
        map.put("time", Utils.currentDateTime());
        // The text passes through AppUtils.encode before being placed in the request map.
        map.put("txt", AppUtils.encode(feedbackText));
        String result = new HttpTextClient(this, map).fetchFromStream();
        JSONArray array;
        if (result != null) {
            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }
        } else {
            array = null;
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    submitStatus = array.getJSONObject(i).getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_feedback_activity);

        commitButton = (Button) findViewById(R.id.feed_back_commit_btn);
        feedbackEdit = (EditText) findViewById(R.id.feed_back_edit);
        feedbackImage = (ImageView) findViewById(R.id.title_unionpay);

        feedbackImage.setBackgroundResource(R.drawable.feedback_btn);

        titleText = (TextView) findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.title_feedback));

        // 设置图片按钮的点击事件
        feedbackImage.setOnClickListener(imageListener);
        commitButton.setOnClickListener(commitListener);
    }

}
