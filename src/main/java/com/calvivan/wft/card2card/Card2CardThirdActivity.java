/*
 * Confirmation step of a transfer. onCreate reads the Card2CardInfo passed under
 * "Card2CardSecondVO" by Card2CardSecondActivity and shows its bank, card, holder, amount, fee and
 * total. Submitting goes through a dialog listener and the orderCallback binder. saveOrder posts
 * the order as form parameters and records the status the server returns in orderStatus.
 */
package com.calvivan.wft.card2card;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.PhoneDialog;
import com.calvivan.wft.common.PhoneDialogListener;
import com.calvivan.wft.register.RegisterBaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 转账确认界面
 * 
 */
public class Card2CardThirdActivity extends RegisterBaseActivity{
	/** 访问日志标识. */
    String logTag = "Card2CardThirdActivity";
    /** 数据库服务. */
    CardDbAdapter cardDb = null;

    private TextView orderHintTitle = null;
    /** 银行logo. */
    private ImageView bankSmallPic = null;
    /** 下一步的按钮. */
    private Button submitButton = null;
    /** 银行名. */
    private TextView bankNameTvw = null;
    private TextView bankNumberTvw = null;
    private TextView creditUserName = null, creditMoney,creditFee, repayMoneyAll; 
    
    //数据信息
    /** 订单状态. */
    String orderStatus = null;
    Card2CardThirdSubmitTask submitTask = null;
    /** 选中的账单. */
    Card2CardInfo orderVo = null;
    /** 户主电话号码. */
    String otherPhone = null;
    /** 弹出确认框. */
    PhoneDialog phoneDialog = null;
    
    //listener
    private View.OnClickListener submitClickListener = new Card2CardThirdDialogListener(this);

    PhoneDialogListener orderCallback = new Card2CardThirdButtonBinder(this);

    /** 保存转账订单，并读取返回的订单状态. */
    void saveOrder() {
    	Map params = new HashMap();
    	params.put("method", "saveorder");
    	params.put("memberid", AppUtils.getMobile(this));
    	params.put("productprice", orderVo.getTotalAmount());
    	params.put("orderid", orderVo.getReqId());
    	params.put("productname", AppUtils.encode("\u5361\u5361\u8f6c\u8d26"));
    	params.put("paytype", "2");
    	params.put("ocard", orderVo.getCardNo());
    	params.put("oname", orderVo.getCardName());
    	params.put("oamt", orderVo.getOrderAmount());
    	params.put("ofees", orderVo.getFee());
    	params.put("obname", orderVo.getBankName());
    	// "otherphone" is always sent; a missing phone becomes an empty value rather than an
    	// absent key.
    	if(otherPhone != null){
    		params.put("otherphone", otherPhone);
    	}else{
    		params.put("otherphone", "");
    	}
    	String content = new HttpTextClient(this, params).fetchFromStream();
    	JSONArray array = null;
    	if(content != null){
    		try {
    			array = new JSONArray(content);
    		} catch (JSONException e) {
    			e.printStackTrace();
    			array = null;
    		}
    	}
    	// When the reply is null or not a JSON array, orderStatus keeps its previous value, which
    	// is null on first use.
    	if(array != null){
    		// The loop runs over every entry, so the last entry carrying "status" wins. Entries
    		// without it are skipped through the caught exception. Example:
    		// [{"status":"1"},{"x":2}] leaves "1".
    		for(int i = 0; i < array.length(); i++){
    			try {
    				orderStatus = array.getJSONObject(i).getString("status");
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card2card_third_activity);
        
        bankSmallPic = (ImageView)findViewById(R.id.bank_small_pic);
        bankNameTvw = (TextView)findViewById(R.id.bank_name_tvw);
        bankNumberTvw = (TextView)findViewById(R.id.bank_number_tvw);
        creditUserName = (TextView)findViewById(R.id.credit_user_name);
        creditMoney = (TextView)findViewById(R.id.credit_money);
        creditFee = (TextView)findViewById(R.id.credit_fee);
        repayMoneyAll = (TextView)findViewById(R.id.repay_money_all);
        submitButton = (Button)findViewById(R.id.member_register_phone_check);
        
        
        orderHintTitle = (TextView)findViewById(R.id.order_hint_title);
        orderHintTitle.setText(getString(R.string.gridview3));
        
        
        // Requires the activity to be started with the "Card2CardSecondVO" extra; without extras,
        // getExtras() is null and this line fails.
        orderVo = (Card2CardInfo)getIntent().getExtras().get("Card2CardSecondVO");
        bankSmallPic.setBackgroundResource(AppUtils.getBankIcon(orderVo.getBankCode()));
        
        bankNameTvw.setText(orderVo.getBankName());
        bankNumberTvw.setText(AppUtils.formatCardNo(orderVo.getCardNo()));
        creditUserName.setText(orderVo.getCardName());
        creditMoney.setText(orderVo.getOrderAmount());
        creditFee.setText(orderVo.getFee());
        repayMoneyAll.setText(orderVo.getTotalAmount());
        
        submitButton.setOnClickListener(submitClickListener);
        
    }
    
}
