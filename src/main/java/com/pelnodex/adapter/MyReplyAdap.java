/*
 * Rows for questions the user has replied to. Unlike MyQuesAdap, the author name and avatar come
 * from each MyReply. Every bind fills all fields and gives the picture grid a new MyGridAdap built
 * from the item's comma-separated URLs.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnodex.bean.MyReply;
import com.dorverix.ekl.R;

import java.util.List;

/** 我的回答列表：我回答过的问题 */
public class MyReplyAdap extends BeanListAdapter<MyReply> {
	public MyReplyAdap(Context context, List<MyReply> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_myreply, parent, false);
		}
		MyReply item = items.get(position);
		// An empty or failing URL shows the default avatar, through the shared options in
		// BeanListAdapter.
		showAvatar(item.getPicUrl(), (ImageView) convertView.findViewById(R.id.touxiang_myreply_iv));
		((TextView) convertView.findViewById(R.id.username_myreply_tv)).setText(item.getNickname());
		((TextView) convertView.findViewById(R.id.time_myreply_tv)).setText(item.getCreateTime());
		((TextView) convertView.findViewById(R.id.ques_des__myreply_tv)).setText(item.getProblemDescr());
		((GridView) convertView.findViewById(R.id.gridView_myreply)).setAdapter(new MyGridAdap(item.getProblemPicUrl(), context));
		((TextView) convertView.findViewById(R.id.dian_zan_myreply_tv)).setText(item.getSeekhelpTimes());
		((TextView) convertView.findViewById(R.id.reply__myreply_tv)).setText(item.getReplyTimes());
		((TextView) convertView.findViewById(R.id.share__myreply_tv)).setText(item.getShareTimes());
		return convertView;
	}
}
