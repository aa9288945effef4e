/*
 * Shows the follow-up conversation for one reply and lets the user post a new entry with text, a
 * cropped photo, or both. Worker threads call TalkLogic to fetch the list and UnloadReplyLogic to
 * post, and report back to the UI thread through the handler by message code. A successful post
 * clears the input and starts a reload. The photo path runs from the picker dialog to the gallery
 * (request 1) or camera (request 2), then to crop (request 3). The cropped bitmap is
 * Base64-encoded into tp, and upPhoto sends it. The reply and problem ids come from the launching
 * intent's extras.
 */
package com.pelnodex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.adapter.TalkAda;
import com.pelnodex.base.BaseAct;
import com.pelnodex.bean.Talk;
import com.pelnodex.logic.TalkLogic;
import com.pelnodex.logic.UnloadReplyLogic;
import com.pelnodex.utils.ImageUtils;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.dorverix.ekl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TalkAct extends BaseAct implements View.OnClickListener {
	private static final String LOG_TAG = "TalkAct";
	private TalkLogic logic = new TalkLogic();
	/**
	 * Backs the adapter. The handler refills it in place on the UI thread, because the adapter
	 * keeps this same list reference.
	 */
	private List<Talk> talks = new ArrayList<Talk>();
	protected static final int MSG_SUCCESS = 2;
	protected static final int MSG_SUCCESS_MORE = 4;
	protected static final int MSG_NET_FAIL = -1;
	protected static final int MSG_FAIL = 3;
	protected static final int MSG_UPLOAD_SUCCESS = 5;
	/**
	 * Base64 picture set by setPicToView, or null when there is none. upPhoto sends "" in its
	 * place, and every upload outcome resets it to null so a picture is posted at most once.
	 */
	private String tp = null;
	private UnloadReplyLogic uploadReplyLogic = new UnloadReplyLogic();
	private ListView lstv;
	private TalkAda adapter;
	private EditText inptuEt;
	private TextView message;
	private Button leftBtn;
	private Button rightBtn;
	private RelativeLayout rl;
	private String strEt = null;
	private Button photoBtn;
	private Button sendBtn;
	@Override
	protected int loadLayout() {
		return R.layout.act_talk;
	}

	/**
	 * Static, so it holds the "uId" extra of whichever instance ran findView last.
	 */
	public static String userId = "";
	/**
	 * Created with the activity, so handleMessage runs on the UI thread. Only code 0 carries a
	 * list in obj; the other codes leave obj null, and the cast of null is harmless.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			List<Talk> result = (List<Talk>) msg.obj;
			switch (msg.what) {
			case 0:
				talks.clear();
				talks.addAll(result);
				adapter.notifyDataSetChanged();
				break;
			case 1:
				 adapter.notifyDataSetChanged();
				break;
			case MSG_FAIL:
				SystemInfo.toast(TalkAct.this,"网络加载数据失败 ");
				break;
			case MSG_NET_FAIL:
				SystemInfo.toast(TalkAct.this,"网络加载数据异常");
				break;
			// Clears the input and starts a fresh fetch. The notify here only redraws the current
			// list; the new rows arrive later as code 0.
			case MSG_UPLOAD_SUCCESS:
				inptuEt.setText("");
				loadData(0);
				adapter.notifyDataSetChanged();
				tp =null;
				break;
			default:
				break;
			}
		};
	};

	public TalkAct() {
		super(R.string.app_name);
	}

	@Override
	protected void findView() {
		rl = (RelativeLayout) findViewById(R.id.titlebar_rl);

		leftBtn = (Button) findViewById(R.id.left_bt);
		rightBtn = (Button) findViewById(R.id.right_bt);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.selector_bar_item_back);
		rightBtn.setVisibility(View.GONE);
		message = (TextView) findViewById(R.id.user_head_title);
		message.setText("追问");
		// Read here because findView runs before the other setup hooks of this activity.
		userId =this.getIntent().getStringExtra("uId");
		photoBtn =(Button) findViewById(R.id.photo_talk_bt);
		sendBtn =(Button) findViewById(R.id.send_talk_bt);
		inptuEt =(EditText) findViewById(R.id.answer_talk_et);
		adapter = new TalkAda(TalkAct.this, talks);
		lstv = (ListView) findViewById(R.id.talk_lv);
		lstv.setAdapter(adapter);
		// The first fetch starts only after the adapter is attached, so the code-0 notify has a
		// list view to update.
		loadData(0);
	}

	@Override
	protected void regListener() {
		leftBtn.setOnClickListener(this);
		photoBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	// 网络请求方法
	private void upPhoto() {
		// When the network check fails, no thread is started and any pending picture stays in tp.
		if (!NetUtils.CheckNetwork(TalkAct.this)) {
			SystemInfo.toast(TalkAct.this,"联网异常，请检查网络 ");
		} else {
			new Thread() {
				public void run() {
					try {

						strEt = inptuEt.getText().toString();
						strEt =strEt.trim();
						// Posting needs either non-blank text or a picture. For example, input "
						// " with tp null trims to "" and only prompts the user. Input "hi" with tp
						// null sends replyDescr "hi" and picture "".
						if ((!TextUtils.isEmpty(strEt)) || (tp !=null)) {
							if(tp == null){
								tp ="";
							}
							if(strEt == null){
								strEt ="";
							}
							
							Intent intent = TalkAct.this.getIntent();
							String problemId =intent.getStringExtra("problemId");
							String replyId =intent.getStringExtra("replyId");
							String uId =ShareUtil.getUId(TalkAct.this);
							Map<String, String> map = new HashMap<String, String>();
							map.put("userId", uId);
							map.put("problemId", problemId);
							map.put("quoteReplyId", replyId);
							map.put("replyDescr", strEt);
							map.put("picture", tp);
							Log.i(LOG_TAG, "problemId================" + problemId);
							// Builds the body from keys userId, problemId, quoteReplyId,
							// replyDescr and picture; replyId from the intent becomes
							// quoteReplyId.
							JSONObject jsonObject = new JSONObject(map);
							Map<Object, Object> maps = uploadReplyLogic.unloadReply(jsonObject);
							String result =(String) maps.get("result");
							Log.i(LOG_TAG, "result================" + result);
							// Only result "1" counts as success. Any other value gives MSG_FAIL,
							// and an exception below gives MSG_NET_FAIL.
							if (result.equals("1")) {
								tp =null;
								Message msg = new Message();
								msg.what = MSG_UPLOAD_SUCCESS;
								handler.sendMessage(msg);
							} else {
								tp =null;
								Message msg = new Message();
								msg.what = MSG_FAIL;
								handler.sendMessage(msg);
							}
						} else {
							SystemInfo.toast(TalkAct.this,"请输入文字或 拍照");
						}

					} catch (Exception e) {
						tp =null;
						Message message = new Message();
						message.what = MSG_NET_FAIL;
						handler.sendMessage(message);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Each call starts its own thread, so the network request never blocks the UI thread.
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData(what);

			}
		}).start();

	}

	/**
	 * Runs on a worker thread and touches the UI only through the handler. It fetches the
	 * conversation for the intent's replyId. On result "1" it posts the "questionCloseList" entry
	 * as code 0; otherwise it posts MSG_FAIL, and on any exception MSG_NET_FAIL. The what argument
	 * is not read.
	 */
	public void getData(int what) {
		List<Talk> list = new ArrayList<Talk>();
		Message msg = null;
		try {
			Intent intent = this.getIntent();
			String replyId =intent.getStringExtra("replyId");
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("replyId", replyId);
			JSONObject jsonObject = new JSONObject(parmas);
			Map<Object, Object> maps = logic.talk(jsonObject);
			String result =(String) maps.get("result");
			list =(List<Talk>) maps.get("questionCloseList");
			Log.i(LOG_TAG, "获取对话列表的result================" + result);
			if (result.equals("1")) {
				msg = new Message();
				msg.what = 0;
				msg.obj = list;
				handler.sendMessage(msg);
			} else {
				msg = new Message();
				msg.what = MSG_FAIL;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message message = new Message();
			message.what = MSG_NET_FAIL;
			handler.sendMessage(message);
			e.printStackTrace();
		}

	}
	
	/**
	 * "相册" opens the gallery with request 1. "拍照" opens the camera with request 2, and the camera
	 * writes to a fixed file on external storage.
	 */
	private void ShowPickDialog() {
		new AlertDialog.Builder(this)
				.setTitle("拍照提问...")
				.setNegativeButton("相册",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent(
										Intent.ACTION_PICK, null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								startActivityForResult(intent, 1);
							}
						})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// With EXTRA_OUTPUT set, the photo goes to that file, and onActivityResult
						// reads it back by the same path.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
								.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"xiaoma.jpg")));
						startActivityForResult(intent, 2);
					}
				}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery (1) and camera (2) both lead to the crop step; the crop result (3) leads to
		// setPicToView and then the upload.
		switch (requestCode) {
		case 1:
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			break;
		case 2:
			// This path must match the EXTRA_OUTPUT file in ShowPickDialog, or the crop step opens
			// a different file.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/" + "xiaoma.jpg");
			if (resultCode == RESULT_OK) { // 取消拍照时没有可剪的图
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 6);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 380);
		intent.putExtra("outputY", 240);
		// Asks the crop app to return the bitmap inline in the result's "data" extra, which
		// setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Encodes the cropped bitmap into tp and uploads at once, so any text already typed is posted
	 * with the photo.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			tp =ImageUtils.bitmapToBase64(photo);
			// 上传图片
			upPhoto();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_talk_bt:
			ShowPickDialog();
			break;
		case R.id.send_talk_bt:
			upPhoto();
			break;
		case R.id.left_bt:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
