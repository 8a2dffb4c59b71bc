/*
 * Displays one clicked push notification. PushMessageReceiver starts it with notification_title
 * and notification_content extras, and onCreate copies them into two text views. The back button
 * closes the screen through BackClickListener with a slide-out animation.
 */
package com.calvivan.wft.baidupush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;

public class NoteActivity extends BaseActivity{
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView hintTitleTextView;
    private Button backButton;
    
    
    /**
     * Built at field initialization, before onCreate runs; the listener only stores this
     * reference, and the activity is used only once a click arrives.
     */
    private View.OnClickListener backListener = new BackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_push);

        hintTitleTextView = (TextView) findViewById(R.id.order_hint_title);
        hintTitleTextView.setText(getString(R.string.push_activity_title));

        titleTextView = (TextView) findViewById(R.id.push_title_tvw);
        contentTextView = (TextView) findViewById(R.id.push_content_tvw);
        backButton = (Button) findViewById(R.id.push_back_btn);

        Intent intent = getIntent();

        String sNoticeTitle = intent.getStringExtra("notification_title");
        String sNoticeContent = intent.getStringExtra("notification_content");
        // A missing extra yields null, which TextView shows as empty text.
        titleTextView.setText(sNoticeTitle);
        contentTextView.setText(sNoticeContent);
        backButton.setOnClickListener(backListener);
    }
}
