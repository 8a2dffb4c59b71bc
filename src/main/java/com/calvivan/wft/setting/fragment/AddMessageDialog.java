/*
 * Dialog with one text field and OK and cancel buttons. It inflates its layout in onCreate and
 * then hands the three views to a DialogViewCallback, so the caller supplies all click behaviour
 * and the dialog holds no logic of its own.
 */
package com.calvivan.wft.setting.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.calvivan.wft.R;

public final class AddMessageDialog extends Dialog
{
    /**
     * 上下文
     */
    Context context;
    
    /**
     * 输入框
     */
    private EditText inputView;
    
    /**
     * 确认按钮
     */
    private Button okButton;
    
    /**
     * 取消按钮
     */
    private Button cancelButton;
    
    /**
     * Must be non-null, since onCreate calls it unconditionally.
     */
    private DialogViewCallback callback;
    
    /**
     * 构造信息补充对话框
     * 
     * @param context
     *            the context
     * @param callback
     *            the callback that binds the dialog views
     */
    public AddMessageDialog(Context context, DialogViewCallback callback)
    {
        super(context, R.style.MyDialog);
        this.context = context;
        this.callback = callback;
    }
    
    /**
     * The method of creating dialog.
     * 
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_message_add);
        
        // 找到视图中的各个组件
        inputView = (EditText) this.findViewById(R.id.settle_paswd_number_get);
        okButton = (Button) this.findViewById(R.id.dialog_button_ok);
        cancelButton = (Button) this.findViewById(R.id.dialog_button_cancel);
        
        // Called only after the views are found, so the callback gets real views and can attach
        // listeners only from this point.
        callback.bindViews(okButton, cancelButton, inputView);
    }
    
}
