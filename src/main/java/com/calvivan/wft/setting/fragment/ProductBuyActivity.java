/*
 * Shows the product purchase screen, where tapping its single row is handled by
 * ProductCallClickListener. Both that listener and the dialog's CallDialogButtonListener are built
 * with this activity when the instance is constructed. callDialog and callDialogListener are
 * package-visible so code in the same package can reach them.
 */
package com.calvivan.wft.setting.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.SummaryRecordDialog;
import com.calvivan.wft.common.SummaryRecordListener;

public class ProductBuyActivity extends BaseActivity {

    private TextView titleText = null;
    private RelativeLayout productBuyLayout = null;
    SummaryRecordDialog callDialog = null;

    private View.OnClickListener clickListener = new ProductCallClickListener(this);
    SummaryRecordListener callDialogListener = new CallDialogButtonListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_productbuy_activity);
        titleText = (TextView) findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.title_productbuy));

        productBuyLayout = (RelativeLayout) findViewById(R.id.product_buy_rlt);

        // 注册点击事件
        productBuyLayout.setOnClickListener(clickListener);
    }

}
