/*
 * Collects three ID photos (front, back and the person holding the card), shows each one scaled
 * and keeps it as Base64 text for upload. selectedImageId names the image view a picture belongs
 * to, and both takePhoto and onActivityResult route on it. Camera results arrive as request 1 and
 * gallery results as request 2. buildSignedParams assembles and signs the map that ModifyUserTask
 * sends, and the confirm dialog's listener then chains into IdStatusTask, which may finish this
 * activity with result code 33. Image paths survive recreation through the saved-instance Bundle.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.ImageLoader;
import com.calvivan.wft.common.RegisterDialog;
import com.calvivan.wft.common.RegisterListener;
import com.calvivan.wft.common.SelectImageDialog;
import com.calvivan.wft.common.SelectImageListener;
import com.calvivan.wft.crypto.SignUtils;
import com.calvivan.wft.register.ImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 身份认证
 */
public class UserIdCommitActivity extends BaseActivity {

    String TAG = "UserIdCommitActivity";

    private TextView titleText = null;
    private Button submitButton = null;
    private ImageView faceImageView = null;
    private ImageView backImageView = null;
    private ImageView personImageView = null;
    private Bitmap faceBitmap;
    private Bitmap backBitmap;
    private Bitmap personBitmap;
    SelectImageDialog selectImageDialog = null;
    /**
     * Parameter values in sorted-key order, which is the input handed to SignUtils.sign. The list
     * is rebuilt on every buildSignedParams call.
     */
    List signValues = null;
    String sign = null;
    /**
     * Request map filled by buildSignedParams and sent by ModifyUserTask. It is null until the
     * first build.
     */
    Map params = null;
    /**
     * The running upload task, or null. ModifyUserTask sets it back to null in onPostExecute.
     */
    ModifyUserTask uploadTask = null;
    /**
     * Target file of the latest camera capture. onActivityResult scans it on success and deletes
     * it on cancel.
     */
    String currentImagePath = null;
    /**
     * Source path of each slot's picture. These are the only per-slot values saved across
     * recreation.
     */
    String faceImgPath = null;
    String backImgPath = null;
    String personImgPath = null;
    /**
     * Base64 of each slot's scaled bitmap, sent as cred_img_a, cred_img_b and cred_img_c. A slot
     * that was never filled stays null.
     */
    String faceImgData;
    String backImgData;
    String personImgData;
    /**
     * View id of the slot being filled: id_face_img, id_back_img or id_person_img. The initial 0
     * matches no slot, so a returned picture falls to the default branch and is ignored.
     */
    int selectedImageId = 0;
    /**
     * Outcome fields written by ModifyUserTask from the gateway response and read by it and by
     * IdCommitConfirmListener.
     */
    String resultCode;
    String resultMessage;
    RegisterDialog resultDialog = null;
    /**
     * Running status query, or null. IdStatusTask clears it in onPostExecute.
     */
    IdStatusTask statusTask = null;
    /**
     * Status text parsed by IdStatusTask, which stays null until a query returns one.
     */
    String idCardStatus = null;
    /**
     * Chooses which toast explains a failed bitmap load: true after request 2, false after request
     * 1.
     */
    private boolean fromGallery = false;


    private View.OnClickListener imageClickListener = new UserIdCommitClickListener(this);


    SelectImageListener selectImageListener = new PhotoSourceListener(this);

    /**
     * 调用相机拍照，照片保存到本地文件
     */
    static void takePhoto(UserIdCommitActivity activity) {
        // The camera writes to the EXTRA_OUTPUT file, so the path is decided here and stored
        // before the camera starts. onActivityResult reads the path back instead of taking it from
        // the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "weifutong_" + new SimpleDateFormat("").format(new Date()) + ".jpg";
        File file = new File(ImageUtil.getPhotoDir(), fileName);
        activity.currentImagePath = file.getAbsolutePath();
        // The slot's path is set now as well, so onSaveInstanceState keeps it if the activity is
        // recreated while the camera is open.
        switch (activity.selectedImageId) {
            case R.id.id_face_img:
                activity.faceImgPath = activity.currentImagePath;
                break;
            case R.id.id_back_img:
                activity.backImgPath = activity.currentImagePath;
                break;
            case R.id.id_person_img:
                activity.personImgPath = activity.currentImagePath;
                break;
            default:
                break;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Request code 1 is the one onActivityResult treats as a camera capture.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 组装提交参数，按参数名排序后对参数值签名
     */
    static void buildSignedParams(UserIdCommitActivity activity) {
        // A new map is built on each call, so nothing from an earlier build remains. The three
        // image values are null for any slot that was never filled.
        activity.params = new HashMap();
        activity.params.put("version", "1.0");
        activity.params.put("app_key", "");
        activity.params.put("service_type", "icardpay.mr.pos.modify.user");
        activity.params.put("mobile", AppUtils.getMobile(activity));
        activity.params.put("modify_type", "1");
        activity.params.put("cred_img_a", activity.faceImgData);
        activity.params.put("cred_img_b", activity.backImgData);
        activity.params.put("cred_img_c", activity.personImgData);
        // Keys are sorted before the values are collected, which gives the signature input a fixed
        // order whatever the HashMap iteration order is. For example, the keys sort as app_key,
        // cred_img_a, cred_img_b, cred_img_c, mobile, modify_type, service_type, version, and the
        // values are taken in that order.
        Object[] keys = activity.params.keySet().toArray();
        activity.signValues = new ArrayList();
        Arrays.sort(keys);
        for (Object key : keys) {
            // The cast relies on every value being a String.
            String value = (String) activity.params.get(key);
            activity.signValues.add(value);
        }
        activity.sign = SignUtils.sign(activity.signValues);
        // sign is added only after signing, so it is never part of its own input.
        activity.params.put("sign", activity.sign);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picdata = null;
        // Request 1 is the capture started by takePhoto and request 2 is a gallery pick. Any other
        // request code returns without touching a slot.
        switch (requestCode) {
            case 1:
                fromGallery = false;
                // On success the captured file is registered with the media scanner and its path
                // is used. On cancel or failure the prepared target file is deleted and no slot
                // changes.
                if (resultCode == RESULT_OK) {
                    if (currentImagePath != null) {
                        ImageUtil.scanMediaFile(this, currentImagePath);
                        picdata = currentImagePath;
                    } else {
                        return;
                    }

                } else {
                    if (currentImagePath != null) {
                        ImageUtil.deleteFile(currentImagePath);
                    }
                    return;

                }
                break;
            case 2:
                fromGallery = true;
                if (data != null) {
                    if (data != null) {
                        // 得到图片的全路径
                        Uri uri = data.getData();
                        // The content URI is resolved to a file path through the MediaStore DATA
                        // column. If the cursor is null, picdata stays null.
                        Cursor c = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (c != null) {
                            int pathIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            c.moveToFirst();
                            picdata = c.getString(pathIndex);
                        }
                    }
                } else {
                    return;
                }
                break;
            default:
                return;
        }

        // The picture goes to the slot named by selectedImageId. Each case loads a scaled bitmap,
        // shows it and re-encodes it to Base64 for upload.
        switch (selectedImageId) {
            // 正面照
            case R.id.id_face_img:

                faceImgPath = picdata;
                faceBitmap = ImageUtil.loadScaledBitmap(faceImgPath);
                // When loading fails, a toast suited to the picture's source is shown, and the
                // code then goes on to the display and encode steps.
                if (faceBitmap == null) {
                    if (fromGallery) {
                        Toast.makeText(this, "不支持云相册等，请从本地选择", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "请清理手机内存后，重新选择", Toast.LENGTH_SHORT).show();
                    }
                }
                ImageLoader.display(this, faceBitmap, faceImageView);
                faceImgData = ImageUtil.bitmapToBase64(faceBitmap);

                break;
            // 背面照
            case R.id.id_back_img:
                backImgPath = picdata;
                // The same steps as the front slot, applied to the back image.
                backBitmap = ImageUtil.loadScaledBitmap(backImgPath);
                if (backBitmap == null) {
                    if (fromGallery) {
                        Toast.makeText(this, "不支持云相册等，请从本地选择", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "请清理手机内存后，重新选择", Toast.LENGTH_SHORT).show();
                    }
                }
                ImageLoader.display(this, backBitmap, backImageView);
                backImgData = ImageUtil.bitmapToBase64(backBitmap);
                break;
            // 手持身份证照
            case R.id.id_person_img:
                personImgPath = picdata;
                // The same steps as the front slot, applied to the handheld image.
                personBitmap = ImageUtil.loadScaledBitmap(personImgPath);
                if (personBitmap == null) {
                    if (fromGallery) {
                        Toast.makeText(this, "不支持云相册等，请从本地选择", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "请清理手机内存后，重新选择", Toast.LENGTH_SHORT).show();
                    }
                }
                ImageLoader.display(this, personBitmap, personImageView);
                personImgData = ImageUtil.bitmapToBase64(personBitmap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_idcommit_activity);
        titleText = (TextView) findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.id_card_activity_title));

        faceImageView = (ImageView) findViewById(R.id.id_face_img);
        backImageView = (ImageView) findViewById(R.id.id_back_img);
        personImageView = (ImageView) findViewById(R.id.id_person_img);
        // All three image views share one click listener.
        faceImageView.setOnClickListener(imageClickListener);
        backImageView.setOnClickListener(imageClickListener);
        personImageView.setOnClickListener(imageClickListener);

        submitButton = (Button) findViewById(R.id.member_register_terminal_check);
        submitButton.setOnClickListener(submitClickListener);

        // On recreation the saved paths are loaded from disk again, so the previews and Base64
        // data are rebuilt. The bitmaps themselves are never put in the Bundle.
        if (savedInstanceState != null) {
            faceImgPath = savedInstanceState.getString("mIdFaceImgPath");
            backImgPath = savedInstanceState.getString("mIdBackImgPath");
            personImgPath = savedInstanceState.getString("mIdPersonImgPath");

            if (faceImgPath != null) {
                System.out.println("demo ==test== " + faceImgPath);

                faceBitmap = ImageUtil.loadScaledBitmap(faceImgPath);
                ImageLoader.display(this, faceBitmap, faceImageView);
                faceImgData = ImageUtil.bitmapToBase64(faceBitmap);
            }

            if (backImgPath != null) {
                System.out.println("demo ==test== " + backImgPath);

                backBitmap = ImageUtil.loadScaledBitmap(backImgPath);
                ImageLoader.display(this, backBitmap, backImageView);
                backImgData = ImageUtil.bitmapToBase64(backBitmap);
            }

            if (personImgPath != null) {
                System.out.println("demo ==test== " + personImgPath);
                personBitmap = ImageUtil.loadScaledBitmap(personImgPath);
                ImageLoader.display(this, personBitmap, personImageView);
                personImgData = ImageUtil.bitmapToBase64(personBitmap);
            }
        }
    }

    /**
     * 提交按钮的点击监听
     */
    private View.OnClickListener submitClickListener = new IdCardSubmitListener(this);


    /**
     * Handed to the RegisterDialog that ModifyUserTask builds after an upload.
     */
    RegisterListener confirmListener = new IdCommitConfirmListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled and its field cleared, and the isRecycled check keeps a bitmap
        // from being recycled twice.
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
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, which already read the same keys. It restores only the paths,
        // not the bitmaps or the Base64 data.
        faceImgPath = savedInstanceState.getString("mIdFaceImgPath");
        backImgPath = savedInstanceState.getString("mIdBackImgPath");
        personImgPath = savedInstanceState.getString("mIdPersonImgPath");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate and onRestoreInstanceState.
        outState.putString("mIdFaceImgPath", faceImgPath);
        outState.putString("mIdBackImgPath", backImgPath);
        outState.putString("mIdPersonImgPath", personImgPath);
    }
}
