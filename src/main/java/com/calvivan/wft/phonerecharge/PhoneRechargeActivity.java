/*
 * Second step of a mobile recharge: shows the number from the previous screen, asks the user to
 * retype it, and opens PhoneValueSelectActivity to choose a face value, whose reply fills
 * productId, commFace, productName and the price views. The static helpers take the activity and
 * work on its fields. buildSubmitParams assembles and signs the order request into params,
 * submitRechargeOrder sends params to the gateway and copies the reply codes into the response
 * fields, and saveOrder records the order from orderInfo and sets status and success. So
 * buildSubmitParams must run before submitRechargeOrder, and orderInfo must be set before
 * saveOrder.
 */
package com.calvivan.wft.phonerecharge;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.order.OrderQuery;
import com.calvivan.wft.register.RegisterBaseActivity;
import com.calvivan.wft.crypto.SignUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRechargeActivity extends RegisterBaseActivity {

	///< 标识
    String tag = "PhoneRechargeActivity";
        // 价格显示处
        TextView priceText = null;
        /**
         * Shows the formatted buyerMobile; phoneRechargeValueSelect extracts the digits back from
         * its text.
         */
        TextView phoneText = null;
        private TextView rechargeValueText = null;
        private Button nextButton = null;
        // 主界面的标题栏
        private TextView titleText = null;
        ///< 产品 id
        String productId = null;
        ///< 产品名称
        String productName = null;
        ///< 面值
        String commFace = null;
        ///< 报文参数
        Map params = null;
        ///< 手机号
        String buyerMobile = null;
        ///< 任务
        RechargeOrderTask orderTask =  null;
        ///< 订单信息
        OrderQuery orderInfo = null;
        /**
         * The submit task in flight, if any; cancelSubmitTask cancels and clears it.
         */
        RechargeSubmitTask submitTask = null;
        /**
         * Status from the last element of saveOrder's reply array.
         */
        String status = null;
        ///< 充值应答内容
        String reqId,rspCode,ordAmt,rspMsg;
        /**
         * Stays true unless saveOrder receives no reply at all.
         */
        Boolean success = true;
        ///< 手机号确认 edit 框
        EditText phoneCheckEdit = null;
        
        /**
         * The retyped number with spaces removed, set by phoneRechargeValueSelect.
         */
        String checkedNumber = null;
        
        ///< 按钮点击事件侦听器
        private View.OnClickListener nextClickListener = new RechargeClickListener( this );

        ///< 组装充值下单报文并签名
        static void buildSubmitParams(PhoneRechargeActivity activity) {
            // A fresh map on each call, so a sign from an earlier call is never part of the signed
            // values.
            activity.params = new HashMap();
            activity.params.put("app_key", "YOUR_APP_KEY");
            activity.params.put("version", "1.0");
            activity.params.put("service_type", "icardpay.mr.pos.mobile.charge.product.submit");
            activity.params.put("comm_face", activity.commFace);
            activity.params.put("mobile", AppUtils.getMobile(activity));
            activity.params.put("buyer_mobile", activity.buyerMobile);
            activity.params.put("ret_url", "http://www.recharge.example/aspx/senddata.aspx");
            activity.params.put("callback_url", "http://www.recharge.example/aspx/senddata.aspx");
            activity.params.put("product_name", activity.productName);
            activity.params.put("product_id", activity.productId);
            // 按参数名排序后依次取值签名
            Object[] keys = activity.params.keySet().toArray();
            List values = new ArrayList();
            Arrays.sort(keys);
            for (Object key : keys) {
                String value = (String) activity.params.get(key);
                values.add(value);
            }
            String sign = SignUtils.sign(values);
            // The sign is added only after it is computed, so it is never one of its own inputs.
            activity.params.put("sign", sign);
        }

        ///< 提交充值订单并解析应答
        static void submitRechargeOrder(PhoneRechargeActivity activity) {
            // A null reply or text that is not valid JSON both leave jsonObject null, and then all
            // four response fields keep their previous values.
            String response = new HttpTextClient(activity, activity.params, Constants.gatewayUrl).fetchFromResponse();
            JSONObject jsonObject;
            if (response != null) {
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    jsonObject = null;
                }
            } else {
                jsonObject = null;
            }
            if (jsonObject != null) {
                try {
                    // getString throws on a missing key, and the fields are set in order; if
                    // req_id is missing, rspCode and rspMsg are updated while reqId and ordAmt
                    // keep their old values.
                    activity.rspCode = jsonObject.getString("rsp_code");
                    activity.rspMsg = jsonObject.getString("rsp_msg");
                    activity.reqId = jsonObject.getString("req_id");
                    activity.ordAmt = jsonObject.getString("ord_amt");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        ///< 保存订单，无应答时标记失败
        static void saveOrder(PhoneRechargeActivity activity) {
            // Reset on each call so that an earlier failure does not stick.
            activity.success = true;
            Map map = new HashMap();
            map.put("method", "saveorder");
            map.put("memberid", activity.orderInfo.getMobile());
            map.put("productprice", activity.orderInfo.getAmount());
            map.put("orderid", activity.orderInfo.getOrderId());
            map.put("productname", AppUtils.encode(activity.orderInfo.getProductName()));
            map.put("paytype", "3");
            map.put("ocard", activity.buyerMobile);
            map.put("oamt", activity.commFace);
            String response = new HttpTextClient(activity, map).fetchFromStream();
            JSONArray array = null;
            if (response != null) {
                try {
                    array = new JSONArray(response);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // Each element's status overwrites the last, so status ends with the value from the
            // final element; an empty array leaves status unchanged, and any parsed array returns
            // with success still true.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        activity.status = array.getJSONObject(i).getString("status");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                return;
            }
            // Only a missing reply counts as failure; a reply that is not a JSON array leaves
            // success true and status unchanged.
            if (response == null) {
                activity.success = false;
            }
        }

        ///< 取消正在运行的任务
        static void cancelSubmitTask(PhoneRechargeActivity activity) {
            // Only a task that is running and not yet cancelled is cancelled, with interruption
            // allowed; the field is cleared only in that case, so a pending or finished task stays
            // referenced.
            if (activity.submitTask != null && activity.submitTask.getStatus() == AsyncTask.Status.RUNNING
                    && !activity.submitTask.isCancelled()) {
                activity.submitTask.cancel(true);
                activity.submitTask = null;
            }
        }
        
        ///< 返回参数
        protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
            
        	super.onActivityResult(requestCode, resultCode, intent);
            // Only result code 8 with data updates the chosen product; any other result leaves the
            // earlier choice and views as they were.
            if(resultCode == 8 && intent != null){
                Bundle bundle = intent.getExtras();
                productId = bundle.getString("product_id");
                ///< 面值
                commFace = bundle.getString("comm_face");
                // 面值名称
                productName = bundle.getString("product_name");
                // The price view shows sell_price, while commFace is kept aside for the order
                // request.
                priceText.setText( bundle.getString( "sell_price" ) );
                rechargeValueText.setText( bundle.getString("product_name") );
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
        	
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_phone_recharge);

            Intent i = getIntent();
            Bundle bundle = i.getExtras();
            // Expects to be started with extras carrying buyer_mobile, as startPhoneRecharge
            // sends.
            buyerMobile = bundle.getString("buyer_mobile");

            phoneText = (TextView) findViewById(R.id.phone_number_get);
            phoneCheckEdit = (EditText) findViewById(R.id.phone_number_check_get);
            AppUtils.formatPhoneInput(phoneCheckEdit);
            phoneText.setText(AppUtils.formatPhoneNumber( buyerMobile ));
            
            titleText = (TextView)findViewById(R.id.order_hint_title);
            titleText.setText(getString(R.string.gridview5));

            priceText = (TextView) findViewById(R.id.price_text_values);
            rechargeValueText = (TextView) findViewById(R.id.phone_values_recharge);
            
            nextButton = (Button) findViewById(R.id.account_register_next);
            nextButton.setOnClickListener(nextClickListener);    
        }

		@Override
		protected void onStart() {
	        super.onStart();
		}
	
        /**
         * Compares the number extracted from the shown text with the retyped one after its spaces
         * are removed; for example "138 0000 0000" becomes "13800000000". An empty entry or a
         * mismatch shows a toast, and only a match opens value selection with request code 0.
         */
        public void phoneRechargeValueSelect(View view){
        	String phone = AppUtils.extractPhoneNumber(phoneText.getText().toString());
        	checkedNumber = phoneCheckEdit.getText().toString().replace(" ", "");
        	if(checkedNumber.length() == 0){
				Toast.makeText(this,"请确认手机号码",Toast.LENGTH_SHORT).show();
        	}
        	else if(!phone.equals(checkedNumber)){
				Toast.makeText(this,"手机号码不一致，请仔细确认",Toast.LENGTH_SHORT).show();
        	}
        	else{
        		Intent intent = new Intent();
        		intent.setClass(this,PhoneValueSelectActivity.class);
        		intent.putExtra("buyer_mobile",buyerMobile);
        		startActivityForResult(intent,0);
    			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        	}
        }
        

}
