/*
 * Replies under a question, with no actions. Each row shows the avatar, nickname, publish time,
 * reply text and picture grid from a MyReplyDetai. The row binding matches MyQuesDetaiAda without
 * the follow-up and accept buttons.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnodex.bean.MyReplyDetai;
import com.dorverix.ekl.R;

import java.util.List;

/** 问题详情中的回复列表 */
public class MyReplyDetaiAda extends BeanListAdapter<MyReplyDetai> {
	public MyReplyDetaiAda(Context context, List<MyReplyDetai> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_myreply_detai, parent, false);
		}
		MyReplyDetai item = items.get(position);
		// An empty or failing URL shows the default avatar.
		showAvatar(item.getUserPicUrl(), (ImageView) convertView.findViewById(R.id.touxiang_myreplydeta_iv));
		((TextView) convertView.findViewById(R.id.username_myreplydeta_tv)).setText(item.getNickname());
		((TextView) convertView.findViewById(R.id.time_myreplydeta_tv)).setText(item.getPublishTime());
		((TextView) convertView.findViewById(R.id.ques_des__myreplydeta_tv)).setText(item.getReplyDescr());
		((GridView) convertView.findViewById(R.id.gridView_myreplydeta)).setAdapter(new MyGridAdap(item.getReplyPicUrl(), context));
		return convertView;
	}
}
