/*
 * Static helpers for photo files that share no state and can be called in any order. One decodes
 * an image file at reduced size, and another compresses a bitmap to low-quality JPEG and returns
 * it as Base64 text. The rest return a subfolder of the shared Pictures directory (creating it if
 * absent), ask the media scanner to index a file, and delete a file if it exists.
 */
package com.calvivan.wft.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public final class ImageUtil {

    /**
     * Decodes in two passes. The first reads only the image dimensions, and the second decodes the
     * pixels with a sample size chosen from them. Returns null if decoding fails or runs out of
     * memory.
     */
    public static Bitmap loadScaledBitmap(final String imagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, options);

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // The sample size is the smaller of the two rounded ratios against 800x480, so the image
        // shrinks only as far as its less oversized side allows. For 3200x1920, both ratios are 4,
        // so the result is 800x480. For 1600x480, the ratios are 2 and 1, so it takes 1 and does
        // not shrink. Results of 0 or 1 both mean no scaling to BitmapFactory.
        if (height > 800 || width > 480) {
            final int heightRatio = Math.round((float) height / 800);
            final int widthRatio = Math.round((float) width / 480);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Shrink large images when decoding
        options.inSampleSize = inSampleSize;
        // Decode the pixels this time
        options.inJustDecodeBounds = false;

        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
        }
        return scaledBitmap;
    }

    public static File getPhotoDir() {
        File photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"payapp");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        return photoDir;
    }
    
    public static String bitmapToBase64(Bitmap bitmap) {

        // A null bitmap skips all work and returns null.
        String result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // Quality 30 of 100 keeps the encoded string short at the cost of detail. With
                // Base64.DEFAULT the output contains line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public static void scanMediaFile(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }
    
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        // A path that does not exist is a no-op. The result of delete is not reported to the
        // caller.
        if (file.exists()) {
            file.delete();
        }
    }
}
