/*
 * Shows the outcome of a recharge: a fixed success hint plus order details parsed from the JSON
 * string in the ZXBResult intent extra. When that extra is missing, result becomes a fixed error
 * text that cannot parse as JSON, so the detail views stay empty. finishAllActivities closes every
 * activity tracked in the application's register list and resets that list. The confirm button's
 * listener is a ResultClickListener built with this activity.
 */
package com.calvivan.wft.phonerecharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.WftApplication;
import com.calvivan.wft.register.RegisterBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRechargeResultActivity extends RegisterBaseActivity {

    ///< 标题栏
    private TextView titleText = null;
    ///< 提示信息
    private TextView hintText ;
    ///< 子终端号文本
    private TextView terminalIdText;
    ///< 商户号文本
    private TextView merchantIdText;
    ///< 订单号文本
    private TextView orderIdText;
    ///< 金额文本
    private TextView orderAmtText;
    ///< 卡类型文本
    private TextView cardTypeText;
    ///< 卡序列号文本
    private TextView cardNoText;
    ///< 订单时间文本
    private TextView orderTimeText;
    ///< 确认按钮
    private Button confirmButton = null;

    ///< 监听器
    private View.OnClickListener confirmClickListener = new ResultClickListener( this );

    /**
     * Each tracked entry is cast to RegisterBaseActivity and finished. The list is then cleared
     * and replaced with a new empty list, so later registrations start fresh; a null or empty list
     * does nothing.
     */
    public final void finishAllActivities()
    {
    	final WftApplication wftApplication = (WftApplication) getApplication();
        List list = wftApplication.getRegisterActivities();
        if(list !=null&&list.size()>0){
            for(int i = 0 ; i <list.size(); i++){
                RegisterBaseActivity act = (RegisterBaseActivity) list.get(i);
                act.finish();
            }
            list.clear();
            wftApplication.setRegisterActivities(new ArrayList());
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_result);

        hintText = (TextView)findViewById(R.id.trade_hint_text);
        hintText.setText("手机充值成功！");

        titleText = (TextView)findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.gridview5));

        confirmButton = (Button)findViewById(R.id.collect_commit_btn);
        confirmButton.setOnClickListener(confirmClickListener);

        String result = null;
        
        if( getIntent().getStringExtra("ZXBResult")!=null )
	        result = getIntent().getStringExtra("ZXBResult");
        else
        	result = "出现错误！";
        
        terminalIdText = (TextView) findViewById(R.id.terminal_id_data);
        merchantIdText = (TextView) findViewById(R.id.merchant_id_data);
        orderIdText = (TextView) findViewById(R.id.order_id_data);
        orderAmtText = (TextView) findViewById(R.id.order_amt_data);
        cardTypeText = (TextView) findViewById(R.id.card_type_data);
        cardNoText = (TextView) findViewById(R.id.card_no_data);
        orderTimeText = (TextView) findViewById(R.id.order_time_data);

        JSONObject jsonObject = null;
        
        if(result != null){
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        
        if(jsonObject != null){
            // The views are filled in order and stop at the first missing key; without order_id,
            // the terminal and merchant ids are shown while the order id, amount, card type, card
            // number and time stay blank.
            try {
                terminalIdText.setText(jsonObject.getString("terminal_id"));
                merchantIdText.setText(jsonObject.getString("merchant_id"));
                orderIdText.setText(jsonObject.getString("order_id"));
                orderAmtText.setText(jsonObject.getString("order_amount"));
                cardTypeText.setText(jsonObject.getString("card_type"));
                cardNoText.setText(jsonObject.getString("card_no"));
                orderTimeText.setText(jsonObject.getString("order_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
    }
}
