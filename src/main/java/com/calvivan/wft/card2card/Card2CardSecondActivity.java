/*
 * Second step of a card-to-card transfer, where the amount is entered for a card chosen earlier.
 * onCreate reads bank code, bank name, card number and holder name from the intent and shows the
 * province/city row only for bank code "BOC". Submitting is meant to run buildSignParams, then
 * requestOrder, then openConfirmPage in that order. requestOrder sends the signed map and fills
 * rspCode, fee, totalAmount and reqId. openConfirmPage copies those into a Card2CardInfo for the
 * confirmation screen.
 */
package com.calvivan.wft.card2card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.register.RegisterBaseActivity;
import com.calvivan.wft.crypto.SignUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账页面，填写转账金额
 * 
 */
public class Card2CardSecondActivity extends RegisterBaseActivity{
	/** 访问日志标识. */
    String logTag = "Card2CardSecondActivity";
    /** 账户标题摘要. */
    private TextView orderHintTitle = null;
    
    /**
     * Only shown for "BOC"; its click listener is attached only in that case.
     */
    private RelativeLayout bankNamePlace = null,creditBankNameRlt = null;
    
    private TextView bankNameValues = null;
    
    private EditText creditBankNameEdt;
    EditText creditMoneyEdt;
    /** 银行logo. */
    private ImageView bankSmallPic = null;
    /** 提交按钮. */
    private Button commitButton = null;
    /** 银行名. */
    private TextView bankNameTvw = null;
    private TextView bankNumberTvw = null;
    private TextView creditUserName = null;
    
    /**
     * province and city stay null until the place picker returns, and they are only sent for
     * "BOC".
     */
    String reqId,bankCode,bankName,confirmCardNo,cardName,city,province;
    /** 订单资金信息 */
	String orderAmount = null,fee = null, totalAmount = null,rspCode,rspMsg;
	/** 签名参数 */
	Map signParams = null;
	
    Card2CardSecondQueryTask queryTask = null;
    /** 订单信息. */
    Card2CardInfo orderVo = null;
    
	//监听事件
    private View.OnClickListener bankPlaceClickListener = new Card2CardSecondClickListener(this); 
    private View.OnClickListener commitClickListener = new Card2CardSecondSubmitListener(this);

    /** 打开开户地选择页面. */
    void openPlaceSelect() {
    	Intent intent = new Intent();
    	intent.setClass(this, BOCPlaceSelectActivity.class);
    	// Request code 0; the reply is recognised in onActivityResult by result code 7 alone,
    	// which is what PlaceChildClickListener sets.
    	startActivityForResult(intent, 0);
    	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /** 组装下单参数，按参数名排序后签名. */
    void buildSignParams() {
    	// A fresh map on every call, so the previous request's keys and sign do not carry over.
    	signParams = new HashMap();
    	// The branch adds the place fields before signing, so for "BOC" they are covered by the
    	// sign.
    	if("BOC".equals(bankCode)){
    		signParams.put("province", province);
    		signParams.put("city", city);
    		signParams.put("card_net", bankName);
    	}
    	signParams.put("version", "1.0");
    	signParams.put("app_key", "YOUR_APP_KEY");
    	signParams.put("service_type", "icardpay.mr.pos.transfer.create.order");
    	signParams.put("mobile", AppUtils.getMobile(this));
    	signParams.put("terminal_id", AppUtils.getTerminalId(this));
    	signParams.put("proname", "\u5361\u5361\u8f6c\u8d26");
    	signParams.put("bank_name", bankName);
    	signParams.put("ord_amt", orderAmount);
    	signParams.put("feet", "0");
    	signParams.put("confirm_cardno", confirmCardNo);
    	signParams.put("card_name", cardName);
    	signParams.put("phone_note_flag", "1");
    	signParams.put("bank_code", bankCode);
    	signParams.put("ret_url", Constants.sendDataUrl);
    	signParams.put("callback_url", Constants.sendDataUrl);
    	// The sign input is all values ordered by key name. For example "app_key" sorts before
    	// "bank_code", so the app key's value comes first in the list. Null values such as an
    	// unset province are included as null entries.
    	Object[] keys = signParams.keySet().toArray();
    	List values = new ArrayList();
    	Arrays.sort(keys);
    	for(Object key : keys){
    		String value = (String)signParams.get(key);
    		values.add(value);
    	}
    	String sign = SignUtils.sign(values);
    	// "sign" is added only after the values are collected, so it is not part of its own input.
    	signParams.put("sign", sign);
    }

    /** 提交下单请求并解析返回结果. */
    void requestOrder() {
    	// A null reply or text that is not a JSON object clears rspCode and rspMsg, and leaves
    	// totalAmount, fee and reqId at their previous values.
    	rspCode = null;
    	rspMsg = null;
    	String content = new HttpTextClient(this, signParams, Constants.gatewayUrl).fetchFromResponse();
    	JSONObject result = null;
    	if(content != null){
    		try {
    			result = new JSONObject(content);
    		} catch (JSONException e) {
    			e.printStackTrace();
    			result = null;
    		}
    	}
    	if(result != null){
    		try {
    			// If a later key is missing, the fields before it are set and the rest keep their
    			// old values. For example, with "fee" missing, totalAmount is updated but fee and
    			// reqId are not.
    			rspCode = result.getString("rsp_code");
    			rspMsg = result.getString("rsp_msg");
    			totalAmount = result.getString("total_amount");
    			fee = result.getString("fee");
    			reqId = result.getString("req_id");
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
    }

    /** 携带订单信息进入确认页面. */
    void openConfirmPage() {
    	orderVo = new Card2CardInfo();
    	orderVo.setBankCode(bankCode);
    	orderVo.setBankName(bankName);
    	orderVo.setCardNo(confirmCardNo);
    	orderVo.setFee(fee);
    	orderVo.setTotalAmount(totalAmount);
    	orderVo.setOrderAmount(orderAmount);
    	orderVo.setReqId(reqId);
    	orderVo.setCardName(cardName);
    	Intent intent = new Intent(this, Card2CardThirdActivity.class);
    	// The extra key must match the "Card2CardSecondVO" key Card2CardThirdActivity reads in its
    	// onCreate.
    	intent.putExtra("Card2CardSecondVO", orderVo);
    	startActivity(intent);
    	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// bankNameValues is assigned only in the "BOC" branch of onCreate, and the place picker
		// can only be opened from that branch, so it is set whenever this runs.
		if(resultCode == 7 && data != null){
			Bundle bundle = data.getExtras();
			// "provice" is spelled the same as the key PlaceChildClickListener writes; changing
			// one without the other leaves province null.
			province = bundle.getString("provice");
			city = bundle.getString("city");
			StringBuffer buffer = new StringBuffer();
			// Example: province "A" and city "B" display as "A    B".
			buffer.append(province).append("    ").append(city);
			bankNameValues.setText(buffer.toString());
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card2card_second_activity);
        
        // The activity must be started with these extras, since getExtras() returns null
        // otherwise.
        Bundle bundle = getIntent().getExtras();
    	//请求参数标识
    	bankCode = bundle.getString("bank_code");
    	bankName = bundle.getString("bank_name");
    	confirmCardNo = bundle.getString("confirm_cardno");
    	cardName = bundle.getString("card_name");
    	
        bankNamePlace = (RelativeLayout)findViewById(R.id.bank_name_place);
        creditBankNameRlt = (RelativeLayout)findViewById(R.id.credit_bank_name_rlt);
        
        orderHintTitle = (TextView)findViewById(R.id.order_hint_title);
        orderHintTitle.setText(getString(R.string.gridview3));
        
        // For "BOC" the place row is shown and clickable. The credit bank name row is hidden in
        // both branches, and creditBankNameEdt is looked up only for "BOC".
        if("BOC".equals(bankCode)){
        	bankNamePlace.setVisibility(View.VISIBLE);
        	creditBankNameRlt.setVisibility(View.GONE);
        	bankNameValues = (TextView)findViewById(R.id.bank_name_values_recharge);
        	creditBankNameEdt = (EditText)findViewById(R.id.credit_bank_name_edt);
        	bankNamePlace.setOnClickListener(bankPlaceClickListener);
        }else{
        	bankNamePlace.setVisibility(View.GONE);
        	creditBankNameRlt.setVisibility(View.GONE);
        }

        creditMoneyEdt = (EditText)findViewById(R.id.credit_money_edt);
        commitButton = (Button)findViewById(R.id.card2card_commit_btn);
        commitButton.setOnClickListener(commitClickListener);
        
        bankSmallPic = (ImageView)findViewById(R.id.bank_small_pic);
        bankNameTvw = (TextView)findViewById(R.id.bank_name_tvw);
        bankNumberTvw = (TextView)findViewById(R.id.bank_number_tvw);
        bankSmallPic.setBackgroundResource(AppUtils.getBankIcon(bankCode));
        bankNameTvw.setText(bankName);
        bankNumberTvw.setText(AppUtils.formatCardNo(confirmCardNo));
        
        creditUserName = (TextView)findViewById(R.id.credit_user_name);
        creditUserName.setText(cardName);
     }
    
}
