/*
 * Lists the settle records that are no longer in process, grouped by month in an expandable list.
 * onCreate prepares empty group and child lists and starts a RecordLoadTask. loadRecords asks the
 * gateway for the records, caches the raw answer or falls back to the cached one, and fills groups
 * and childLists side by side. Each group carries its month and the sum of its successful amounts.
 * showGroups and showLoadFailure present that state, and pull-to-refresh reports through
 * RecordLoadCallback.
 */
package com.calvivan.wft.summary;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.RefreshListener;
import com.calvivan.wft.common.RefreshableView;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.crypto.SignUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryRecordActivity extends BaseActivity {
	String tag = "SummaryRecordActivity";
	ExpandableListView expandableList = null;
	RecordExpandableAdapter adapter = null;

	List unusedList1 = null;
	List unusedList2 = null;

	private RecordLoadTask loadTask = null;
	
	/**
	 * currentRecord, currentGroup and the currentChildren list hold the month that loadRecords is
	 * building; saveCurrentGroup moves the group and its children into groups and childLists.
	 */
	SettlementRecord currentRecord = null;
	RecordGroup currentGroup = null;
	
	/**
	 * groups and childLists run in parallel, so the children of groups.get(i) are
	 * childLists.get(i), because saveCurrentGroup appends to both once a group exists.
	 */
	List groups = null;
	List childLists = null;
	List currentChildren = null;
	RefreshableView refreshView = null ;
	RelativeLayout emptyLayout = null ;
	private TextView titleView = null ;
	
	
	/**
	 * Reset to true by loadRecords and set false only when no settles were read and neither the
	 * network nor the cache gave an answer.
	 */
	Boolean requestSucceeded = true;
	Map requestParams = null;
	List signParts = null;
	String signature = null ;
	String settlesJson = null;	
	
	
	
	TextView emptyHintView = null ;
	
	/** Configure listeners **/
	private ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(
			this);
	private RefreshListener refreshListener = new RecordLoadCallback(this);

	/** Save the current group **/
	final void saveCurrentGroup() {
		// Both are null before the first record, so a save before any group exists adds nothing.
		if (currentChildren != null) {
			childLists.add(currentChildren);
		}
		if (currentGroup != null) {
			groups.add(currentGroup);
		}
	}

	/** Expands every group, or shows the empty view when there is none **/
	void showGroups() {
		// Every group starts expanded, so all records show without tapping a month.
		for (int i = 0; i < groups.size(); i++) {
			expandableList.expandGroup(i);
		}
		if (groups.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			// The empty-view hint text is changed only when the list is empty and there is no
			// network.
			if (!AppUtils.isNetworkAvailable(this)) {
				emptyHintView = (TextView) findViewById(R.id.summary_no_hint);
				emptyHintView.setText("");
			}
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	void showLoadFailure() {
		// Offline always gives the first toast; the server message appears only when the network
		// is up and the last load failed.
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else if (!requestSucceeded && AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "未能连上服务器，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	void clearCurrentGroup() {
		currentGroup = null;
	}

	void clearCurrentChildren() {
		currentChildren = null;
	}

	/** Requests the settle records and groups the finished ones by month **/
	void loadRecords() {
		requestSucceeded = true;
		requestParams = new HashMap();
		requestParams.put("version", "1.0");
		requestParams.put("app_key", "");
		requestParams.put("service_type", "icardpay.mr.pos.settle.qry");
		requestParams.put("mobile", AppUtils.getMobile(this));
		requestParams.put("start_date", "");
		requestParams.put("end_date", "");
		requestParams.put("settle_status", "");
		requestParams.put("start_rows", "0");
		requestParams.put("offset", "10000");
		
		// the values are signed in the order of their sorted keys
		Object[] keys = requestParams.keySet().toArray();
		signParts = new ArrayList();
		// Sorted, the keys run app_key, end_date, mobile, offset, service_type, settle_status,
		// start_date, start_rows, version, and the values are signed in that order.
		Arrays.sort(keys);
		for (Object key : keys) {
			signParts.add((String) requestParams.get(key));
		}
		signature = SignUtils.sign(signParts);
		requestParams.put("sign", signature);
		
		String content = new HttpTextClient(this, requestParams, Constants.gatewayUrl).fetchFromResponse();
		// keep the last answer, and fall back to it when the request fails
		if (content != null) {
			// The cache name differs from the one used by SummaryWaitActivity, so the two screens
			// keep separate copies of the same query.
			AppUtils.writeCache(content, "WftMINISummaryRecordActivity");
		} else {
			content = AppUtils.readCache("WftMINISummaryRecordActivity");
		}
		
		JSONObject result = null;
		if (content != null) {
			try {
				result = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (result != null) {
			// A field missing before settles stops the reads, and settlesJson then keeps the value
			// from an earlier call.
			try {
				// the answer must hold these fields before the settles are taken
				result.getString("app_key");
				result.getString("mobile");
				result.getString("");
				result.getString("");
				settlesJson = result.getString("settles");
				result.getString("total_record");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		JSONArray settles = null;
		if (settlesJson != null) {
			try {
				settles = new JSONArray(settlesJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// "13" is no month, so the first record always opens a new group
		String month = "13";
		// Without a settles array no grouping happens, and only a null content marks the request
		// as failed.
		if (settles != null) {
			String recordMonth = null;
			float total = 0.0F;
			for (int i = 0; i < settles.length(); i++) {
				try {
					JSONObject settle = settles.getJSONObject(i);
					// records still in process are listed by SummaryWaitActivity
					if (!"PROCEING".equals(settle.getString("settle_status"))) {
						// A create_date that splits into three or more parts gives its second part
						// as the month; otherwise recordMonth keeps the previous record's month.
						String[] dateParts = settle.getString("create_date").split("-");
						if (dateParts.length > 2) {
							recordMonth = dateParts[1];
						}
						// Records are grouped in the order they arrive, so only neighbouring
						// records of one month share a group, and a month seen again later opens
						// another group.
						if (!month.equals(recordMonth)) {
							if (currentGroup != null) {
								currentGroup.setMonth(month);
								// The total is rounded to two decimals: 10.456 becomes 1045.6,
								// rounds to 1046, and gives 10.46.
								currentGroup.setIncomeValue(String.valueOf(Math.round(total * 100.0F) / 100.0F));
							}
							saveCurrentGroup();
							currentGroup = new RecordGroup();
							currentChildren = new ArrayList();
							total = 0.0F;
							month = recordMonth;
						}
						currentRecord = new SettlementRecord();
						currentRecord.setStatus(settle.getString("settle_status"));
						currentRecord.setApplyAmount(settle.getString("settle_amount"));
						currentRecord.setApplyDate(settle.getString("create_date"));
						currentRecord.setAmount(settle.getString("settle_amount"));
						currentRecord.setDate(settle.getString("create_date"));
						// Only SUCCESS records with a non-empty amount add to the month's income;
						// other finished records are listed but not summed.
						if (!"".equals(settle.getString("settle_amount"))
								&& "SUCCESS".equals(settle.getString("settle_status"))) {
							total += Float.valueOf(settle.getString("settle_amount"));
						}
						currentChildren.add(currentRecord);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The last group is closed after the loop because no later change of month saves it.
			if (currentGroup != null) {
				currentGroup.setMonth(month);
				currentGroup.setIncomeValue(String.valueOf(Math.round(total * 100.0F) / 100.0F));
			}
			saveCurrentGroup();
			return;
		}
		if (content == null) {
			requestSucceeded = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.summary_record_activity);
		
		titleView = (TextView)findViewById(R.id.order_hint_title) ;
		titleView.setText(getString(R.string.summary_record_title)) ;
		
		emptyLayout = (RelativeLayout)findViewById(R.id.summary_no_rlt);
		
		refreshView = (RefreshableView)findViewById(R.id.summary_record_refreshview);
		
		// groups and childLists must exist before the task runs, since loadRecords appends to them
		// through saveCurrentGroup.
		groups = new ArrayList();
		
		childLists = new ArrayList();
		
		expandableList = (ExpandableListView) findViewById(R.id.summary_record_expandable_lv);
		expandableList.setGroupIndicator(null);
		
		expandableList.setOnChildClickListener(childClickListener);
		
		
		loadTask = new RecordLoadTask(this, this);
		loadTask.execute();
		
		/** Configure handling for the pull-to-refresh view **/
		refreshView.setRefreshListener(refreshListener, 2);
		
		
	}
	
}
