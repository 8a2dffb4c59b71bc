/*
 * Card swipe screen. onCreate reads the context and order extras, decides from the order type
 * whether this is a balance query, starts a background location lookup and binds the views. It
 * then creates the CardSwiper with a SwipDecodeListener, whose callbacks reach numberView through
 * handler. Three ResultHandlers are tied to request codes that come back in onResult, where a
 * "0000" response code stores the returned string in result and any other outcome raises an alert.
 */
package com.valtavel.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerex.CardSwiper;
import com.valtavel.sdk.callback.ResultCallback;
import com.valtavel.sdk.model.AppSession;
import com.valtavel.sdk.model.NavigationTarget;
import com.valtavel.sdk.model.Order;
import com.valtavel.sdk.model.RetResponse;
import com.valtavel.sdk.model.TerminalInfo;
import com.valtavel.sdk.model.TerminalResponse;
import com.valtavel.sdk.util.ResourceIds;
import com.valtavel.sdk.util.ResultHandler;
import com.valtavel.sdk.util.Utils;
import com.valtavel.sdk.views.ZXBSwipCardAnim;
import com.valtavel.sdk.views.ZXBTopBar;

import org.json.JSONException;

/**
 * 刷卡
 */
public class ZXBSwipActivity extends ZXBBaseActivity implements ResultCallback {
	
	/**
	 * 刷卡控制器
	 */
	CardSwiper swipeReader;
	
	/**
	 * SwipHandler overwrites this text view with each swiper message's string.
	 */
	TextView numberView;

	/**
	 * 顶部栏
	 */
	private ZXBTopBar topBar;

	/**
	 * 刷卡动画
	 */
	private ZXBSwipCardAnim cardAnim;

	/**
	 * Each of these three arrays holds twelve entries, and onCreate fills them.
	 */
	private ImageView[] keyViews = new ImageView[12];

	private int[] keyIdsA = new int[12];

	private int[] keyIdsB = new int[12];

	private TextView moneyView;

	private TextView balanceView;

	private TextView passView;

	private ResultHandler checkinHandler;

	private ResultHandler checkinOrderHandler;

	private ResultHandler payHandler;

	/**
	 * 经度
	 */
	String longitude = null;
	/**
	 * 纬度
	 */
	String latitude = null;

	private StringBuffer buffer = new StringBuffer("");

	/**
	 * 返回结果
	 */
	private String result = null;
	
	/**
	 * 查询余额
	 */
	private boolean isBalanceQuery;
	
	/**
	 * 上下文
	 */
	private NavigationTarget transContext;
	
	/**
	 * 订单
	 */
	private Order order;
	
	private Vibrator vibrator;
	
	private TerminalInfo terminalInfo;
	
	private boolean isWaiting = false;

	private boolean isCompleted = false;

	private boolean isFirstRun = true;

	private AppSession session;

	/**
	 * 正在刷卡
	 */
	boolean isSwiping = false;

	/**
	 * 正在解码
	 */
	boolean isDecoding = false;

	boolean isInserted = false;

	/**
	 * 数据重试
	 */
	boolean crcRetry = false;

	/**
	 * Built during construction, so it exists before onCreate; its messages rely on numberView,
	 * which onCreate assigns.
	 */
	public Handler handler = new SwipHandler(this);

	/**
	 * 刷卡监听器
	 */
	private SwipDecodeListener swipeListener;

	@Override
	public final void onResult(String response, int requestCode) {
		// Only 61441 and 61442 have cases; any other request code, including the 61443 given to
		// payHandler, leaves the switch with no action.
		switch (requestCode) {
			case 61441:
				try {
					RetResponse resp = new RetResponse(response);
					// On success the returned string replaces result and the method returns at
					// once; any other code shows getRspMsg in an alert.
					if (resp.getRspCode().equals("0000")) {
						result = resp.getRetStr();
					
						return;
					} else {
						Utils.showAlert(this, resp.getRspMsg());
					}
				} catch (JSONException exception) {
					Utils.showAlert(this, "");
				}
				
				break;
			case 61442:
				try {
					// Same handling as 61441, but the response is parsed as a TerminalResponse.
					TerminalResponse resp = new TerminalResponse(response);
					if (resp.getRspCode().equals("0000")) {
						result = resp.getRetStr();
					
						return;
					} else {
						Utils.showAlert(this, resp.getRspMsg());
					}
				} catch (JSONException exception) {
					Utils.showAlert(this, "");
				}
				
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(ResourceIds.getLayoutId(this, "zxb_activity_swip"));
		
		//获得参数
		Intent intent = this.getIntent();
		// Each extra is read only if present, so transContext and order stay null when the intent
		// lacks them.
		if (intent != null) {
			if (intent.getSerializableExtra("ZXBContext") != null) {
				transContext = (NavigationTarget) intent.getSerializableExtra("ZXBContext");
			}
			
			if (intent.getSerializableExtra("ZXBOrder") != null) {
				order = (Order) intent.getSerializableExtra("ZXBOrder");
			}
		}
		// With no order, isBalanceQuery stays false and the screen shows the amount view rather
		// than the balance view.
		if (order != null) {
			isBalanceQuery = order.getType().equals("zxb.request.type.banlence.query");
		}
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		terminalInfo = TerminalInfo.getInstance();
		session = AppSession.getInstance();
		
		// The new thread runs SwipLocationRunnable, which writes longitude and latitude later;
		// both stay null until a last known fix is found.
		new Thread(new SwipLocationRunnable(this)).start();
		
		keyIdsA[0] = ResourceIds.getDrawableId(this, "");
		keyIdsA[1] = ResourceIds.getDrawableId(this, "");
		keyIdsA[2] = ResourceIds.getDrawableId(this, "");
		keyIdsA[3] = ResourceIds.getDrawableId(this, "");
		keyIdsA[4] = ResourceIds.getDrawableId(this, "");
		keyIdsA[5] = ResourceIds.getDrawableId(this, "");
		keyIdsA[6] = ResourceIds.getDrawableId(this, "");
		keyIdsA[7] = ResourceIds.getDrawableId(this, "");
		keyIdsA[8] = ResourceIds.getDrawableId(this, "");
		keyIdsA[9] = ResourceIds.getDrawableId(this, "");
		keyIdsA[10] = ResourceIds.getDrawableId(this, "");
		keyIdsA[11] = ResourceIds.getDrawableId(this, "");

		keyIdsB[0] = ResourceIds.getDrawableId(this, "");
		keyIdsB[1] = ResourceIds.getDrawableId(this, "");
		keyIdsB[2] = ResourceIds.getDrawableId(this, "");
		keyIdsB[3] = ResourceIds.getDrawableId(this, "");
		keyIdsB[4] = ResourceIds.getDrawableId(this, "");
		keyIdsB[5] = ResourceIds.getDrawableId(this, "");
		keyIdsB[6] = ResourceIds.getDrawableId(this, "");
		keyIdsB[7] = ResourceIds.getDrawableId(this, "");
		keyIdsB[8] = ResourceIds.getDrawableId(this, "");
		keyIdsB[9] = ResourceIds.getDrawableId(this, "");
		keyIdsB[10] = ResourceIds.getDrawableId(this, "");
		keyIdsB[11] = ResourceIds.getDrawableId(this, "");

		topBar = (ZXBTopBar) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_topbar"));
		topBar.setLeftButton("", new SwipCloseListener(this));
		topBar.setTitle(isBalanceQuery ? "" : "");

		moneyView = (TextView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_money"));
		// The balance query flag makes exactly one of these two views visible: balanceView for a
		// query, moneyView otherwise.
		moneyView.setVisibility(isBalanceQuery ? View.GONE : View.VISIBLE);
		
		balanceView = (TextView) this.findViewById(ResourceIds.getViewId(this, ""));
		balanceView.setVisibility(isBalanceQuery ? View.VISIBLE : View.GONE);
		
		cardAnim = (ZXBSwipCardAnim) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_anim"));

		cardAnim.init();
		cardAnim.playAnimation(1);

		numberView = (TextView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_number"));
		
		passView = (TextView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_pass"));
		
		keyViews[0] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_01"));
		keyViews[1] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_02"));
		keyViews[2] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_03"));
		keyViews[3] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_04"));
		keyViews[4] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_05"));
		keyViews[5] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_06"));
		keyViews[6] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_07"));
		keyViews[7] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_08"));
		keyViews[8] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_09"));
		keyViews[10] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_10"));
		keyViews[9] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_11"));
		keyViews[11] = (ImageView) this.findViewById(ResourceIds.getViewId(this, "zxb_swip_key_12"));
		
		// The listener is built first because CardSwiper.getInstance takes it; its callbacks then
		// reach the UI through handler.
		swipeListener = new SwipDecodeListener(this);
		
		swipeReader = CardSwiper.getInstance(this, swipeListener);
		swipeReader.isHeadsetPlugged();
		
		// Each ResultHandler is created with this activity and its own request code; 61441 and
		// 61442 match the cases in onResult.
		checkinHandler = new ResultHandler(this, this, 61441);
		checkinOrderHandler = new ResultHandler(this, this, 61442);
		payHandler = new ResultHandler(this, this, 61443);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
