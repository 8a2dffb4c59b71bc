/*
 * Final screen of a transfer, showing the order summary passed in as JSON. onCreate always shows
 * the fixed success text, then copies seven fields from the "ZXBResult" extra into their labels.
 * clearRegisterStack finishes the registration activities tracked by the application, so the
 * finished flow does not remain on the back stack.
 */
package com.calvivan.wft.card2card;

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

/**
 * 转账汇款结果类，展示订单摘要信息
 * 
 */
public class Card2CardResultActivity extends RegisterBaseActivity{
	
	private TextView terminalIdText,merchantIdText,orderIdText,orderAmountText,cardTypeText,cardNoText,orderTimeText,tradeHintText;
	private TextView orderHintTitle = null;
	private Button collectCommitButton = null;
	/**
	 * Built as a field initializer, so the listener already exists when onCreate attaches it to
	 * the commit button.
	 */
	private View.OnClickListener commitClickListener = new Card2CardResultClickListener(this);
	/**
	 * 清除占用的资源数据
	 */
	public final void clearRegisterStack(){
    	// Finishes every activity held in the application's register-activity list, then installs a new empty
    	// list. Each entry is cast to RegisterBaseActivity, so the list must hold only those. A
    	// null or empty list leaves everything as it is.
    	WftApplication application = (WftApplication)getApplication();
    	List items = application.getRegisterActivities();
    	if(items != null&& items.size()>0){
			for(int i=0;i<items.size();i++){
				RegisterBaseActivity activity = (RegisterBaseActivity) items.get(i);
				activity.finish();
			}
			// Emptying the old list as well as replacing it means any other holder of that list
			// also sees it empty.
			items.clear();
    		application.setRegisterActivities(new ArrayList());
    	}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_result);
        tradeHintText = (TextView)findViewById(R.id.trade_hint_text);
        // This text is set unconditionally, before the result data is checked.
        tradeHintText.setText("转账汇款成功！");
        
        orderHintTitle = (TextView)findViewById(R.id.order_hint_title);
        orderHintTitle.setText(getString(R.string.gridview3));
        
        collectCommitButton = (Button)findViewById(R.id.collect_commit_btn);
        collectCommitButton.setOnClickListener(commitClickListener);
        
        // Without the "ZXBResult" extra, resultData becomes a plain message that is not JSON.
        // Parsing then fails, resultJson stays null and every order field keeps its layout default.
        String resultData = null;
        if(getIntent().getStringExtra("ZXBResult") != null){
        	resultData = getIntent().getStringExtra("ZXBResult");
        }else{
        	resultData = "出现错误！";
        }
        terminalIdText = (TextView)findViewById(R.id.terminal_id_data);
        merchantIdText = (TextView)findViewById(R.id.merchant_id_data);
        orderIdText = (TextView)findViewById(R.id.order_id_data);
        orderAmountText = (TextView)findViewById(R.id.order_amt_data);
        cardTypeText = (TextView)findViewById(R.id.card_type_data);
        cardNoText = (TextView)findViewById(R.id.card_no_data);
        orderTimeText = (TextView)findViewById(R.id.order_time_data);
        
        JSONObject resultJson = null;
		try {
			// resultData is never null by this point, since the branch above falls back to a
			// message; the check only guards parsing.
			if(resultData != null){
				resultJson = new JSONObject(resultData);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try{
	        // getString throws on the first missing key and skips the rest. Example: without
	        // "card_type", the terminal, merchant, order id and amount labels are filled, while
	        // card type, card number and time keep their layout defaults.
	        if(resultJson != null){
	        	terminalIdText.setText(resultJson.getString("terminal_id"));
	        	merchantIdText.setText(resultJson.getString("merchant_id"));
	        	orderIdText.setText(resultJson.getString("order_id"));
	        	orderAmountText.setText(resultJson.getString("order_amount"));
	        	cardTypeText.setText(resultJson.getString("card_type"));
	        	cardNoText.setText(resultJson.getString("card_no"));
	        	orderTimeText.setText(resultJson.getString("order_time"));
	        }
        }catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
