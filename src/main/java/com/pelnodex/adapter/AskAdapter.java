/*
 * Binds a list of UnSolve records to list rows. Each row shows the poster's nickname, avatar,
 * time, description, reply and share counts, and a grid of problem images when there are any.
 * Tapping an image opens ImagePagerAct at that cell, and tapping pingLunLL passes the record's
 * fields to MyReplyDetaAct. When getIsseek() is "0", tapping dianZanLL sends HelpLogic.help on a
 * worker thread and posts the outcome to handler. On success handler raises seekhelpTimes, sets
 * isseek to "1" and rebinds, which swaps in a listener that does nothing.
 */
package com.pelnodex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnodex.activity.ImagePagerAct;
import com.pelnodex.activity.MyReplyDetaAct;
import com.pelnodex.bean.UnSolve;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.HelpLogic;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.photoview.NoScrollGridVieww;
import com.dorverix.ekl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AskAdapter extends BaseAdapter implements View.OnClickListener {

	private final static String LOG_TAG="AskAdapter";
	/**
	 * Kept by reference: getCount and every row read it directly, and handler changes its elements
	 * in place.
	 */
	private List<UnSolve> items; // 总的数据源
	private LayoutInflater mInflater; // 动态布局映射
	/**
	 * One holder for the whole adapter; each getView call reassigns it before any use.
	 */
	private ViewHolder holder;
	private DisplayImageOptions options;
	private DisplayImageOptions avatarOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	/**
	 * handler treats MSG_FAIL and MSG_NET_FAIL the same way; success uses the literal 0.
	 */
	protected static final int MSG_NET_FAIL = -1;
	protected static final int MSG_SUCCESS = 2; // 首次加载成功
	protected static final int MSG_FAIL = 3; // 首次加载失败
	protected static final int MSG_SUCCESS_MORE = 4; // 加载更多数据
	
	/**
	 * Shared by every avatar load, so the fade runs once per URL across all rows.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private HelpLogic logic=new HelpLogic();

	// 异步加载图片
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every adapter instance; nothing in this class removes
		 * entries.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap means nothing loaded, so the URL is not recorded and a later
			// successful load of it will still fade in.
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

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public AskAdapter(Context context, List<UnSolve> items) {
		this.items = items;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// Rounded with radius 50 and cached in memory and on disk. avatarOptions below uses the
		// same displayer but the avatar drawable for the stub, empty and failure images.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(50)).build();
		
		avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar)
				.showImageForEmptyUri(R.drawable.avatar).showImageOnFail(R.drawable.avatar)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(50))
				.build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the UnSolve at it; callers needing the record must
		// index items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Views are inflated and looked up only when no recycled row is given. A recycled row
		// carries its ViewHolder in its tag.
		if (convertView == null) {

			view = mInflater.inflate(R.layout.item_lv_unsolve, parent, false);
			holder = new ViewHolder();

			holder.usernameTv = (TextView) view.findViewById(R.id.username_ask_tv);
			holder.touxiangIV = (ImageView) view.findViewById(R.id.touxiang_ask_iv);

			holder.creayTimeTv = (TextView) view.findViewById(R.id.time_ask_tv);
			holder.quesDesTv = (TextView) view.findViewById(R.id.ques_des_ask);
			holder.gridView = (NoScrollGridVieww) view.findViewById(R.id.gridView);

			holder.helpTv = (TextView) view.findViewById(R.id.dian_zan_ask_tv);
			holder.replyTv = (TextView) view.findViewById(R.id.reply_ask_tv);
			holder.shareTv = (TextView) view.findViewById(R.id.share_ask_tv);

			holder.dianZanLL = (LinearLayout) view.findViewById(R.id.dian_zan_ll);
			holder.pingLunLL = (LinearLayout) view.findViewById(R.id.ping_lun_ll);
			holder.shareLL = (LinearLayout) view.findViewById(R.id.share_ll);

			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// 数据加载
		holder.usernameTv.setText(items.get(position).getNickname());
		// Loads asynchronously with avatarOptions, so a recycled row shows the avatar stub until
		// the new image arrives.
		imageLoader.displayImage(items.get(position).getPicUrl(), holder.touxiangIV, avatarOptions, animateFirstListener);// 头像照片
		holder.creayTimeTv.setText(items.get(position).getCreateTime());
		holder.quesDesTv.setText(items.get(position).getProblemDescr());
		holder.replyTv.setText(items.get(position).getReplyTimes());
		holder.shareTv.setText(items.get(position).getShareTimes());
		holder.gridView.setAdapter(new MyGridAdap(items.get(position).getProblemPicUrl(), context));

		// A null getProblemPicUrl hides the grid with GONE so it takes no space. Otherwise the
		// whole URL string goes to MyGridAdap, and on a tap to imageBrower.
		if (items.get(position).getProblemPicUrl() != null) {
			holder.gridView.setVisibility(View.VISIBLE);
			holder.gridView.setAdapter(new MyGridAdap(items.get(position).getProblemPicUrl(), context));
			// 点击图片
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
					// position is the row, and posi is the tapped image cell within that row.
					imageBrower(posi, items.get(position).getProblemPicUrl());
				}
			});
		} else {
			holder.gridView.setVisibility(View.GONE);
		}

		holder.helpTv.setText(items.get(position).getSeekhelpTimes());
		// Any value other than "0" gets a listener that does nothing, replacing the request
		// listener a recycled row may still carry.
		if (items.get(position).getIsseek().equals("0")) {
			/*
			 * 点击赞的事件响应
			 */
			holder.dianZanLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request runs off the main thread. Results come back through handler so
					// the list is only changed on the thread that owns it. The row takes no second
					// tap until then: the rebind after a failure wires it again.
					v.setClickable(false);
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Runs on the worker thread. Any exception here ends in
								// MSG_NET_FAIL, including a null "result" in the reply, which
								// makes result.equals throw.
								UserBean user = ShareUtil.getCurrentUser(context);
								String userId = user.getUserId();
								Map<String, String> parmas = new HashMap<String, String>();
								parmas.put("userId", userId);
								parmas.put("problemId", items.get(position).getProblemId());
								JSONObject jsonObject = new JSONObject(parmas);
								// The map values are cast to String. helpTimes is only logged;
								// handler counts up from the local value instead.
								Map<Object, Object> maps = logic.help(jsonObject);
								String result = (String) maps.get("result");
								String helpTimes = (String) maps.get("seekhelpTimes");

								Log.i(LOG_TAG, "求助的result================" + result);
								Log.i(LOG_TAG, "求助的次数================" + helpTimes);
								// "1" is success. what = 0 carries the row position so the handler
								// can update that row.
								if (result.equals("1")) {
									Message msg = new Message();
									msg.what = 0;
									msg.obj = position;
									handler.sendMessage(msg);
								} else {
									Message msg = new Message();
									msg.what = MSG_FAIL;
									handler.sendMessage(msg);
								}
							} catch (Exception e) {
								Message msg = new Message();
								msg.what = MSG_NET_FAIL;
								handler.sendMessage(msg);
								e.printStackTrace();
							}
						}
					}).start();

				}
			});

		} else {
			holder.dianZanLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
		}

		/*
		 * 评论布局点击事件监听器
		 */
		holder.pingLunLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are read at tap time, so changes made by handler are seen. Concatenation
				// turns a null createTime into the string "null".
				String problemId = items.get(position).getProblemId();
				String nickName = items.get(position).getNickname();
				String picUrl = items.get(position).getPicUrl();
				String userId = items.get(position).getUserId();
				String createTime = items.get(position).getCreateTime()+ "";
				String problemDescr = items.get(position).getProblemDescr();
				String problemPicUrl = items.get(position).getProblemPicUrl();
				Intent intent = new Intent();
				intent.putExtra("problemId", problemId);
				intent.putExtra("nickName", nickName);
				intent.putExtra("picUrl", picUrl);
				intent.putExtra("userId", userId);
				intent.putExtra("createTime", createTime);
				intent.putExtra("problemDescr", problemDescr);
				intent.putExtra("problemPicUrl", problemPicUrl);
				intent.setClass(context, MyReplyDetaAct.class);
				context.startActivity(intent);
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

	/**
	 * Built with no Looper argument, so it runs on the thread that creates the adapter.
	 * notifyDataSetChanged and the toast need that to be the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			/** 刷新UI **/
			case 0:
				// msg.obj is the boxed row position. The count is raised locally by one, e.g. "7"
				// becomes "8". Setting isseek to "1" makes the rebind install the no-op listener,
				// so the same record cannot be sent twice.
				int position = Integer.parseInt(msg.obj.toString());
				String helpTimes = items.get(position).getSeekhelpTimes();
				int number = Integer.parseInt(helpTimes) + 1;

				items.get(position).setSeekhelpTimes(number + "");
				items.get(position).setIsseek("1");
				notifyDataSetChanged();

				break;
			case MSG_FAIL:
			case MSG_NET_FAIL:
				// The cast requires the adapter to have been built with an Activity context.
				SystemInfo.toast((Activity) context, "求助失败，请检查网络后重试~");
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		};

	};

	// 查看大图
	private void imageBrower(int position, String urls) {
		// Passes the whole URL string as one extra, and the tapped cell index as image_index.
		Intent intent = new Intent(context, ImagePagerAct.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * Cached child views of one row, stored in that row's tag. shareLL is looked up but given no
	 * listener here.
	 */
	private class ViewHolder {

		private TextView usernameTv; // 当前的用户名

		private ImageView touxiangIV; // 当前用户的头像
		private TextView quesDesTv; // 当前的问题描述
		private TextView creayTimeTv;
		NoScrollGridVieww gridView; // 当前用户提出的问题的图片、九宫格的形式

		private TextView helpTv; // 当前的求助数量
		private TextView replyTv; // 当前的评论数量
		private TextView shareTv; // 当前的分享的数量

		public LinearLayout dianZanLL; // 求助按钮
		public LinearLayout pingLunLL; // 评论按钮
		public LinearLayout shareLL; // 分享按钮

	}

}
