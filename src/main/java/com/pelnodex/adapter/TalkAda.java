/*
 * Follow-up thread rows. Each Talk shows its avatar, nickname, reply text and one picture, and
 * every item is drawn the same way in the order given.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnodex.bean.Talk;
import com.dorverix.ekl.R;

import java.util.List;

/** 追问列表：第一条是被追问的回复，其后是追问 */
public class TalkAda extends BeanListAdapter<Talk> {
	public TalkAda(Context context, List<Talk> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_chat, parent, false);
		}
		Talk item = items.get(position);
		showAvatar(item.getUserPicUrl(), (ImageView) convertView.findViewById(R.id.friend_pic_iv));
		((TextView) convertView.findViewById(R.id.tv_friend_nickname)).setText(item.getNickname());
		((TextView) convertView.findViewById(R.id.tv_msg_content_friend)).setText(item.getReplyDescr());
		// replyPicUrl is loaded as a single image URL here; it is not split on commas as
		// MyGridAdap does.
		ImageLoader.getInstance().displayImage(item.getReplyPicUrl(), (ImageView) convertView.findViewById(R.id.content_fridend_iv));
		return convertView;
	}
}
