/*
 * Lists the user's past feedback and can delete an entry. onCreate creates an empty list and
 * starts MyFeedBackLoadTask. loadFeedBackList fetches "opinionlist" and appends one FeedBackItem
 * per element, and updateEmptyView shows the placeholder when nothing was added. deleteFeedBack
 * sends "delopinion" for selectedId and keeps the returned status, while the title image opens the
 * feedback form. Fields are package-visible for the adapter, tasks and listeners.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedBackActivity extends BaseActivity {

    private ImageView myFeedbackImage = null;
    private TextView titleText = null;

    ListView feedbackListView = null;
    FeedBackItem currentItem = null;
    List feedbackItems = null;

    FeedBackDeleteTask deleteTask = null;
    MyFeedBackLoadTask loadTask = null;

    String selectedId = null;
    String deleteStatus = null;

    FeedBackAdapter adapter = null;
    /**
     * Default 0 points at the first row until a selection changes it.
     */
    int selectedPosition = 0;

    RelativeLayout emptyView = null;

    private View.OnClickListener clickListener = new MyFeedBackRefreshListener(this);

    void openFeedBack() {
        startActivity(new Intent(this, FeedBackActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    /**
     * Performs a blocking network request and appends without clearing, so a second call adds
     * duplicate rows unless feedbackItems is emptied first. A null or unparsable response adds
     * nothing.
     */
    void loadFeedBackList() {
        Map map = new HashMap<>();
        map.put("method", "opinionlist");
        map.put("memberid", AppUtils.getMemberId(this));
        String result = new HttpTextClient(this, map).fetchFromStream();
        JSONArray array;
        if (result != null) {
            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }
        } else {
            array = null;
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // An item is added only after all four reads succeed. If an element lacks a
                    // key, it is skipped, but currentItem still refers to that partly filled item.
                    currentItem = new FeedBackItem();
                    currentItem.setId(jsonObject.getString(""));
                    currentItem.setFeedText(jsonObject.getString("opinion"));
                    currentItem.setBackText(jsonObject.getString("response"));
                    currentItem.setFeedDate(jsonObject.getString("addtime"));
                    feedbackItems.add(currentItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void clearLoadTask() {
        loadTask = null;
    }

    // 列表为空时显示提示
    void updateEmptyView() {
        // Requires feedbackItems to be non-null, which onCreate ensures before any load starts.
        if (feedbackItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * selectedId must be set before this runs. Like the other requests, it blocks and leaves
     * deleteStatus unchanged when the response is missing or invalid. clearDeleteStatus exists to
     * reset it so a stale status is not mistaken for a new one.
     */
    void deleteFeedBack() {
        Map map = new HashMap<>();
        map.put("method", "delopinion");
        map.put("opinionid", selectedId);
        map.put("memberid", AppUtils.getMemberId(this));
        String result = new HttpTextClient(this, map).fetchFromStream();
        JSONArray array;
        if (result != null) {
            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }
        } else {
            array = null;
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    deleteStatus = array.getJSONObject(i).getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void clearDeleteStatus() {
        deleteStatus = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_my_feedback_activity);

        emptyView = (RelativeLayout) findViewById(R.id.summary_no_rlt);
        myFeedbackImage = (ImageView) findViewById(R.id.title_unionpay);

        myFeedbackImage.setBackgroundResource(R.drawable.my_feedback_btn);

        titleText = (TextView) findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.title_myfeedback));

        // 设置图片按钮的点击事件
        myFeedbackImage.setOnClickListener(clickListener);

        // The list is created before the load task starts, so the task's appends never meet a null
        // list.
        feedbackItems = new ArrayList();

        if (loadTask != null) {
            loadTask = null;
        }
        if (loadTask == null) {
            loadTask = new MyFeedBackLoadTask(this, this);
            loadTask.execute();
        }
    }

}
