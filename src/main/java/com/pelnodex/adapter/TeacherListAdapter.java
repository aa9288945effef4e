/*
 * Shows teachers in a RecyclerView. onCreateViewHolder inflates item_gridview_teacher into a
 * Holder that looks up the avatar, name and slogan views. bind fills those views from one
 * TeacherInfo. The avatar is loaded through the shared ImageLoader, which MApplication.onCreate
 * initializes before any screen runs.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnodex.bean.JsonTeacherInfoBean;
import com.dorverix.ekl.R;

import java.util.List;

/** 名师列表：头像、姓名、简介 */
public class TeacherListAdapter
		extends BeanRecyclerAdapter<JsonTeacherInfoBean.DataEntity.TeacherInfo, TeacherListAdapter.Holder> {
	public TeacherListAdapter(Context context, List<JsonTeacherInfoBean.DataEntity.TeacherInfo> teachers) {
		super(context, teachers);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false gives the item the parent's layout params but
		// leaves attaching the view to the RecyclerView.
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gridview_teacher, parent, false));
	}

	@Override
	protected void bind(Holder holder, JsonTeacherInfoBean.DataEntity.TeacherInfo teacher) {
		// The image loads asynchronously into the cached ImageView, so a recycled row can briefly
		// show its previous avatar until the new one arrives.
		ImageLoader.getInstance().displayImage(teacher.getPicUrl(), holder.pic);
		holder.name.setText(teacher.getUserName());
		holder.content.setText(teacher.getSlogan());
	}

	/**
	 * Finds the three views once per inflated item, so rebinding a recycled row only calls
	 * setters.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		ImageView pic;
		TextView name;
		TextView content;

		Holder(View view) {
			super(view);
			pic = (ImageView) view.findViewById(R.id.iv_teacherpic);
			name = (TextView) view.findViewById(R.id.tv_teachername);
			content = (TextView) view.findViewById(R.id.tv_teachercontent);
		}
	}
}
