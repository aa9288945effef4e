/*
 * Gets a cropped picture and uploads it with a short question text. onCreate either crops a fixed
 * photo.png at once or offers a gallery pick whose result is cropped in turn; the crop result,
 * request 3, is shown as the preview and kept as Base64 in picBase64. upPhoto checks the text,
 * builds a JSON body and calls PhotoUpLogic on a new thread, then reports the outcome through the
 * main-thread handler, which closes the screen on success.
 */
package com.pelnodex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.logic.PhotoUpLogic;
import com.pelnodex.utils.ImageUtils;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.dorverix.ekl.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class AskPicCutAct extends Activity implements View.OnClickListener{
	
	private static final String LOG_TAG = "AskPicCutAct";
	
	/**
	 * Codes the upload thread posts to handler: -1 for any exception, 2 when the server result is
	 * "1", 3 for any other result.
	 */
	private static final int MSG_NET_FAIL = -1;
	private static final int MSG_SUCCESS = 2;
	private static final int MSG_FAIL = 3;
	private ImageView pictureView = null;
	private EditText inputEt;
	private Button upBtn;
	private String strEt = null;
	
	String photoPath;
	private RelativeLayout rl;
	private Button leftBtn, rightBtn;
	private TextView message;
	
	/**
	 * Stays null until a crop returns a bitmap; upPhoto treats null as no picture.
	 */
	private String picBase64;
	private PhotoUpLogic logic = new PhotoUpLogic(); 
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ask_piccut);
		init();
		
		// Only the value 1 opens the gallery dialog; a missing extra defaults to 0, so the crop of
		// photo.png in the app's pictures folder starts at once.
		int isEnterPhoto = getIntent().getIntExtra("isEnterPhoto", 0);
		if (isEnterPhoto != 1){
			photoPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)+ File.separator + "photo.png";
			File temp = new File(photoPath);
			startPhotoZoom(Uri.fromFile(temp));//打开系统自带的裁剪
		}else{
			ShowPickDialog();
		}
	}
	
	private void init(){
		pictureView = (ImageView) findViewById(R.id.imageButton1tt);
		inputEt = (EditText) findViewById(R.id.input_et);
		upBtn = (Button) findViewById(R.id.up_btn);
		upBtn.setOnClickListener(this);
		
		rl = (RelativeLayout)findViewById(R.id.titlebar_rl);
		leftBtn = (Button)findViewById(R.id.left_bt);
		rightBtn = (Button)findViewById(R.id.right_bt);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);
		message = (TextView)findViewById(R.id.user_head_title);
		message.setText("拍照结果");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_btn:
			upPhoto();
			break;
		case R.id.left_bt:
			onBackPressed();
			break;
		}
		
	}
	
	private void upPhoto(){
		// Checked before any worker starts, so an offline device gets a toast and no upload.
		if(!NetUtils.CheckNetwork(this)){
			SystemInfo.toast(this, "联网异常，请检查网络 ");
			return ;
		}
		
		new Thread(){
			
			@Override
			public void run() {
				try {
                     strEt = inputEt.getText().toString();
			 	     strEt = strEt.trim();
			 	    
	                 // Both checks return before any upload: no text and no picture, or trimmed
	                 // text longer than 30 characters.
	                 if (TextUtils.isEmpty(strEt) &&  picBase64 == null) {
	                	   	SystemInfo.toast(AskPicCutAct.this, "请输入文字或 拍照");
	                	   	return;
	                 }
	                 
	                 if (strEt.length() > 30 ) {
	                	    SystemInfo.toast(AskPicCutAct.this, "请输入15字以内");
	                	    return;
	                 }
	              
		          	 // With a picture but no text, a preset help text is picked; nextInt(4) yields
		          	 // 0 to 3, so every index is valid.
		          	 if (TextUtils.isEmpty(strEt)){
		          		String[] helpTexts = {"求助春哥，帮忙看看这题怎么做，感谢！", "求助大神，帮忙看看这题怎么做，感谢！", "求助学霸君，帮忙看看这题怎么做，感谢！", "求助老师，帮忙看看这题怎么做，感谢！"};
		          		Random random = new Random();
		          		int num = random.nextInt(helpTexts.length);
		          		strEt = helpTexts[num];
		          	 }
					
					// Body sent to the server: user id from ShareUtil, a fixed course name, the
					// Base64 picture and the description.
					Map<String,String> map = new HashMap<String, String>();
					// 参数的封装
                    String uId = ShareUtil.getUId(AskPicCutAct.this);
					map.put("userId", uId);
					map.put("courseName", "行测");
					map.put("picture", picBase64);
					map.put("questionDescr", strEt);
				
					JSONObject jsonObject = new JSONObject(map);
					map = new HashMap<String, String>();
					
					// The reply map's result value picks the message; a missing result makes
					// equals throw, which lands in the catch as MSG_NET_FAIL.
					String result = (String) logic.photoUp(jsonObject).get("result");
					Log.i(LOG_TAG, "result================" +  result);
					if (result.equals("1")){
						Message msg = new Message();
						msg.what = MSG_SUCCESS;
						handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = MSG_FAIL;
						handler.sendMessage(msg);
					}
                   
				} catch (Exception e) {
					Message message = new Message();
					message.what = MSG_NET_FAIL;
					handler.sendMessage(message);
					e.printStackTrace();
				}
			};
		}.start();
	}

	
	
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * show toasts and call finish.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NET_FAIL:
				SystemInfo.toast(AskPicCutAct.this, "网络加载数据失败");
				break;
			case MSG_SUCCESS:
				SystemInfo.toast(AskPicCutAct.this, "拍照上传 成功 ");
				finish();	
				break;
			case MSG_FAIL:
				SystemInfo.toast(AskPicCutAct.this, "拍照上传失败 ");
				break;
			default:
				break;
			}
		}
		
	};
	
    
	/**
	 * The negative button opens the gallery under request 1, whose result onActivityResult hands
	 * to the cropper; the positive button leaves this screen.
	 */
	private void ShowPickDialog() {
		new AlertDialog.Builder(this)
				.setTitle("从相册选择图片...")
				.setNegativeButton("相册",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_PICK,null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
								startActivityForResult(intent, 1);
							}
						})
				.setPositiveButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								dialog.dismiss();
								onBackPressed();
							}
						}).show();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent stops a cancelled pick or crop; a cancelled camera starts no crop.
		switch (requestCode) {
		case 1:
			if (data != null) {
				startPhotoZoom(data.getData());
			} else {
				return;
			}

			break;
		case 2:
			// Request 2 crops a fixed xiaoma.jpg at the external storage root, and only when the
			// result code is RESULT_OK.
			File temp = new File(Environment.getExternalStorageDirectory()+ "/xiaoma.jpg");
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case 3: // 裁剪结果
			// The cropped bitmap arrives in the intent extras because startPhotoZoom asks for
			// return-data.
			if (data != null) {
				setPicToView(data);
			}
            break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 裁剪图片的具体实现
		public void startPhotoZoom(Uri uri) {
			// Opens a crop activity with a 10:11 aspect and a 480 by 240 output; return-data asks
			// it to send the bitmap back in the data extra, received as request 3.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 10);
			intent.putExtra("aspectY", 11);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 240);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}
		
	// 裁剪图片后，处理图片
		private void setPicToView(Intent picdata) {
			// Without extras nothing changes and picBase64 keeps its previous value; otherwise the
			// bitmap becomes both the preview background and the Base64 upload string.
			Bundle extras = picdata.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				Drawable drawable = new BitmapDrawable(photo);
				picBase64 = ImageUtils.bitmapToBase64(photo);

				pictureView.setBackgroundDrawable(drawable);
			}
		}
	

}
