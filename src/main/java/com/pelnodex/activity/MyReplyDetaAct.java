/*
 * Shows one question, taken from the launching intent's extras, as the list header, and below it a
 * paged list of replies; it also lets the user post a text or photo reply. loadData(int) starts a
 * thread that runs getData, which fetches a page through MyReplyDetaLogic and posts a Message to
 * handler; on the main thread, handler then replaces or extends myReplyDetais and refreshes the
 * adapter. The field time holds the page counter shared by successive getData calls. A photo reply
 * goes through ShowPickDialog, onActivityResult, startPhotoZoom and setPicToView, which stores a
 * Base64 image in tp and calls upPhoto; a successful upload makes handler reload page 1.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.adapter.MyGridAdap;
import com.pelnodex.adapter.MyReplyDetaiAda;
import com.pelnodex.base.BaseAct;
import com.pelnodex.bean.MyReplyDetai;
import com.pelnodex.logic.MyReplyDetaLogic;
import com.pelnodex.logic.UnloadReplyLogic;
import com.pelnodex.utils.ImageUtils;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.AutoListView;
import com.pelnodex.view.photoview.NoScrollGridVieww;
import com.dorverix.ekl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements AutoListView's refresh and load listeners, so pull-to-refresh lands in onRefresh and
 * reaching the list end lands in onLoad.
 */
public class MyReplyDetaAct extends BaseAct implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener, View.OnClickListener {
	private List<MyReplyDetai> myReplyDetais = new ArrayList<MyReplyDetai>();
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;
	private AutoListView lstv;
	private MyReplyDetaiAda adapter;
	private LinearLayout headView;
	private LayoutInflater inflater;
	private static final String LOG_TAG = "MyReplyDetaAct";

	private MyReplyDetaLogic logic = new MyReplyDetaLogic();
	/**
	 * Null when no photo is pending; upPhoto sets it back to null after every upload attempt,
	 * whether it succeeds, fails or throws.
	 */
	private String tp = null;// 拍照或相册选取的图片数据
	private UnloadReplyLogic uploadReplyLogic = new UnloadReplyLogic();
	private EditText inptuEt;
	private String strEt = null;
	private TextView usernameTv,creayTimeTv,quesDesTv;
	private ImageView touxiangIV;
	private ImageLoadingListener animateFirstListener =new AnimateFirstDisplayListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Button leftBtn, rightBtn, photoBtn, sendBtn;
	private RelativeLayout rl;
	private TextView message;

	/**
	 * Codes for handler's switch; refresh and append results use the literal codes 0 and 1
	 * instead.
	 */
	protected final static int MSG_SUCCESS = 2;
	protected final static int MSG_FAIL = 3;
	protected final static int MSG_NET_FAIL = -1;
	protected final static int MSG_UPLOAD_SUCCESS = 5;
	protected final static int MSG_SUCCESS_MORE = 4;
	private String totalPage;

	public MyReplyDetaAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_myreply_details;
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
		inflater = LayoutInflater.from(MyReplyDetaAct.this);
		// Inflated with no parent so it can be attached to the list as a header view.
		headView = (LinearLayout) inflater.inflate(
				R.layout.item_lv_myreply_detai, null);
		usernameTv=(TextView) headView.findViewById(R.id.username_myreplydeta_tv);
		touxiangIV=(ImageView)headView.findViewById(R.id.touxiang_myreplydeta_iv);
		creayTimeTv=(TextView)headView.findViewById(R.id.time_myreplydeta_tv);
		quesDesTv=(TextView)headView.findViewById(R.id.ques_des__myreplydeta_tv);
		gridView = (NoScrollGridVieww) headView.findViewById(R.id.gridView_myreplydeta);
		
		Intent intent=getIntent();
		String nickName=intent.getStringExtra("nickName");
		String picUrl=intent.getStringExtra("picUrl");
		final String createTime = intent.getStringExtra("createTime");
		String problemDescr=intent.getStringExtra("problemDescr");
		final String problemPicUrl=intent.getStringExtra("problemPicUrl");
	
		creayTimeTv.setText(createTime);
		usernameTv.setText(nickName);
		quesDesTv.setText(problemDescr);
		imageLoader.displayImage(picUrl, touxiangIV,
				options, animateFirstListener);
		message.setText("立刻回答");
		gridView.setVisibility(View.VISIBLE);
		// The adapter gets the raw picture string, and the click handler passes that same string
		// with the clicked index to the image pager.
		gridView.setAdapter(new MyGridAdap(problemPicUrl, MyReplyDetaAct.this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int posi, long id) {
				imageBrower(posi, problemPicUrl);
			}
		});
		photoBtn = (Button) findViewById(R.id.photo_myreply_bt);
		sendBtn = (Button) findViewById(R.id.send_myreply_bt);
		inptuEt = (EditText) findViewById(R.id.answer_myreply_et);
		adapter = new MyReplyDetaiAda(this, myReplyDetais);
		lstv = (AutoListView) findViewById(R.id.myreply_detail_lv);
		// The header is added before setAdapter, which older ListView versions require.
		lstv.addHeaderView(headView);
		lstv.setAdapter(adapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		// Fetches page 1 in replace mode, which also resets the page counter time to 1.
		initData();
	}

	private void initData() {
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
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {

			}

		});
	}

	private void upPhoto() {
		// The network check runs on the caller's thread; the request itself runs on a new thread,
		// so it never blocks the UI.
		if (NetUtils.CheckNetwork(MyReplyDetaAct.this)) {
			new Thread() {
				public void run() {

					try {
						// The input field is read from the background thread just before the
						// request is built.
						strEt = inptuEt.getText().toString();
						strEt = strEt.trim();

						// Sends when there is trimmed text, a pending photo, or both; the missing
						// part goes as an empty string, so a photo alone posts an empty
						// replyDescr.
						if (!TextUtils.isEmpty(strEt) || tp != null) {
							if (tp == null) {
								tp = "";
							}
							if (strEt == null) {
								strEt = "";
							}

							String problemId = getIntent().getStringExtra(
									"problemId");
							Map<String, String> map = new HashMap<String, String>();
							String uId = ShareUtil.getUId(MyReplyDetaAct.this);
							map.put("userId", uId);
							map.put("problemId", problemId);
							// Always empty, so each reply is posted without quoting another reply.
							map.put("quoteReplyId", "");
							map.put("replyDescr", strEt);
							map.put("picture", tp);
							JSONObject jsonObject = new JSONObject(map);
							Map<?, ?> resultMap = uploadReplyLogic.unloadReply(jsonObject);

							// A missing "result" key makes the equals call throw, which the catch
							// below reports as MSG_NET_FAIL.
							String result = (String) resultMap.get("result");
							Log.i(LOG_TAG, "result================" + result);

							if (result.equals("1")) {
								tp = null;
								Message msg = new Message();
								msg.what = MSG_UPLOAD_SUCCESS;
								handler.sendMessage(msg);
							} else {
								tp = null;
								Message msg = new Message();
								msg.what = MSG_FAIL;
								handler.sendMessage(msg);
							}
						} else {
							SystemInfo.toast(MyReplyDetaAct.this, "请输入文字或 拍照");
						}

					} catch (Exception e) {
						tp = null;
						Message message = new Message();
						message.what = MSG_NET_FAIL;
						handler.sendMessage(message);
						e.printStackTrace();
					}
				};
			}.start();
		} else {
			SystemInfo.toast(MyReplyDetaAct.this, "联网异常，请检查网络 ");
		}
	}

	// 在主线程中根据消息类型更新列表
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			// For failure codes obj is null; the cast still succeeds, and only cases 0 and 1 use
			// the result.
			List<MyReplyDetai> result = (List<MyReplyDetai>) msg.obj; // 将msg中携带的数据转换为回复列表
			switch (msg.what) {
			case 0:
				// Code 0 is a refresh: it ends the pull-down state and replaces the list with the
				// returned page.
				lstv.onRefreshComplete();
				myReplyDetais.clear();
				myReplyDetais.addAll(result);
				lstv.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				break;
			case 1:
				// Code 1 is a page load: it ends the footer loading state and appends the page to
				// what is already shown.
				lstv.onLoadComplete();
				myReplyDetais.addAll(result);
				lstv.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				break;
			// The failing request could have been a refresh or a load, so both states are ended.
			case MSG_FAIL:
				SystemInfo.toast(MyReplyDetaAct.this, "加载数据失败");
				lstv.onRefreshComplete();
				lstv.onLoadComplete();
				adapter.notifyDataSetChanged();
				break;
			case MSG_NET_FAIL:
				SystemInfo.toast(MyReplyDetaAct.this, "加载数据异常");
				lstv.onRefreshComplete();
				lstv.onLoadComplete();
				adapter.notifyDataSetChanged();
				break;
			case MSG_UPLOAD_SUCCESS:
				inptuEt.setText("");
				// After a reply is posted, the list reloads from page 1 so the new reply can show
				// up.
				loadData(0);
				tp = null;
				break;
			}
		}
	};
	/**
	 * Fades an image in over 500 ms only the first time a given URI loads with a non-null bitmap.
	 * The URI list is static and synchronized, so it is shared by every instance and thread, and
	 * the shown code never clears it.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	@Override
	public void onRefresh() {
		// Replace mode: page 1 becomes the whole list.
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Append mode: getData requests the page after the last one and adds it to the list.
		loadData(1);
	}

	/**
	 * Each call starts its own thread, and nothing stops a refresh and a load from running at the
	 * same time.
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
	 * Page number of the last request; the first refresh sets it to 1, so the starting value 3 is
	 * never sent. Example: refresh gives page 1, then two loads give pages 2 and 3.
	 */
	int time = 3;

	@SuppressWarnings("unchecked")
	public void getData(int count) {
		try {
			String problemId = getIntent().getStringExtra("problemId");
			Map<String, String> parmas = new HashMap<String, String>();
			if (count == 0) {
				time = 1;
				parmas.put("pageNumber", "1");
			} else {
				// The counter moves forward before the request is made, so a failed load does not
				// roll it back.
				time = time + 1;
				parmas.put("pageNumber", time + "");
			}
			parmas.put("problemId", problemId);
			Log.i(LOG_TAG, problemId);
			JSONObject jsonObject = new JSONObject(parmas);
			Log.i(LOG_TAG, jsonObject.toString());
			Map<Object, Object> maps = logic.myReplyDetai(jsonObject);
			// 从maps中获取到我们想要的数据
			String result = (String) maps.get("result");
			totalPage = (String) maps.get("totalPage");
			List<MyReplyDetai> replyList = (List<MyReplyDetai>) maps.get("replyList");
			Log.i(LOG_TAG, "result================" + result);
			if (result.equals("1")) {
				if (count == 0) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = replyList;
					handler.sendMessage(msg); // 向Handler发送消息,更新UI
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = replyList;
					handler.sendMessage(msg); // 向Handler发送消息,更新UI
				}
			} else {
				Message msg = new Message();
				msg.what = MSG_FAIL;
				handler.sendMessage(msg); // 向Handler发送消息,更新UI
			}
		} catch (Exception e) {
			Message message = new Message();
			message.what = MSG_NET_FAIL;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}

	protected final static String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected final static String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
	/**
	 * Rounded corners with radius 50, and neither memory nor disk caching, so images are loaded
	 * again each time they are displayed.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.ic_stub) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.ic_empty) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.ic_error) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
			.displayer(new RoundedBitmapDisplayer(50)) // 设置成圆角图片
			.build(); // 创建配置过得DisplayImageOption对象
	NoScrollGridVieww gridView;

	/**
	 * 选择拍照或相册
	 */
	private void ShowPickDialog() {
		// The request codes 1 (gallery) and 2 (camera) must match the cases in onActivityResult.
		new AlertDialog.Builder(MyReplyDetaAct.this)
				.setTitle("拍照提问...")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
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
						// The camera writes its picture to a fixed file in the external storage
						// root, which onActivityResult reads back.
						intent.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"xiaoma.jpg")));
						startActivityForResult(intent, 2);
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 carries the picked image's URI in data, and code 3 carries the cropped bitmap.
		// Both skip a null data, which is what a cancelled picker or crop returns.
		switch (requestCode) {
		case 1:
			if (data != null)
				startPhotoZoom(data.getData());
			break;
		case 2:
			// The camera wrote its picture to the EXTRA_OUTPUT file, so data is not read here.
			// This path must match the file name used in ShowPickDialog.
			// Nothing to crop when the camera was cancelled.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/xiaoma.jpg");
			if (resultCode == RESULT_OK)
				startPhotoZoom(Uri.fromFile(temp));
			break;
		case 3:
			if (data != null)
				setPicToView(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 剪切图片
	 * 
	 */
	public void startPhotoZoom(Uri uri) {
		// The crop result comes back as request 3, which onActivityResult sends on to
		// setPicToView.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 6);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 380);
		intent.putExtra("outputY", 240);
		// Asks the cropper to return the bitmap inline in the result extras under "data", the key
		// that setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			tp = ImageUtils.bitmapToBase64(photo);
			upPhoto();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Routes each registered button click from regListener to its action; other view ids are
		// ignored.
		switch (v.getId()) {
		case R.id.photo_myreply_bt:
			ShowPickDialog();
			break;
		case R.id.send_myreply_bt:
			upPhoto();
			break;
		case R.id.left_bt:
			onBackPressed();
			break;
		default:
			break;
		}

	}
	/**
	 * 图片选择查看
	 * @param position
	 * @param urls
	 */
	private void imageBrower(int position, String urls) {
		Intent intent = new Intent(MyReplyDetaAct.this, ImagePagerAct.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
}
