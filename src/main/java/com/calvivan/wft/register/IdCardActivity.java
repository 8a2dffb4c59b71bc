/*
 * Collects the identity-card and bank details for the last registration step: three ID photos from
 * camera or gallery, a bank picked from a list screen, and the typed name, ID number and card
 * number. The static helpers take the activity as an argument and read and write its
 * package-visible fields. loadRegisterInfo pulls values saved by earlier steps from shared
 * preferences, buildSignedParams assembles and signs the gateway request, requestRegister and
 * requestAddMember post requests and store the replies in fields, and goToLogin opens the login
 * screen and closes every registration screen. pickTarget links a tapped image view to the picture
 * that comes back in onActivityResult. Photo paths and the bank choice survive recreation through
 * the instance state bundle.
 */
package com.calvivan.wft.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.LoginActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.ImageLoader;
import com.calvivan.wft.common.RegisterDialog;
import com.calvivan.wft.common.RegisterListener;
import com.calvivan.wft.common.SelectImageDialog;
import com.calvivan.wft.common.SelectImageListener;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.common.WftApplication;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.crypto.SignUtils;
import com.calvivan.wft.crypto.TripleDesUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdCardActivity extends RegisterBaseActivity {
    private Bitmap backBitmap;
    private Bitmap faceBitmap;
    private Bitmap personBitmap;
    /**
     * Drawable and string resource ids and the numeric id of the chosen bank, taken from the bank
     * list result; 0 means no bank has been chosen.
     */
    private int bankImageRes;
    private int bankTextRes;
    private int bankId;
    String bankCardNo;
    String bankIdText;
    String bankName;
    File photoFile;
    String faceImageData;
    String backImageData;
    String personImageData;
    String idCardNo;
    String realName;
    String loginPass;
    String settlePass;
    String terminalId;
    String phoneNumber;
    String responseCode;
    String responseMessage;
    /**
     * Filled by buildSignedParams and sent by requestRegister, so buildSignedParams must run
     * first.
     */
    Map requestParams;
    /**
     * Values in sorted key order, which is the input to SignUtils.sign.
     */
    List signValues;
    IdCardActivateTask activateTask;
    IdCardVerifyTask verifyTask;
    String signature;
    /**
     * Set from the "status" field of the addMember reply; an empty, missing or unparsable reply
     * leaves the earlier value.
     */
    String registerStatus;
    /**
     * Path of the file handed to the camera; set in takePhoto before the capture starts, so the
     * result handler can find the picture.
     */
    String photoPath;
    String facePath;
    String backPath;

    String personPath;
    String logTag;

    EditText cardNumberInput;
    EditText realNameInput;
    EditText idNumberInput;
    ImageView cardCancelView;
    ImageView realNameCancelView;
    ImageView idNumberCancelView;
    private ImageView faceImgView;
    private ImageView backImgView;
    private ImageView personImgView;
    private RelativeLayout bankRow;
    private ImageView bankPicView;
    TextView bankNameView;
    Button terminalCheckButton;
    private TextView titleView;
    SelectImageDialog selectImageDialog;
    
    private View.OnClickListener clearListener;
    private View.OnClickListener checkListener;
    private View.OnClickListener bankClickListener;
    private View.OnClickListener photoClickListener;
    RegisterDialog resultDialog;
    SelectImageListener selectImageListener;
    RegisterListener registerListener;
    private String imageFileName = "image.jpg";
    /**
     * View id of the image slot being filled (face, back or person); 0 until a slot is tapped, and
     * matched in takePhoto and setPickedImage.
     */
    int pickTarget = 0;
    private Button submitButton;
    private View.OnClickListener cardCancelListener;
    /**
     * Set by onActivityResult for the latest pick; it only chooses which toast appears when a
     * picture cannot be decoded.
     */
    private boolean fromGallery;
	/**
	 * Finishes each RegisterBaseActivity the application has recorded, then empties the list and
	 * gives the application a new empty one. A null or empty list leaves everything as it is.
	 */
	final void finishRegisterStack() {
		WftApplication application = (WftApplication)getApplication();
		List stacks = application.getRegisterActivities();
		if(stacks != null){
			if(stacks.size() > 0){
				RegisterBaseActivity baseActivity;
				for(int i = 0;i < stacks.size();i++){
				    baseActivity = (RegisterBaseActivity)stacks.get(i);
					baseActivity.finish();
				}
				stacks.clear();
				application.setRegisterActivities(new ArrayList());
			}
		}
	}
	
    {
        // The instance initializer runs at construction, before onCreate, so the listener objects
        // below already hold this activity while its views are still null; onCreate attaches them
        // to the views.
        logTag = "IdCardActivity";
        cardNumberInput = null;
        realNameInput = null;
        idNumberInput = null;
        cardCancelView = null;
        realNameCancelView = null;
        idNumberCancelView = null;
        faceImgView = null;
        backImgView = null;
        personImgView = null;
        bankRow = null;
        bankPicView = null;
        bankNameView = null;
        terminalCheckButton = null;
        titleView = null;
        faceImageData = null;
        backImageData = null;
        personImageData = null;
        photoFile = new File(Environment.getExternalStorageDirectory(),
                new SimpleDateFormat("").format(new Date()) + ".jpg");
        submitButton = null;
        
        
        selectImageDialog = null;
        imageFileName = "image.jpg";
        signValues = null;
        signature = null;
        requestParams = null;
        verifyTask = null;
        resultDialog = null;
        activateTask = null;
        registerStatus = null;
        photoPath = null;
        facePath = null;
        backPath = null;
        personPath = null;
        cardCancelView = null;
        fromGallery = false;
        
        
		clearListener = new IdCardClearListener(this);
		checkListener = new IdCardSubmitListener(this);
		bankClickListener = new IdCardBankSelectListener(this);
		photoClickListener = new IdCardPhotoDialogListener(this);
		selectImageListener = new IdCardPhotoDialogCallback(this);
		registerListener = new IdCardDialogConfirmCallback(this);
		cardCancelListener = new IdCardNameClearListener(this);
    }

    /**
     * Builds an "addMember" request in which the phone, terminal id, ID number and bank card
     * number are encrypted with TripleDesUtil, the name and bank name are passed through
     * AppUtils.encode, and the passwords go as stored. The reply is parsed as a JSON array. A null
     * reply or a parse failure leaves registerStatus unchanged.
     */
    static void requestAddMember(IdCardActivity activity) {
        Map map = new HashMap();
        map.put("method", "addMember");
        map.put("phone", TripleDesUtil.encrypt("", activity.phoneNumber));
        map.put("settlepass", activity.settlePass);
        map.put("loginpass", activity.loginPass);
        map.put("", TripleDesUtil.encrypt("", activity.terminalId));
        map.put("relname", AppUtils.encode(activity.realName));
        map.put("idcard", TripleDesUtil.encrypt("", activity.idCardNo));
        map.put("bankno", TripleDesUtil.encrypt("", activity.bankCardNo));
        map.put("bankname", AppUtils.encode(activity.bankName));
        String result = new HttpTextClient(activity, map).fetchFromStream();
        JSONArray array = null;
        if (result != null) {
            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }
        }
        if (array != null) {
            // Each element overwrites registerStatus, so the last element with a status wins: for
            // [{"status":"a"},{"status":"b"}] it ends as "b". An element without a status only
            // prints a stack trace.
            for (int i = 0; i < array.length(); i++) {
                try {
                    activity.registerStatus = array.getJSONObject(i).getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void goToLogin(IdCardActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        // The register stack is finished after the login activity is started, so the new screen is
        // already launched when the registration screens close.
        activity.finishRegisterStack();
    }

    /**
     * Reads the phone number, terminal id and both passwords that earlier steps saved under
     * "user_message_pref"; a missing key becomes an empty string.
     */
    static void loadRegisterInfo(IdCardActivity activity) {
        SharedPreferences sharedpreferences = activity.getSharedPreferences("user_message_pref", MODE_PRIVATE);
        activity.phoneNumber = sharedpreferences.getString(activity.getString(R.string.register_phone_number), "");
        activity.terminalId = sharedpreferences.getString(activity.getString(R.string.register_terminal_number), "");
        activity.loginPass = sharedpreferences.getString(activity.getString(R.string.register_login_paswd), "");
        activity.settlePass = sharedpreferences.getString(activity.getString(R.string.register_withdraw_paswd), "");
    }

    /**
     * Replaces requestParams with a new map on every call, so a rebuild after an edit picks up the
     * current field values. All values put here are Strings or null; the cast in the loop depends
     * on that. A slot with no decoded photo contributes a null image value.
     */
    static void buildSignedParams(IdCardActivity activity) {
        activity.requestParams = new HashMap();
        activity.requestParams.put("version", "1.0");
        activity.requestParams.put("app_key", "");
        activity.requestParams.put("service_type", "icardpay.mr.pos.user.reg");
        activity.requestParams.put("mobile", activity.phoneNumber);
        activity.requestParams.put("real_name", activity.realName);
        activity.requestParams.put("login_pwd", activity.loginPass);
        activity.requestParams.put("settle_pwd", activity.settlePass);
        activity.requestParams.put("bank_id", activity.bankIdText);
        activity.requestParams.put("card_no", activity.bankCardNo);
        activity.requestParams.put("user_type", "");
        activity.requestParams.put("terminal_id", activity.terminalId);
        activity.requestParams.put("idcard_no", activity.idCardNo);
        activity.requestParams.put("cred_img_a", activity.faceImageData);
        activity.requestParams.put("cred_img_b", activity.backImageData);
        activity.requestParams.put("cred_img_c", activity.personImageData);
        Object[] keys = activity.requestParams.keySet().toArray();
        activity.signValues = new ArrayList();
        // the signature covers the values in key order
        Arrays.sort(keys);
        // Sorted as Strings, the fifteen keys run app_key, bank_id, card_no, cred_img_a,
        // cred_img_b, cred_img_c, idcard_no, login_pwd, mobile, real_name, service_type,
        // settle_pwd, terminal_id, user_type, version; the values are collected in that order.
        for (Object key : keys) {
            String value = (String) activity.requestParams.get(key);
            activity.signValues.add(value);
        }
        activity.signature = SignUtils.sign(activity.signValues);
        // The sign entry is added after signing, so it is not part of its own input.
        activity.requestParams.put("sign", activity.signature);
    }

    /**
     * Creates a file named with the "idphoto_" prefix in ImageUtil.getPhotoDir and passes its Uri
     * in the "output" extra, which asks the camera app to write the picture there. Request code 1
     * is handled by the camera branch of onActivityResult.
     */
    static void takePhoto(IdCardActivity activity) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        String fileName = "idphoto_" + new SimpleDateFormat("").format(new Date()) + ".jpg";
        File file = new File(ImageUtil.getPhotoDir(), fileName);
        activity.photoPath = file.getAbsolutePath();
        // The slot path is set before the capture runs, so onSaveInstanceState keeps it if the
        // activity is recreated while the camera is open; it stays set even if the capture is
        // cancelled.
        switch (activity.pickTarget) {
            case R.id.id_face_img:
                activity.facePath = activity.photoPath;
                break;
            case R.id.id_back_img:
                activity.backPath = activity.photoPath;
                break;
            case R.id.id_person_img:
                activity.personPath = activity.photoPath;
                break;
            default:
                break;
        }
        intent.putExtra("output", Uri.fromFile(file));
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Posts the signed requestParams to Constants.gatewayUrl and parses the reply as a JSON
     * object. A null or unparsable reply leaves responseCode and responseMessage holding whatever
     * an earlier call stored.
     */
    static void requestRegister(IdCardActivity activity) {
        String result = new HttpTextClient(activity, activity.requestParams, Constants.gatewayUrl).fetchFromResponse();
        JSONObject object = null;
        if (result != null) {
            try {
                object = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                object = null;
            }
        }
        if (object != null) {
            try {
                // a response without these fields leaves the result fields unset
                object.getString("app_key");
                object.getString("mobile");
                activity.responseCode = object.getString("");
                activity.responseMessage = object.getString("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decodes the picture at picData into the slot chosen by pickTarget. On success it records the
     * path, shows the bitmap and keeps a Base64 copy that buildSignedParams sends as cred_img_a,
     * cred_img_b or cred_img_c. When decoding returns null, the slot's bitmap field becomes null,
     * its path and Base64 data keep their earlier values, and a toast suggests a local picture
     * (gallery) or freeing memory (camera).
     */
    private void setPickedImage(String picData) {
        switch (pickTarget) {
            case R.id.id_face_img:
                faceBitmap = ImageUtil.loadScaledBitmap(picData);
                if (faceBitmap == null) {
                	if(fromGallery) {
                		Toast.makeText(IdCardActivity.this, "不支持云相册等，请从本地选择", Toast.LENGTH_SHORT).show();
                	}else {
                		Toast.makeText(IdCardActivity.this, "请清理手机内存后，重新选择", Toast.LENGTH_SHORT).show();
                	}
                	break;
                }
                facePath = picData;
                ImageLoader.display(this, faceBitmap, faceImgView);
                faceImageData = ImageUtil.bitmapToBase64(faceBitmap);
                break;

            case R.id.id_back_img:
                backBitmap = ImageUtil.loadScaledBitmap(picData);
                if (backBitmap == null) {
                	if(fromGallery) {
                		Toast.makeText(IdCardActivity.this, "不支持云相册等，请从本地选择", Toast.LENGTH_SHORT).show();
                	}else {
                		Toast.makeText(IdCardActivity.this, "请清理手机内存后，重新选择", Toast.LENGTH_SHORT).show();
                	}
                	break;
                }
                backPath = picData;
                ImageLoader.display(this, backBitmap, backImgView);
                backImageData = ImageUtil.bitmapToBase64(backBitmap);
                break;

            case R.id.id_person_img:
                personBitmap = ImageUtil.loadScaledBitmap(picData);
                if (personBitmap == null) {
                	if(fromGallery) {
                		Toast.makeText(IdCardActivity.this, "不支持云相册等，请从本地选择", Toast.LENGTH_SHORT).show();
                	}else {
                		Toast.makeText(IdCardActivity.this, "请清理手机内存后，重新选择", Toast.LENGTH_SHORT).show();
                	}
                	break;
                }
                personPath = picData;
                ImageLoader.display(this, personBitmap, personImgView);
                personImageData = ImageUtil.bitmapToBase64(personBitmap);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String picData = null;
        switch (requestCode) {
            case 1:// 拍照
            	fromGallery = false;
                if (resultCode == RESULT_OK) {
                    if (photoPath != null) {
                        ImageUtil.scanMediaFile(this, photoPath);
                        setPickedImage(photoPath);
                    }
                } else {
                    // A cancelled capture deletes the prepared file, but the slot path set in
                    // takePhoto stays.
                    if (photoPath != null) {
                        ImageUtil.deleteFile(photoPath);
                    }
                }

                break;

            case 2: {// 从相册中选择图片
            	fromGallery = true;
            	if (intent != null) {
            		Uri uri;
            		if (intent != null) {
            			uri = intent.getData();
            			// Asks the media store for the file path (the DATA column) behind the
            			// picked Uri; if the cursor is null, setPickedImage still runs with a null
            			// path.
            			Cursor cursor = managedQuery(uri,
            					new String[] {
            				MediaStore.Images.Media.DATA
            					},
            					null, null, null);
            			if (cursor != null) {
            				int pos = cursor
            					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            				cursor.moveToFirst();

            				picData = cursor.getString(pos);
            			}
            		}

            		setPickedImage(picData);
            	}
            	break;
            }

            case 3:
            	break;

            // Reads the bank's image, text resource and id from the result extras; the id is kept
            // as its decimal text, so BankId 3 becomes bank_id "3".
            case 4: {// 从银行列表选择新银行
            	if (intent == null) {
            		break;
            	}
                Bundle bundle = intent.getExtras();
                bankPicView.setVisibility(View.VISIBLE);
                bankImageRes = bundle.getInt("ItemImage");
                bankTextRes = bundle.getInt("ItemText");
                bankId = bundle.getInt("BankId");
                bankPicView.setBackgroundResource(bankImageRes);
                bankNameView.setText(getString(bankTextRes));
                bankIdText = String.valueOf(bankId);
                break;

            }

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.register_idcard_check);
        titleView = (TextView) findViewById(R.id.order_hint_title);
        titleView.setText(getString(R.string.id_card_activity_title));
        bankRow = (RelativeLayout) findViewById(R.id.card_bank_rtl);
        bankPicView = (ImageView) findViewById(R.id.bank_pic_img);
        bankNameView = (TextView) findViewById(R.id.bank_name_text);

        cardNumberInput = (EditText) findViewById(R.id.card_number_input);
        cardCancelView = (ImageView) findViewById(R.id.card_cancel_ivw);
        AppUtils.initCardNumberInput(cardNumberInput);
        cardNumberInput.addTextChangedListener(new ViewVisibilityWatcher(cardCancelView));
        cardCancelView.setOnClickListener(cardCancelListener);
        
        
        bankPicView.setVisibility(View.GONE);
        bankRow.setOnClickListener(bankClickListener);
        terminalCheckButton = (Button) findViewById(R.id.member_register_terminal_check);
        terminalCheckButton.setOnClickListener(checkListener);

        realNameCancelView = (ImageView) findViewById(R.id.user_real_name_cancle);
        realNameInput = (EditText) findViewById(R.id.user_real_name_get);
        idNumberCancelView = (ImageView) findViewById(R.id.user_id_number_cancle);
        idNumberInput = (EditText) findViewById(R.id.user_id_number_get);
        realNameInput.addTextChangedListener(new ViewVisibilityWatcher(realNameCancelView));
        idNumberInput.addTextChangedListener(new ViewVisibilityWatcher(idNumberCancelView));
        realNameCancelView.setOnClickListener(clearListener);
        idNumberCancelView.setOnClickListener(clearListener);

        faceImgView = (ImageView) findViewById(R.id.id_face_img);
        backImgView = (ImageView) findViewById(R.id.id_back_img);
        personImgView = (ImageView) findViewById(R.id.id_person_img);

        // The three image views share one listener; their ids are the values pickTarget takes,
        // which takePhoto and setPickedImage switch on.
        faceImgView.setOnClickListener(photoClickListener);
        backImgView.setOnClickListener(photoClickListener);
        personImgView.setOnClickListener(photoClickListener);
        if (bundle != null) {

            facePath = bundle.getString("mIdFaceImgPath");
            backPath = bundle.getString("mIdBackImgPath");
            personPath = bundle.getString("mIdPersonImgPath");
            bankImageRes = bundle.getInt("ItemImage");
            bankTextRes = bundle.getInt("ItemText");
            bankId = bundle.getInt("BankId");
            if (facePath != null) {
            	
                System.out.println("tester ==test== "+facePath);
                faceBitmap = ImageUtil.loadScaledBitmap(facePath);
                ImageLoader.display(this, faceBitmap, faceImgView);
                faceImageData = ImageUtil.bitmapToBase64(faceBitmap);
            }
            if (backPath != null) {
            	System.out.println("tester ==test== "+backPath);
                backBitmap = ImageUtil.loadScaledBitmap(backPath);
                ImageLoader.display(this, backBitmap, backImgView);
                backImageData = ImageUtil.bitmapToBase64(backBitmap);
            }
            if (personPath != null) {
            	
                System.out.println("tester ==test== "+personPath);
                personBitmap = ImageUtil.loadScaledBitmap(personPath);
                ImageLoader.display(this, personBitmap, personImgView);
                personImageData = ImageUtil.bitmapToBase64(personBitmap);
            }
            // getInt returns 0 for an absent key, so 0 means no bank was chosen and the row stays
            // hidden.
            if (bankImageRes != 0) {
                bankPicView.setVisibility(View.VISIBLE);
                bankPicView.setBackgroundResource(bankImageRes);
                bankNameView.setText(getString(bankTextRes));
                bankIdText = String.valueOf(bankId);
            }
        }
    }	

    @Override
    protected void onDestroy() {
        // Recycles each bitmap not already recycled and drops the references, then requests a
        // garbage collection.
        super.onDestroy();

        if (faceBitmap != null && !faceBitmap.isRecycled()) {
            faceBitmap.recycle();
            faceBitmap = null;
        }
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
            backBitmap = null;
        }

        if (personBitmap != null && !personBitmap.isRecycled()) {
            personBitmap.recycle();
            personBitmap = null;
        }
        System.gc();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        facePath = bundle.getString("mIdFaceImgPath");
        backPath = bundle.getString("mIdBackImgPath");
        personPath = bundle.getString("mIdPersonImgPath");
        bankImageRes = bundle.getInt("ItemImage");
        bankTextRes = bundle.getInt("ItemText");
        bankId = bundle.getInt("BankId");
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Only the three photo paths and the bank resource ids and id are saved; the bitmaps and
        // Base64 data are rebuilt from the paths in onCreate. The keys must match those read in
        // onCreate and onRestoreInstanceState.
        super.onSaveInstanceState(bundle);
        bundle.putString("mIdFaceImgPath", facePath);
        bundle.putString("mIdBackImgPath", backPath);
        bundle.putString("mIdPersonImgPath", personPath);
        bundle.putInt("ItemImage", bankImageRes);
        bundle.putInt("ItemText", bankTextRes);
        bundle.putInt("BankId", bankId);
    }
}
