/*
 * RecyclerView rows showing a picture, a title and an answer. Each Holder looks up its three views
 * once, and bind fills them from a MyQuestionAndAskBean, loading the picture through ImageLoader.
 * Item taps come from BeanRecyclerAdapter.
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
import com.pelnodex.bean.MyQuestionAndAskBean;
import com.dorverix.ekl.R;

import java.util.List;

/** 我的提问、收到的回答：图片、标题、回答 */
public class MyQuestionAndAskAdapter extends BeanRecyclerAdapter<MyQuestionAndAskBean, MyQuestionAndAskAdapter.Holder> {
	public MyQuestionAndAskAdapter(List<MyQuestionAndAskBean> datas, Context context) {
		// Takes the list first but passes the arguments on in the base class's (context, items)
		// order.
		super(context, datas);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_myquestion, parent, false));
	}

	@Override
	protected void bind(Holder holder, MyQuestionAndAskBean bean) {
		ImageLoader.getInstance().displayImage(bean.getPicUrl(), holder.pic);
		holder.title.setText(bean.getTitle());
		holder.answer.setText(bean.getAnswer());
	}

	/**
	 * The view lookups run once per holder instead of on every bind.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		ImageView pic;
		TextView title;
		TextView answer;

		Holder(View view) {
			super(view);
			pic = (ImageView) view.findViewById(R.id.iv_myquestion);
			title = (TextView) view.findViewById(R.id.tv_myquestion_item_up);
			answer = (TextView) view.findViewById(R.id.tv_myquestion_item_down);
		}
	}
}
