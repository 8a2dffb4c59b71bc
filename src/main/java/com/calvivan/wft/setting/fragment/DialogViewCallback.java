/*
 * Lets a dialog's creator wire listeners onto its OK, cancel and input views once they exist.
 */
package com.calvivan.wft.setting.fragment;

import android.widget.Button;
import android.widget.EditText;

public interface DialogViewCallback
{
    void bindViews(Button okButton, Button cancelButton, EditText inputView);
    
}
