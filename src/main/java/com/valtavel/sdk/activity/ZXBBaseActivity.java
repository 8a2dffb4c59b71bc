/*
 * Hides the title bar, locks the signing screen to landscape and every other subclass to portrait,
 * then registers the activity on ActivityStack so a later ActivityStack.finishAll can close it.
 */
package com.valtavel.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.valtavel.sdk.util.ActivityStack;

public class ZXBBaseActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (this instanceof ZXBSignActivity)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ActivityStack.pushActivity(this);
    }
}
