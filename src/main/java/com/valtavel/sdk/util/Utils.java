/*
 * Static helpers used across the SDK: order-number and timestamp strings, Bitmap/Base64 and hex
 * conversion, phone validation, the pay-request JSON body, alert dialogs and an external-storage
 * check.
 */
package com.valtavel.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类包含SDK中常用的Utils工具方法
 */
public final class Utils {

	private static AlertDialog dialog = null;

	/**
	 * 生成订单号（时间戳加随机数）
	 */
	public static String generateOrderNo(){
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
		String dString=dateFormat.format(new Date());
		// Appends an unpadded random 0 to 9999 to the 14-digit timestamp, so results run from 15
		// to 18 characters.
		return dString + (int)(Math.random()*10000);
	}

	/**
	 * 对指定bitmap进行Base64处理
	 */
	public static String bitmapToBase64(Bitmap bitmap) {  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    // PNG is lossless, so the quality argument 100 has no effect; Base64.DEFAULT inserts line
	    // breaks in the output.
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
	    byte[] bitmapBytes = baos.toByteArray();  
	    return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);  
	}

	/**
	 * 将字节数组转换为16进制字符串
	 */
	public static String bytesToHex(byte[] bytes) { 
		String hex= ""; 
		if (bytes != null) {  
			int value; 
			for (int i = 0; i < bytes.length; i++) { 
				// Masking turns negative bytes into 0..255, so -1 becomes ff; single-digit values
				// get a leading zero, so 10 becomes 0a.
				value = 0xFF & bytes[i]; 
				if (Integer.toHexString(value).length() ==1) { 
					hex +="0";     
				} 
				hex +=Integer.toHexString(value);      
			} 
		}else{
			return "";
		}
		return hex; 
	}

	/**将16进制字符串转换为字节数组**/
	public static byte[] hexToBytes(String s) {
		s = s.toUpperCase();
		byte[] ret = new byte[(s.length() + 1) / 2];
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// After uppercasing, A-F sit 17-22 past '0', and subtracting 7 maps them to 10-15.
			// Even positions fill the high nibble and odd positions the low one; an odd length
			// leaves the last low nibble 0, so ABC gives AB C0.
			int n = c - '0';
			if (n > 9)
				n -= 7;
			if (i % 2 == 0)
				ret[i / 2] = (byte) (n << 4 | (ret[i / 2] & 0x0F));
			else
				ret[i / 2] = (byte) (n | (ret[i / 2] & 0xF0));
		}
		return ret;
	}

	/**获取当前的系统日期*/
	public static String currentDateTime(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}

	/**
	 * 验证字符串是否是手机号码
	 */
	public static boolean isValidPhone(String phone) {  
		// The pattern is anchored at both ends, so find() matches only the whole string: 11 digits
		// starting with 1, with a second digit from 3 to 9.
		String num = "^[1]([3-9][0-9]{1}|59|58|88|89)[0-9]{8}$";
		Pattern p = Pattern.compile(num);  
		Matcher m = p.matcher(phone);  
		return m.find();  
	} 
	
	/**
	 * 将base64编码的图片解码为Bitmap
	 */
	public static Bitmap base64ToBitmap(String base64){
		Bitmap bmp = null;
		try {
			byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
			bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 根据传入的请求参数构建用于请求的JSONObject
	 */
	public static JSONObject buildPayParams(String merchantId, String merchantName, String terminalId, String cardType,
											String cardNo, String orderId, String orderAmount,
											String orderTime, String mobile, String balance) throws JSONException {
		JSONObject params = new JSONObject();
		
		// Every key is always written, with null arguments sent as empty strings, so the request
		// JSON always has the same fields.
		if(merchantId != null)
			params.put("merchant_id", merchantId);
		else
			params.put("merchant_id", "");
		if(merchantName != null)
			params.put("merchant_name", merchantName);
		else
			params.put("merchant_name", "");
		if(terminalId != null)
			params.put("terminal_id", terminalId);
		else
			params.put("terminal_id", "");
		if(cardType != null)
			params.put("card_type", cardType);
		else
			params.put("card_type", "");
		if(cardNo != null)
			params.put("card_no", cardNo);
		else
			params.put("card_no", "");
		if(orderId != null)
			params.put("order_id", orderId);
		else
			params.put("order_id", "");
		if(orderAmount != null)
			params.put("order_amount", orderAmount);
		else
			params.put("order_amount", "");
		if(orderTime != null)
			params.put("order_time", orderTime);
		else
			params.put("order_time", "");
		if(mobile != null)
			params.put("mobile", mobile);
		else
			params.put("mobile", "");
		if (balance != null){
			params.put("balance", balance);
		}else {
			params.put("balance", "");
		}
		
		return params;
	}

	/**
	 * 弹出消息提示框
	 */
	public static void showAlert(Context context, String des){
		AlertDialog alert = new AlertDialog.Builder(context)
			.setMessage(des)
			.setTitle("提示信息")
			.setPositiveButton("确定", null)
			.create();
		// context must be an Activity or this cast throws ClassCastException; a finishing Activity
		// gets no dialog.
		Activity activity = (Activity)context;
		if(!activity.isFinishing())
			alert.show();
	}	

	public static boolean isExternalStorageMounted(){
		// A read-only mount reports a different state and returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
