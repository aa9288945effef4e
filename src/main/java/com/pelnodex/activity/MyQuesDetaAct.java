/*
 * Shows a question as a list header and pages its follow-up replies below it in an AutoListView.
 * Pull-to-refresh calls loadData(0) and load-more calls loadData(1), and each runs getData on a
 * new thread. getData builds the page request from the counter time, calls the logic object and
 * posts the reply list with code 0 (replace), 1 (append) or a failure code. The handler runs on
 * the main thread, updates myQuesDetais, which the adapter shares, and ends the list's refresh or
 * load state. findView fills the header from intent extras and then starts the first load.
 */
package com.pelnodex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.adapter.MyGridAdap;
import com.pelnodex.adapter.MyQuesDetaiAda;
import com.pelnodex.base.BaseAct;
import com.pelnodex.bean.MyQuesDetai;
import com.pelnodex.logic.MyQuesDetaLogic;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyQuesDetaAct extends BaseAct implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener, View.OnClickListener {
	private static final String LOG_TAG = "MyQuesDetaAct";

	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";

	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";

	private LayoutInflater inflater;
	private Button leftBtn;
	private Button rightBtn;
	private RelativeLayout rl;
	private TextView message;
	private LinearLayout headView;
	private LinearLayout myque_deta_LL;
	private LinearLayout myqueLL;
	/**
	 * 自定义ListView
	 */
	private AutoListView lstv;
	// 标头
	private TextView usernameTv;
	private ImageView touxiangIV;
	private TextView creayTimeTv;
	private TextView quesDesTv;
	NoScrollGridVieww gridView;
	private MyQuesDetaiAda adapter;
	public static String problemId;
	private String totalPage;
/**
 * Backing list shared with the adapter. Only the handler changes it, on the main thread, and each
 * change is followed by notifyDataSetChanged.
 */
private List<MyQuesDetai> myQuesDetais = new ArrayList<MyQuesDetai>();
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true; // 停下时加载图片

	private MyQuesDetaLogic logic = new MyQuesDetaLogic();
	// 首次显示图片时淡入
	 private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	 protected ImageLoader imageLoader = ImageLoader.getInstance();


	protected static final int MSG_SUCCESS = 2;// 获取目录列表成功
	protected static final int MSG_FAIL = 3;// 获取目录列表失败
	protected static final int MSG_NET_FAIL = -1;// 网络异常
	protected static final int MSG_SUCCESS_MORE = 4;

	/**
	 * Every case reads msg.obj as a reply list. Failure messages carry no list, and the failure
	 * cases do not use it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<MyQuesDetai> result = (List<MyQuesDetai>) msg.obj;
			switch (msg.what) {
			// A refresh replaces the whole list with page 1, so no replies from an earlier load
			// remain.
			case 0:// 加载第一页
				lstv.onRefreshComplete();
				myQuesDetais.clear();// 先清空在添加
				myQuesDetais.addAll(result);
				lstv.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				break;
			// Load-more appends the next page after the rows already shown.
			case 1:// 显示后面的页数
				lstv.onLoadComplete();
				myQuesDetais.addAll(result);
				lstv.setResultSize(result.size());
				adapter.notifyDataSetChanged();
					break;
			// Both list states are ended because a failure can come from either a refresh or a
			// load-more request.
			case MSG_FAIL:
			case MSG_NET_FAIL:
				lstv.onRefreshComplete();
				lstv.onLoadComplete();
				SystemInfo.toast(MyQuesDetaAct.this, "加载数据失败");
				break;
				}
		}
	};

	public MyQuesDetaAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_myques_detail;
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
		message.setText("追问列表");
		
		inflater = LayoutInflater.from(this);
	
		// The reply row layout is reused as the header: the question block is shown and the reply
		// block is hidden.
		headView = (LinearLayout) inflater.inflate(
				R.layout.item_lv_myque_detail,null);
		myqueLL =(LinearLayout) headView.findViewById(R.id.myque_ll);
		myqueLL.setVisibility(View.VISIBLE);
		/**
		 * 标头
		 */
		usernameTv = (TextView) headView
				.findViewById(R.id.username_myque_detai_tv);
		touxiangIV = (ImageView) headView
				.findViewById(R.id.touxiang_myque_detai_iv);
		creayTimeTv = (TextView) headView
				.findViewById(R.id.time_myque_detai_tv);
		quesDesTv = (TextView) headView.findViewById(R.id.help_myque_detai_tv);
		gridView = (NoScrollGridVieww) headView.findViewById(R.id.myque_gridView);
		myque_deta_LL =(LinearLayout) headView.findViewById(R.id.myque_detai_ll);
		myque_deta_LL.setVisibility(View.GONE);
		
		// 得到传过来的参数 设置标头显示
		Intent intent = getIntent();
		// Name and avatar come from the stored current user rather than the intent. The other
		// header fields come from intent extras.
		String username = ShareUtil.getCurrentUser(MyQuesDetaAct.this)
				.getNickName();
		String touXiang = ShareUtil.getCurrentUser(MyQuesDetaAct.this)
				.getPicUrl();
		final String problemId = intent.getStringExtra("problemId");
		String userId = intent.getStringExtra("userId");
		String createTime = intent.getStringExtra("createTime");
		String problemDescr = intent.getStringExtra("problemDescr");
		final String problemPicUrl = intent.getStringExtra("problemPicUrl");
		usernameTv.setText(username);
		creayTimeTv.setText(createTime);
		quesDesTv.setText(problemDescr);
		// options and animateFirstListener are field initializers, so they are already built when
		// findView runs.
		imageLoader.displayImage(touXiang, touxiangIV, options,animateFirstListener );
		
		gridView.setVisibility(View.VISIBLE);
		// 显示图片
		gridView.setAdapter(new MyGridAdap(problemPicUrl, this));
		// 单击图片
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int posi, long id) {
				// 跳转到相册的Activity
				imageBrower(posi, problemPicUrl);
			}
		});

		
		adapter = new MyQuesDetaiAda(this, myQuesDetais);

		lstv = (AutoListView) findViewById(R.id.myques_detai_lv);
		// The header is added before setAdapter, the order ListView requires on older Android
		// versions.
		lstv.addHeaderView(headView);
		lstv.setAdapter(adapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		// Started only after lstv and adapter are set, because the handler uses both when the
		// first page arrives.
		initData();


	}

	private void initData() {
		loadData(0);
	}

	@Override
	protected void regListener() {
		leftBtn.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed and is then also passed to the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_bt:
			onBackPressed();
			break;

		default:
			break;
		}
	}



	/**
	 * Number of the last requested page. It is reset to 1 on refresh, raised on load-more, and
	 * lowered again when that load-more fails.
	 */
	int time = 1;

	/**
	 * 在子线程中加载数据
	 * 
	 * @param what
	 */
	public void loadData(final int what) {
		// Each call starts a new thread, so getData and the page counter it updates run off the
		// main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData(what);
			}

		}).start();
	}

	/**
	 * 获取追问列表的数据
	 * 
	 * @param count
	 */
	public void getData(int count) {
		List<MyQuesDetai> queslist = new ArrayList<MyQuesDetai>();
		try {
			// The static problemId is read again from the intent before every request.
			problemId = getIntent().getStringExtra("problemId");
			
			Map<String, String> parmas = new HashMap<String, String>();
			// 设置请求的页数
			if (count == 0) {
				time = 1;
				parmas.put("pageNumber", 1 + "");// 加载第一页
			} else {
				time++;
				parmas.put("pageNumber", time + "");// 大于等于2的页数
			}
			parmas.put("problemId", problemId);
		
			JSONObject jsonObject = new JSONObject(parmas);
			Log.i(LOG_TAG, jsonObject.toString());
			Map<Object, Object> maps = logic.myQuesDetai(jsonObject);
			
			String result = (String) maps.get("result");
			totalPage = (String) maps.get("totalPage");
			queslist = (List<MyQuesDetai>) maps.get("replyList");
			
			Log.i(LOG_TAG, "result================" + result);
			// Only "1" is success. count then picks replace (0) or append (1) for the handler.
			if (result.equals("1")) {
				if (count == 0) {// first
					Message msg = new Message();
					msg.what = 0;
					msg.obj = queslist;
					handler.sendMessage(msg);
				} else {// more
					Message msg = new Message();
					msg.what = 1;
					msg.obj = queslist;
					handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = MSG_FAIL;
				if (count != 0) {
					time--; // 没取到的这一页，下次加载更多再取
				}
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = MSG_NET_FAIL;
			if (count != 0) {
				time--; // 没取到的这一页，下次加载更多再取
			}
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		loadData(0);
		
	}

	@Override
	public void onLoad() {
		loadData(1);
		
	}
	/**
	 * 图片浏览
	 * @param position
	 * @param problemPicUrl
	 */
	private void imageBrower(int position, String problemPicUrl) {
		// ImagePagerAct receives the full URL string as "image_urls" and the tapped grid index as
		// "image_index".
		Intent intent = new Intent(MyQuesDetaAct.this, ImagePagerAct.class);
		// 图片url,及所在位置的position传递到ImagePagerAct
		intent.putExtra("image_urls", problemPicUrl);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	  private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	        /**
	         * Static, so the record of shown URIs is shared by all listener instances for the life
	         * of the process; access to it is synchronized.
	         */
	        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	            if (loadedImage != null) {
	                ImageView imageView = (ImageView) view;
	                // URIs already seen are shown at once. A new one fades in over 500 ms and is
	                // then recorded.
	                boolean firstDisplay = !displayedImages.contains(imageUri);
	                if (firstDisplay) {
	                    FadeInBitmapDisplayer.animate(imageView, 500);
	                    displayedImages.add(imageUri);
	                }
	            }
	        }
	    }
	  
	  // Set options of imageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_stub) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_empty) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_error) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(50)) // 设置成圆角图片
				.build(); // 创建配置过得DisplayImageOption对象	
}
