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
public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.Holder> {
	private Context context;
	private List<JsonTeacherInfoBean.DataEntity.TeacherInfo> teachers;
	private MyItemClickListener onItemClickListener;

	public TeacherListAdapter(Context context, List<JsonTeacherInfoBean.DataEntity.TeacherInfo> teachers) {
		this.context = context;
		this.teachers = teachers;
	}

	public void setOnItemClickListener(MyItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gridview_teacher, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		JsonTeacherInfoBean.DataEntity.TeacherInfo teacher = teachers.get(position);
		ImageLoader.getInstance().displayImage(teacher.getPicUrl(), holder.pic);
		holder.name.setText(teacher.getUserName());
		holder.content.setText(teacher.getSlogan());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return teachers.size();
	}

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
