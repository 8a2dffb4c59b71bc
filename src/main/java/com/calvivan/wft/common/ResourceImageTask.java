package com.calvivan.wft.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a raw resource into a bitmap off the UI thread, caches it under its id string and then
 * sets it on the ImageView.
 */
final class ResourceImageTask extends AsyncTask<Integer, Object, Object> {

	ImageView imageView = null;

	ResourceImageTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		// Depends on ImageLoader.initCache having stored the context before execute() was called.
		Context context = ImageLoader.appContext;
		Integer id = params[0];
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Marks the bitmap as purgeable, with shared input, for the decoder.
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream in = context.getResources().openRawResource(id);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String key = String.valueOf(params[0]);
		// Stores only when the key is absent, so if two tasks run for the same id the first bitmap
		// is kept. A failed decode, which gives null, is never cached.
		if (ImageLoader.cache.get(key) == null && bitmap != null)
			ImageLoader.cache.put(key, bitmap);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap image = (Bitmap) result;
		// Runs on the UI thread and sets the bitmap even when it is null.
		imageView.setImageBitmap(image);
		super.onPostExecute(image);
	}
}
