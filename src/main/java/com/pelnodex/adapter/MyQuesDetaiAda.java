/*
 * Replies under one of the user's questions, each with a follow-up button and an accept button.
 * The follow-up button opens TalkAct with the reply, question and replier ids. The accept button
 * calls send, which runs CaiNaLogic or ThankLogic on a worker thread and posts the result back
 * through a Handler. The context must be an Activity whose intent holds "problemId".
 */
package com.pelnodex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnodex.activity.TalkAct;
import com.pelnodex.bean.MyQuesDetai;
import com.pelnodex.logic.CaiNaLogic;
import com.pelnodex.logic.ThankLogic;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.dorverix.ekl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 我的提问详情中的回复：可追问、采纳，采纳后可感谢 */
public class MyQuesDetaiAda extends BeanListAdapter<MyQuesDetai> {
	public MyQuesDetaiAda(Context context, List<MyQuesDetai> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_myque_detail, parent, false);
		}
		MyQuesDetai item = items.get(position);
		showAvatar(item.getUserPicUrl(), (ImageView) convertView.findViewById(R.id.touxiang_myque_detai_iv));
		((TextView) convertView.findViewById(R.id.username_myque_detai_tv)).setText(item.getNickname());
		((TextView) convertView.findViewById(R.id.time_myque_detai_tv)).setText(item.getPublishTime());
		((TextView) convertView.findViewById(R.id.help_myque_detai_tv)).setText(item.getReplyDescr());
		((GridView) convertView.findViewById(R.id.myque_gridView)).setAdapter(new MyGridAdap(item.getReplyPicUrl(), context));
		convertView.findViewById(R.id.myque_detai_ll).setVisibility(View.VISIBLE);
		// Read from the hosting activity's intent on every bind; the cast requires the context to
		// be an Activity.
		final String problemId = ((Activity) context).getIntent().getStringExtra("problemId");
		convertView.findViewById(R.id.zhuiwen_myque_detai_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TalkAct.class);
				// The reply is looked up again by position at tap time rather than captured from
				// this bind.
				intent.putExtra("replyId", items.get(position).getReplyId());
				intent.putExtra("problemId", problemId);
				intent.putExtra("uId", items.get(position).getUserId());
				context.startActivity(intent);
			}
		});
		TextView caina = (TextView) convertView.findViewById(R.id.caina_myque_detai_tv);
		// Only "1" selects the thank label; any other value, including null, shows the accept
		// label.
		caina.setText("1".equals(item.getIsAccept()) ? "感谢" : "采纳");
		convertView.findViewById(R.id.caina_myque_detai_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyQuesDetai reply = items.get(position);
				// The same button thanks an accepted reply and accepts any other.
				send(reply, problemId, "1".equals(reply.getIsAccept()));
			}
		});
		return convertView;
	}

	/** 采纳一条回复，已采纳的则感谢它 */
	private void send(final MyQuesDetai item, final String problemId, final boolean thank) {
		// Created on the thread that calls send, normally the UI thread, so the posted Runnable
		// runs there for notifyDataSetChanged and the toast.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userId", ShareUtil.getUId(context));
				params.put("problemId", problemId);
				params.put("replyId", item.getReplyId());
				// The call blocks the worker thread; a null result is treated as a network
				// failure.
				final Map<Object, Object> result = thank ? new ThankLogic().thank(new JSONObject(params))
						: new CaiNaLogic().caiNa(new JSONObject(params));
				handler.post(new Runnable() {
					public void run() {
						// Only a "1" result marks the reply accepted, which turns its label into
						// the thank label after the redraw.
						if (result != null && "1".equals(result.get("result"))) {
							item.setIsAccept("1");
							notifyDataSetChanged();
						}
						// The toast always shows: the server's message when there is a result, or
						// the network failure text when there is none.
						SystemInfo.toast((Activity) context,
								result == null ? "网络加载数据失败" : (String) result.get("message"));
					}
				});
			}
		}.start();
	}
}
