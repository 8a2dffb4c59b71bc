/*
 * Runs an order search for SearchFragment in three steps that share the fragment's fields.
 * onPreExecute empties the current results and gives groupList and childLists fresh lists.
 * doInBackground fills them through loadOrderList, and onPostExecute displays them. The result is
 * applied only while fragment.loadTask is still set, and the task clears that field once it is
 * done.
 */
package com.calvivan.wft.home.fragment;

import android.content.Context;

import com.calvivan.wft.R;
import com.calvivan.wft.order.OrderExpandableAdapter;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.config.Constants;

import java.util.ArrayList;

final class SearchTask extends LoadingTask {
    final SearchFragment fragment;

    public SearchTask(SearchFragment searchFragment, Context context) {
        super(context);
        this.fragment = searchFragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        //获取加载内容
        this.fragment.loadOrderList();

        return super.doInBackground(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        //加载任务结束 ，显示结果
        if(this.fragment.loadTask != null) {
            this.fragment.expandArrow.setBackgroundResource(R.drawable.expand_arrow_down);
            if(this.fragment.popupWindow != null) {
                //收起窗口
                this.fragment.closeSpinner();
                //改名
                this.fragment.titleText.setText(this.fragment.activity.getString(Constants.orderInquiryTitles[Constants.selectedIndex]));
            }
            // If loadOrderList left either list null, no new adapter is built and any earlier
            // resultAdapter is attached again below.
            if(this.fragment.groupList != null && this.fragment.childLists != null) {
                this.fragment.resultAdapter = new OrderExpandableAdapter(this.fragment.activity, this.fragment.groupList, this.fragment.childLists);
            }
            if(this.fragment.resultAdapter != null) {
                //Sets a new ExpandableListAdapter to be used by this list.
                this.fragment.resultList.setAdapter(this.fragment.resultAdapter);
            }

            //公告
            this.fragment.expandAllGroups();
            this.fragment.loadTask = null;
            this.fragment.finishLoading();
            // The base post-execute runs only inside this branch, so when loadTask was already
            // null it is skipped as well.
            super.onPostExecute(result);
        }
    }
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.clearCurrentGroup();
        this.fragment.clearCurrentChildList();
        this.fragment.groupList = new ArrayList<>();
        this.fragment.childLists = new ArrayList<>();
    }
}
