/*
 * Rows for the current user's own questions. The author name and avatar come from values saved
 * through ShareUtil, not from each MyQues. The time, description, picture grid and three counts
 * come from the item.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnodex.bean.MyQues;
import com.pelnodex.utils.ShareUtil;
import com.dorverix.ekl.R;

import java.util.List;

/** 我的提问列表 */
public class MyQuesAdap extends BeanListAdapter<MyQues> {
	public MyQuesAdap(Context context, List<MyQues> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_myques, parent, false);
		}
		// Every field is set on each bind, so a recycled row keeps nothing from its previous item.
		// The picture grid gets a new MyGridAdap each time.
		MyQues item = items.get(position);
		// 这些是当前用户自己的提问：显示本地保存的昵称和头像
		showAvatar(ShareUtil.getAvatarUrl(context), (ImageView) convertView.findViewById(R.id.touxiang_myques_iv));
		((TextView) convertView.findViewById(R.id.username_myques_tv)).setText(ShareUtil.getNickName(context));
		((TextView) convertView.findViewById(R.id.time_myques_tv)).setText(item.getCreateTime());
		((TextView) convertView.findViewById(R.id.ques_des_myques_tv)).setText(item.getProblemDescr());
		((GridView) convertView.findViewById(R.id.gridView_myques)).setAdapter(new MyGridAdap(item.getProblemPicUrl(), context));
		((TextView) convertView.findViewById(R.id.dian_zan_myques_tv)).setText(item.getSeekhelpTimes());
		((TextView) convertView.findViewById(R.id.reply_myques_tv)).setText(item.getReplyTimes());
		((TextView) convertView.findViewById(R.id.share_myques_tv)).setText(item.getShareTimes());
		return convertView;
	}
}
