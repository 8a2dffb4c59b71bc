/*
 * Screen where the user enters or picks the phone number to recharge. Its commit button runs
 * TempClickListener, which validates the number, builds signed requestParams and starts
 * MobileVerifyTask. The package-private fields hold state shared with that listener, with
 * SaveOrderTask and with DialogClickListener, which reads phoneHolder, tradeNumber and
 * rechargeMoney when payment is confirmed. A contact picker fills the input field through
 * onActivityResult, and a text watcher is given the clear and address-book icons.
 */
package com.calvivan.wft.phonerecharge;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.OrderCommitDialog;
import com.calvivan.wft.common.OrderCommitListener;
import com.calvivan.wft.common.Reserved;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.order.OrderQuery;

import java.util.Map;

public class PhoneRechargeTempActivity extends BaseActivity {

	String logTag = PhoneRechargeTempActivity.class.getSimpleName();

	private String contactName = null;

	private String phoneNumber = null;

	EditText phoneEdit = null;

	private Button commitButton = null;

	private ImageView cancelImage = null;

	private ImageView addressImage = null;

	PhoneNumberHolder phoneHolder = null;

	private Reserved commonHelper = null;

	private TextView titleView = null;

	/**
	 * Starts true. SaveOrderTask resets it to true on each run and sets it false only when the
	 * save request returns no body.
	 */
	Boolean orderSaved = true;

	String rechargeMoney = null;

	String tradeNumber;

	OrderQuery orderInfo = null;

	/**
	 * Non-null while a save is outstanding. DialogClickListener sets it back to null on either
	 * dialog button, and SaveOrderTask does so on a failed save.
	 */
	SaveOrderTask saveOrderTask = null;

	String orderStatus = null;

	OrderCommitDialog resultDialog = null;

	Map requestParams = null;
	
	/**
	 * Cleared by MobileVerifyTask.onPostExecute. TempClickListener also drops any existing
	 * reference before starting a new task.
	 */
	MobileVerifyTask queryTask = null;

	/**
	 * Opens the system contact picker with request code 0. The chosen contact comes back in
	 * onActivityResult.
	 */
	public void contactsClick(View view) {
		Intent contactPicker = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI); // 联系人的Uri

		startActivityForResult(contactPicker, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so cancelling the picker leaves the field unchanged. The
		// picked contact's _ID then selects its rows in the phone data table.
		if (resultCode == Activity.RESULT_OK) {
			ContentResolver contentResolver = getContentResolver();
			Uri contactData = data.getData();
			@SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();
			contactName = cursor.getString(cursor
					.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phone = contentResolver.query(
					Phone.CONTENT_URI,
					null,
					Phone.CONTACT_ID + " = " + contactId, null, null);

			// Each phone row overwrites the field, so for a contact with several numbers the last
			// row ends up shown. The text has the form number followed by the contact name in
			// parentheses, which is why TempClickListener runs extractPhoneNumber on the field
			// text.
			while (phone.moveToNext()) {
				phoneNumber = phone.getString(phone
						.getColumnIndex(Phone.NUMBER));
				phoneEdit.setText(phoneNumber + " (" + contactName + ")");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_phone_recharge);

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.gridview5));

		phoneEdit = (EditText) this.findViewById(R.id.phone_number_get);
		cancelImage = (ImageView) this
				.findViewById(R.id.user_phone_number_cancle);
		addressImage = (ImageView) this.findViewById(R.id.phone_address_imgeBtn);
		commitButton = (Button) findViewById(R.id.account_register_next);

		commitButton.setOnClickListener(clickListener);
		phoneEdit.addTextChangedListener(new ViewVisibilityWatcher(cancelImage,
				addressImage));
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Clear-icon handler: it hides the clear icon, shows the address icon and empties the field.
	 */
	public void userPhoneNumberClick(View view) {
		ViewVisibilityWatcher.hide(cancelImage);
		ViewVisibilityWatcher.show(addressImage);
		phoneEdit.setText("");
	}

	/**
	 * Both listeners are created during field initialisation, which runs before onCreate, so
	 * onCreate can attach clickListener. Each holds this activity and reads its fields only when
	 * invoked.
	 */
	private View.OnClickListener clickListener = new TempClickListener(this);

	OrderCommitListener dialogListener = new DialogClickListener(this);
}
