/*
 * Shows a receipt built from the trade result, order and signature image passed in the launching
 * Intent, and turns that receipt into a picture. saveReceipt measures the receipt layout, draws it
 * to a bitmap, posts it as Base64 with a signature through HttpTask, and writes a PNG copy under
 * external storage. The server reply comes back through the ResultHandler into onResult with
 * request code 1. There a success code restarts the entry activity with the same extras and clears
 * the stacked screens.
 */
package com.valtavel.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavel.sdk.callback.ResultCallback;
import com.valtavel.sdk.model.BaseResponse;
import com.valtavel.sdk.model.NavigationTarget;
import com.valtavel.sdk.model.Order;
import com.valtavel.sdk.model.TradeResult;
import com.valtavel.sdk.util.AppMetaData;
import com.valtavel.sdk.util.HttpTask;
import com.valtavel.sdk.util.ResourceIds;
import com.valtavel.sdk.util.ResultHandler;
import com.valtavel.sdk.util.ServerAddress;
import com.valtavel.sdk.util.SignUtils;
import com.valtavel.sdk.util.Utils;
import com.valtavel.sdk.views.ZXBTopBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 打印的签购单界面
 */
public class ZXBPrintActivity extends ZXBBaseActivity implements ResultCallback
{

	/**
	 * Package-visible so the static saveReceipt can read it; this layout, not the scroll view, is
	 * what gets drawn into the receipt bitmap.
	 */
	LinearLayout contentLayout;
	private ScrollView scrollView;
	private TextView merchantNameText;
	private TextView merchantIdText;
	private TextView orderIdText;
	private TextView terminalIdText;
	private TextView cardNumberText;
	private TextView cardTypeText;
	private TextView amountText;
	private TextView timeText;
	private ImageView signImage;
	private Button saveButton;
	/**
	 * Starts as an empty string and is replaced only by a non-null extra, so the parse in onCreate
	 * is always attempted.
	 */
	private String resultJson = "";
	Order order;

	private String bitmapData = "";
	private NavigationTarget zxbContext;
	private TradeResult tradeResult;
	 /**
	  * Target folder for saved PNG copies, resolved once when the activity object is built.
	  */
	 String saveDir = Environment.getExternalStorageDirectory()+"/droidnova";
	/**
	 * Created at the end of onCreate and handed to HttpTask by saveReceipt, so the upload reply
	 * reaches onResult.
	 */
	ResultHandler requester;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Layout and view ids are resolved by name through ResourceIds, so the named resources
		// must exist in the hosting app.
		setContentView(ResourceIds.getLayoutId(this, "zxb_activity_paint"));
		Intent intent = getIntent();
		// Each extra is copied only when present; missing ones leave the field defaults, empty
		// strings for the texts and null for the context and order.
		if (intent.getStringExtra("ZXBBitmap") != null)
		{
			bitmapData = intent.getStringExtra("ZXBBitmap");
		}
		if (intent.getSerializableExtra("ZXBContext") != null)
		{
			zxbContext = (NavigationTarget) intent.getSerializableExtra("ZXBContext");
		}
		if (intent.getSerializableExtra("ZXBOrder") != null)
		{
			order = (Order) intent.getSerializableExtra("ZXBOrder");
		}
		if (intent.getStringExtra("ZXBResult") != null)
		{
			resultJson = intent.getStringExtra("ZXBResult");
		}
		// A JSONException leaves tradeResult null, which skips filling the receipt text fields
		// below instead of failing the screen.
		if (resultJson != null)
		{
			try
			{
				tradeResult = new TradeResult(resultJson);
			}
			catch (JSONException e)
			{
				tradeResult = null;
			}
		}

		ZXBTopBar topBar = (ZXBTopBar) findViewById(ResourceIds.getViewId(this, "zxb_paint_topbar"));
		topBar.setTitle("票据");

		scrollView = (ScrollView) findViewById(ResourceIds.getViewId(this, "scrollView1"));
		contentLayout = (LinearLayout) findViewById(ResourceIds.getViewId(this, "ll"));

		merchantNameText = (TextView) findViewById(ResourceIds.getViewId(this, "shm_textview"));
		merchantIdText = (TextView) findViewById(ResourceIds.getViewId(this, "shh_textview"));
		orderIdText = (TextView) findViewById(ResourceIds.getViewId(this, "ddh_textview"));
		terminalIdText = (TextView) findViewById(ResourceIds.getViewId(this, "zdh_textview"));
		cardNumberText = (TextView) findViewById(ResourceIds.getViewId(this, "kh_textview"));
		cardTypeText = (TextView) findViewById(ResourceIds.getViewId(this, "kz_textview"));
		amountText = (TextView) findViewById(ResourceIds.getViewId(this, "jyje_textview"));
		timeText = (TextView) findViewById(ResourceIds.getViewId(this, "jysj_textview"));

		signImage = (ImageView) findViewById(ResourceIds.getViewId(this, "mysign"));
		saveButton = (Button) findViewById(ResourceIds.getViewId(this, "print_save_btn"));

		scrollView.buildDrawingCache();

		if (tradeResult != null)
		{
			merchantNameText.setText(tradeResult.merchantName());
			merchantIdText.setText("商户号：" + tradeResult.merchantId());
			orderIdText.setText("订单号：" + tradeResult.orderId());
			terminalIdText.setText("终端号：" + tradeResult.terminalId());
			cardNumberText.setText(tradeResult.cardNumber());
			cardTypeText.setText("卡种：" + tradeResult.cardType());
			amountText.setText("￥" + tradeResult.amount());
			timeText.setText("交易时间：" + tradeResult.time());
		}

		// The signature arrives as Base64 text and is decoded only when non-empty; otherwise the
		// image view keeps its layout default.
		if (bitmapData != null && !bitmapData.equals(""))
		{
			signImage.setImageBitmap(Utils.base64ToBitmap(bitmapData));
		}

		saveButton.setOnClickListener(new PrintClickListener(this));
		// Request code 1 given here is the only one onResult acts on; any other code falls to the
		// empty default.
		requester = new ResultHandler(this, this, 1);

	}

	@Override
	public final void onResult(String json, int requestCode)
	{
		switch (requestCode)
		{
			case 1:
				try
				{
					BaseResponse baseResponse = new BaseResponse(json);
					if (baseResponse.getRespCode().equals("0000"))
					{
						// Copying the current Intent carries all its extras (bitmap, context,
						// order, result) to the entry activity; only the target class changes.
						Intent intent = new Intent(getIntent());
						intent.setClass(this, com.valtavel.sdk.model.AppGlobals.getEntryActivity());
						startActivity(intent);
						overridePendingTransition(ResourceIds.getAnimId(this, "activity_right_in"), ResourceIds.getAnimId(
								this, "activity_left_out"));
						// Called after startActivity and the transition, so the entry screen is
						// already launched when ActivityStack clears the screens it holds.
						com.valtavel.sdk.util.ActivityStack.finishAll();
					}
					else
					{
						Utils.showAlert(this, baseResponse.getRespMsg());
					}
				}
				catch (JSONException e)
				{
					Utils.showAlert(this, "数据解析失败！");
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 将签购单绘制成图片，提交到服务器并保存到SD卡
	 */
	static void saveReceipt(ZXBPrintActivity activity)
	{
		// Static and given the activity explicitly, so it reads the package-visible contentLayout,
		// order, requester and saveDir fields. Measuring with UNSPECIFIED lets contentLayout
		// report its full content height, not just what the scroll view shows. For example, a
		// receipt 1800 px tall inside a 1200 px viewport yields an 1800 px bitmap.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		activity.contentLayout.measure(widthSpec, heightSpec);
		int measuredHeight = activity.contentLayout.getMeasuredHeight();
		// Width comes from the current laid-out width while height comes from the fresh
		// measurement, so this must run after the screen has been laid out.
		Bitmap bitmap = Bitmap.createBitmap(activity.contentLayout.getWidth(), measuredHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		activity.contentLayout.draw(canvas);
		if (bitmap != null)
		{
			// The same bitmap feeds both the upload and the local file.
			String picData = Utils.bitmapToBase64(bitmap);
			Order order = activity.order;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("app_key", AppMetaData.getAppKey(activity)));
			params.add(new BasicNameValuePair("version", AppMetaData.getVersion(activity)));
			params.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.receipt.pic"));
			params.add(new BasicNameValuePair("mobile", order.getMobile()));
			params.add(new BasicNameValuePair("req_id", order.getReqId()));
			params.add(new BasicNameValuePair("receipt_pic", picData));
			// The signature is computed over the six parameters added above and then appended
			// itself. It must stay the last parameter added, or a later field would fall outside
			// the signed set.
			params.add(new BasicNameValuePair("sign", SignUtils.sign(params, AppMetaData.getSecretKey(activity))));
			// HttpTask runs the upload with a progress message and delivers the response to
			// requester. The file save below does not wait for it and runs whatever the upload
			// outcome.
			new HttpTask(activity, activity.requester, params, "正在提交小票", "post")
					.execute(new String[] { ServerAddress.resolve("https://pay-gateway.example/mr_pos/gateway.rest") });

			File dir = new File(activity.saveDir);
			// mkdirs is tried only when the folder is missing; if it cannot be created, nothing is
			// written and only a console message is printed.
			if (dir.exists() || dir.mkdirs())
			{
				File file = new File(activity.saveDir + "/" + System.currentTimeMillis() + ".png");
				try
				{
					FileOutputStream stream = new FileOutputStream(file);
					// PNG is lossless, so the quality value of 100 has no effect on the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					stream.close();
				}
				catch (FileNotFoundException e)
				{
					// Write failures are only logged; the user sees no alert and the upload is
					// unaffected.
					Log.e("Panel", "FileNotFoundException", e);
				}
				catch (IOException e)
				{
					Log.e("Panel", "IOEception", e);
				}
			}
			else
			{
				System.out.println("清插入SDCard");
			}
		}
		else
		{
			Utils.showAlert(activity, "获取电子小票失败！");
		}
	}
}
