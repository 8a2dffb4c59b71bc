/*
 * Static helpers with no state of their own beyond the user_message_pref preferences and the
 * wftcache folder. They cover network checks, reading login values, version lookup, a blocking
 * balance request, URL encoding, stream and cache I/O, display formatting, input validation and
 * bank icon lookup. getBalance sends the member number from getMemberId, so the login values must
 * be saved before it is called. readCache goes through readStream, which closes the stream it is
 * given.
 */
package com.calvivan.wft.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import com.calvivan.wft.R;
import com.calvivan.wft.config.Constants;

/**
 * 通用工具：网络状态、登录时保存的用户信息、文本格式与校验
 */
public final class AppUtils {

	/** 登录信息所在的配置文件 **/
	private static final String PREF_NAME = "user_message_pref";

	/** 银行代码，顺序与Constants.bankIcons一致 **/
	private static final String[] BANK_CODES = { "ICBC", "CCB", "ABC", "CMB",
			"BJBANK", "COMM", "BOC", "CIB", "CITIC", "SPDB", "TLCB", "DY" };

	/** 身份证号前17位的加权因子 **/
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
			9, 10, 5, 8, 4, 2 };

	/** 身份证号校验码 **/
	private static final String ID_CHECK_CODES = "10X98765432";

	/** 网络是否可用 **/
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and having no active network both end as false rather than throwing.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static String getPref(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		// Every getter built on this answers "" for a key that was never saved, so a missing value
		// looks the same as an empty one.
		return sp.getString(key, "");
	}

	/** 登录账号，即用户手机号 **/
	public static String getMobile(Context context) {
		return getPref(context, "loginName");
	}

	/** 会员编号 **/
	public static String getMemberId(Context context) {
		return getPref(context, "memberid");
	}

	/** 用户显示名 **/
	public static String getUserName(Context context) {
		return getPref(context, "showName");
	}

	/** 终端编号 **/
	public static String getTerminalId(Context context) {
		return getPref(context, "TerminalId");
	}

	/** 服务器上的最新版本号 **/
	public static String getLatestVersion(Context context) {
		return getPref(context, "version");
	}

	/** 更新说明 **/
	public static String getUpdateContent(Context context) {
		return getPref(context, "updateMessage");
	}

	/** 已安装的版本号，取不到时为"" **/
	public static String getCurrentVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 向服务器查询可用余额（mymoney的tatolmoney），须在后台线程调用；无响应时为null
	 */
	public static String getBalance(Context context) {
		Map params = new HashMap();
		params.put("method", "mymoney");
		params.put("memberid", getMemberId(context));
		// Sends method=mymoney and the saved memberid. A null reply skips parsing and returns
		// null.
		String result = new HttpTextClient(context, params).fetchFromStream();
		String balance = null;
		if (result != null) {
			try {
				JSONArray array = new JSONArray(result);
				// Each element overwrites balance, so the last object's tatolmoney wins. An empty
				// array returns null, and a JSONException partway through keeps the last value
				// already read.
				for (int i = 0; i < array.length(); i++) {
					balance = array.getJSONObject(i).getString("tatolmoney");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return balance;
	}

	/** 参数值的URL编码（UTF-8） **/
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/** 按UTF-8读出整个流 **/
	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		// The stream is closed here, so callers must not use it again afterwards.
		in.close();
		return out.toString("UTF-8");
	}

	private static File cacheFile(String name) {
		return new File(new File(Environment.getExternalStorageDirectory(),
				"wftcache"), name);
	}

	/** 把内容写入缓存文件 **/
	public static void writeCache(String content, String name) {
		File file = cacheFile(name);
		// mkdirs creates wftcache on the first write and its result is ignored. A folder that
		// cannot be made shows up as the IOException below, which is only printed.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 读出缓存文件，没有时为null **/
	public static String readCache(String name) {
		try {
			return readStream(new FileInputStream(cacheFile(name)));
		} catch (IOException e) {
			// Any IOException, not just a missing file, gives null.
			return null;
		}
	}

	/** 月份分组的标题 **/
	public static String formatMonth(int month) {
		return month + "月";
	}

	/** 会员编号每4位一组显示 **/
	public static String formatMemberId(String memberId) {
		// The lookahead adds a space after each full group of four unless it ends the string, e.g.
		// "1103010006" becomes "1103 0100 06".
		return memberId == null ? "" : memberId.replaceAll("(.{4})(?=.)", "$1 ");
	}

	/** 卡号只显示前4位和后4位 **/
	public static String formatCardNo(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		String digits = cardNo.replace(" ", "");
		// Eight digits or fewer are shown unmasked. Longer numbers keep their first and last four
		// around a fixed mask, e.g. "1234567890123456" becomes "1234 **** **** 3456".
		if (digits.length() <= 8) {
			return digits;
		}
		return digits.substring(0, 4) + " **** **** "
				+ digits.substring(digits.length() - 4);
	}

	/** 手机号按3-4-4分组显示 **/
	public static String formatPhoneNumber(String phone) {
		// Only strings of eight or more digits are regrouped, e.g. "13800138000" becomes "138 0013
		// 8000". Anything else is returned unchanged.
		return phone == null ? "" : phone.replaceAll("^(\\d{3})(\\d{4})(\\d+)$", "$1 $2 $3");
	}

	/** 去掉号码中的空格、分隔符和联系人名，只留数字 **/
	public static String extractPhoneNumber(String text) {
		// The greedy pattern removes everything from the first "(" to the last ")" before the
		// non-digits go. A null text throws NullPointerException.
		return text.replaceAll("\\(.*\\)", "").replaceAll("[^0-9]", "");
	}

	/** 18位身份证号：出生日期有效且校验码正确 **/
	public static boolean isIdCardNumber(String idNumber) throws ParseException {
		// The format check comes first so that the digit arithmetic below only sees digits in the
		// first 17 places.
		if (idNumber == null || !idNumber.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		// Non-lenient parsing makes an impossible date such as 19990230 throw ParseException. That
		// exception reaches the caller instead of turning into false.
		format.parse(idNumber.substring(6, 14));
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// The weighted sum modulo 11 picks the expected check code, e.g. a sum of 189 gives 189 %
		// 11 = 2, so the last character must be X. A lowercase x is accepted through toUpperCase.
		return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
	}

	/** 电子邮箱格式 **/
	public static boolean isValidEmail(String email) {
		return email != null
				&& email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 金额须大于0且最多两位小数，否则提示并返回false **/
	public static boolean checkAmount(Context context, String amount) {
		// "0" and "0.00" pass the pattern but fail the > 0 test. ".", "-1", "1.234" and "" fail
		// the pattern itself.
		if (amount == null || !amount.matches("^\\d+(\\.\\d{1,2})?$")
				|| Double.parseDouble(amount) <= 0) {
			Toast.makeText(context, "请输入有效金额", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** 银行代码对应的图标，未知银行为0 **/
	public static int getBankIcon(String bankCode) {
		// Codes are matched case-insensitively. The index into BANK_CODES is reused for
		// Constants.bankIcons, so the two arrays must keep the same order.
		int index = bankCode == null ? -1 : Arrays.asList(BANK_CODES).indexOf(
				bankCode.toUpperCase());
		return index < 0 ? 0 : Constants.bankIcons[index];
	}

	/** 支持银行一览图 **/
	public static Bitmap getBankSupportBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bank_support);
	}

	/** 手机号输入框按3-4-4自动分组 **/
	public static void formatPhoneInput(EditText editText) {
		editText.addTextChangedListener(new PhoneNumberWatcher(editText));
	}

	/** 卡号输入框每4位自动分组 **/
	public static void initCardNumberInput(EditText editText) {
		editText.addTextChangedListener(new CardNumberWatcher(editText));
	}
}
