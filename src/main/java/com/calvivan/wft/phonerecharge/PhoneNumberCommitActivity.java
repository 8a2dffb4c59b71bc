/*
 * Collects the mobile number to recharge, typed or picked from contacts, and leads on to the
 * recharge screen. contactsClick opens the system contact picker; onActivityResult reads the
 * chosen contact's name and phone numbers into the edit field and swaps the contacts button for
 * the clear button. ViewVisibilityWatcher on the field and userPhoneNumberClick manage the same
 * pair of buttons as the text changes or is cleared. The next button's listener is a
 * PhoneNumberCommitClickListener built with this activity, and startPhoneRecharge passes the
 * number on as the buyer_mobile extra.
 */
package com.calvivan.wft.phonerecharge;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.register.RegisterBaseActivity;

public class PhoneNumberCommitActivity extends RegisterBaseActivity {
    // 主界面的标题栏
    private TextView titleText = null;
    /**
     * Left package-private, so classes in the same package, such as the click listener, can read
     * it.
     */
    EditText phoneNumberEdit = null;
    private ImageView cancelButton = null;
    private ImageView addressButton = null;
    private String contactName = null;
    private String contactPhone = null;
    private Button nextButton = null;
    /**
     * Built in a field initializer, before onCreate runs, holding a reference to this activity.
     */
    private View.OnClickListener nextClickListener  = new PhoneNumberCommitClickListener(this);

    // 跳转到充值界面，带上充值手机号
    static void startPhoneRecharge(PhoneNumberCommitActivity activity, String buyerMobile) {
        Intent intent = new Intent(activity, PhoneRechargeActivity.class);
        intent.putExtra("buyer_mobile", buyerMobile);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

	public void contactsClick(View view){
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
		// Request code 0; onActivityResult checks only the result code, not the request code.
		startActivityForResult(intent,0);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
    protected void onActivityResult(int requestCode,int resultCode,Intent intent){
    	super.onActivityResult(requestCode, resultCode, intent);
    	if( resultCode==RESULT_OK ){
    		ContentResolver resolver = getContentResolver();
    		Uri contactData = intent.getData();
    		// managedQuery hands the cursor's lifecycle to the activity; the first row is the
    		// picked contact.
    		Cursor cursor = managedQuery(contactData,null,null,null,null);
    		cursor.moveToFirst();
    		contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
    		
    		String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
    		// Selects the phone rows whose CONTACT_ID equals the picked contact's id, with the
    		// condition built by string concatenation.
    		Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
    				null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = "+contactId ,null,null);

    		// Each row overwrites the field, so a contact with two numbers ends up showing the
    		// second one as "number (name)"; a contact with no numbers leaves the field and
    		// buttons unchanged.
    		while(phones.moveToNext()){
    			contactPhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
    			phoneNumberEdit.setText(contactPhone + " (" + contactName + ")"); 
    			addressButton.setVisibility(View.GONE);
    			cancelButton.setVisibility(View.VISIBLE);
    		}
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_commit);

        titleText = (TextView)findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.gridview5));

        nextButton = (Button) findViewById(R.id.account_register_next);
        nextButton.setOnClickListener(nextClickListener);
        
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_get);
        cancelButton = (ImageView) findViewById(R.id.user_phone_number_cancle);
        addressButton = (ImageView) findViewById(R.id.phone_address_imgeBtn);
        
        AppUtils.formatPhoneInput(phoneNumberEdit);
        
        phoneNumberEdit.addTextChangedListener( new ViewVisibilityWatcher( cancelButton, addressButton ) );
    }

    /**
     * Clear-button handler: hides the clear button, shows the contacts button again and empties
     * the field.
     */
    public void userPhoneNumberClick(View view){
    	ViewVisibilityWatcher.hide( cancelButton );
    	ViewVisibilityWatcher.show( addressButton );
    	phoneNumberEdit.setText("");
    }
}
