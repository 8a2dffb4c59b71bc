/*
 * Shows a two-level list of provinces and their cities for choosing where the bank account was
 * opened. onCreate reads place_city.txt from assets, parses its "place" array and groups the
 * cities under their provinces. The two parallel lists feed PlaceExpandableAdapter, and
 * PlaceChildClickListener handles a tap on a city.
 */
package com.calvivan.wft.card2card;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.register.RegisterBaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BOCPlaceSelectActivity extends RegisterBaseActivity {
	private TextView titleTextView = null;
	private ExpandableListView placeListView = null;
	private PlaceExpandableAdapter placeAdapter = null;

	/**
	 * provinceList.get(i) names the group whose cities are cityGroups.get(i); both lists grow
	 * together in the loop below.
	 */
	List provinceList = null;
	private List currentCityList = null;
	List cityGroups = null;
	/**
	 * Starting marker; it must differ from the first entry's province so that the first entry
	 * opens a new group.
	 */
	private String currentProvince = "省";

	private ExpandableListView.OnChildClickListener childClickListener = new PlaceChildClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card2card_bocplace_activity);

		titleTextView = (TextView) findViewById(R.id.order_hint_title);
		titleTextView.setText("选择开户行所在地");

		try {
			InputStream in = this.getAssets().open("place_city.txt");
			String jsonString = AppUtils.readStream(in);
			if (jsonString != null) {
				// Keeps only the text from the first '{' to the last '}', dropping anything around
				// the JSON object.
				String realString = jsonString.substring(jsonString
						.indexOf("{"), jsonString.lastIndexOf("}") + 1);
				JSONObject jsonObject = new JSONObject(realString);
				JSONArray provinceCityArray = jsonObject
						.getJSONArray("place");

				if (provinceCityArray != null) {
					provinceList = new ArrayList();
					cityGroups = new ArrayList();

					// 按省份分组，相邻的同省城市归入同一组
					for (int i = 0; i < provinceCityArray.length(); i++) {

						// Grouping relies on entries of one province being adjacent. For example,
						// A/x, A/y, B/z yields provinces [A, B] and groups [[x, y], [z]], while a
						// later A/w would start a second A group.
						if (!currentProvince.equals(provinceCityArray
								.getJSONObject(i).getString("provice"))) {

							currentProvince = provinceCityArray
									.getJSONObject(i).getString("provice");

							if (currentCityList != null) {
								cityGroups.add(currentCityList);
								currentCityList = null;
							}

							currentCityList = new ArrayList();
							provinceList.add(provinceCityArray
									.getJSONObject(i).getString("provice"));
							currentCityList.add(provinceCityArray
									.getJSONObject(i).getString("city"));

						} else {
							currentCityList.add(provinceCityArray
									.getJSONObject(i).getString("city"));
						}

					}

					// The last group is never closed inside the loop, so it is added here.
					if (currentCityList != null) {
						cityGroups.add(currentCityList);
						currentCityList = null;
					}

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		placeListView = (ExpandableListView) findViewById(R.id.boc_place_expandable_lv);
		placeListView.setGroupIndicator(null);

		// If reading or parsing failed, the lists may be null or only partly filled when they
		// reach the adapter.
		placeAdapter = new PlaceExpandableAdapter(this, provinceList, cityGroups);
		placeListView.setAdapter(placeAdapter);
		placeListView.setOnChildClickListener(childClickListener);
	}
}
