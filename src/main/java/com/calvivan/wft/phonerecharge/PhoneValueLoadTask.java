/*
 * Loads the product list for the phone recharge value screen on a background thread and then binds
 * it to that screen's list view, working directly on the activity's fields. onPreExecute gives the
 * activity a fresh empty product list, doInBackground calls the activity's queryProducts to fill
 * it, and onPostExecute calls clearQueryTask, reports any error message, installs a new adapter
 * and switches the empty-result layout.
 */
package com.calvivan.wft.phonerecharge;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

import java.util.ArrayList;

final class PhoneValueLoadTask extends LoadingTask {
	final PhoneValueSelectActivity activity;
	
	public PhoneValueLoadTask(PhoneValueSelectActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		this.activity.queryProducts();
		return super.doInBackground(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		this.activity.clearQueryTask();
		// A toast appears only when the code is not "0000" and a non-empty message came back; a
		// null responseCode also counts as not "0000".
		if(("0000".equals(this.activity.responseCode) == false) && (this.activity.responseMessage != null) && (this.activity.responseMessage.length() != 0)){
			Toast.makeText(this.activity, this.activity.responseMessage, Toast.LENGTH_SHORT).show();
		}
		
		
		this.activity.productAdapter=new ProductAdapter(this.activity,this.activity.products);
		this.activity.productListView.setAdapter(this.activity.productAdapter);
		this.activity.productListView.setOnItemClickListener(this.activity.itemClickListener);
		// An empty list shows the no-result layout with the response message as its hint, whether
		// or not the query reported success.
		if(this.activity.products.size()==0){
			//一条数据也没有
			this.activity.noResultLayout.setVisibility(View.VISIBLE);
			this.activity.noResultHint.setText(this.activity.responseMessage);
		}else{
			this.activity.noResultLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		//prepare the data
		this.activity.products= new ArrayList<>();
	}
	
}
