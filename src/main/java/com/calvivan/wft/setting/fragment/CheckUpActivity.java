/*
 * Shows the current and available version strings passed in as the "CurrentVersion" and
 * "NewVersion" extras, and wires the check button to a listener. openUpdatePage sends a VIEW
 * intent for a fixed web address, so a browser or another app that handles it opens the page.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;

public class CheckUpActivity extends BaseActivity {

    private TextView titleText = null;
    private Button checkUpButton = null;
    private TextView currentVersionText = null;
    private TextView newVersionText = null;
    
    String currentVersion = null;
    String newVersion = null;
    
    /**
     * Built during instance construction, before onCreate runs. It receives this activity as its
     * only argument.
     */
    private View.OnClickListener checkUpListener = new UpdateCheckListener(this);

    void openUpdatePage() {
        // If no installed app handles the address, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://www.payapp.example/update/androidmini/"));
        startActivity(intent);
        // Must come right after startActivity to replace the default transition for this launch.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.more_checkup_activity);
        
        Bundle extras = getIntent().getExtras();
        // The extras bundle must be present, or getExtras returns null and this call throws.
        currentVersion = extras.getString("CurrentVersion");
        newVersion = extras.getString("NewVersion");

        titleText = (TextView) findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.title_checkup));
        
        currentVersionText = (TextView) findViewById(R.id.current_version_number);
        newVersionText = (TextView) findViewById(R.id.new_version_number);
        
        currentVersionText.setText(currentVersion);
        newVersionText.setText(newVersion);
        
        checkUpButton = (Button) findViewById(R.id.check_up_btn);
        checkUpButton.setOnClickListener(checkUpListener);
    }
}
