/*
 * Activity with no layout of its own that opens the camera at once, writes the returned bitmap as
 * photo.png in the app's external pictures directory, starts AskPicCutAct, and always finishes.
 */
package com.pelnodex.view.snapphoto.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelnodex.activity.AskPicCutAct;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照：由系统相机拍照，存为图片目录下的 photo.png，再交给 AskPicCutAct 裁剪
 */
public class CaptureAct extends Activity {
	private static final int TAKE_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
			// With ACTION_IMAGE_CAPTURE and no output URI, the camera returns only a small bitmap
			// in the "data" extra.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality of 100 has no effect.
				photo.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				Intent intent = new Intent(this, AskPicCutAct.class);
				// Reached only after the file is written; if writing fails, the stack trace is
				// printed and no cutting screen opens.
				intent.putExtra("isEnterPhoto", 0);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Finishes whether the photo was taken, cancelled or failed.
		finish();
	}
}
