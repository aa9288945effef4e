/*
 * Base for list adapters backed by a list of beans. It supplies the count, item lookup and
 * position-as-id, plus a shared avatar loader. Subclasses write only getView and read context and
 * items directly.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorverix.ekl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 以一组 bean 为行的列表 Adapter：子类只需绑定一行 */
public abstract class BeanListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items;
	/** 头像加载中、无地址或失败时都显示默认头像，同 AskAdapter */
	private static final DisplayImageOptions AVATAR = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar)
			.showImageForEmptyUri(R.drawable.avatar).showImageOnFail(R.drawable.avatar).cacheInMemory(true).cacheOnDisk(true).build();

	public BeanListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before data arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected void showAvatar(String url, ImageView view) {
		// Every avatar uses the same options: the default avatar while loading, for an empty URL
		// and on failure, with caching in memory and on disk.
		ImageLoader.getInstance().displayImage(url, view, AVATAR);
	}
}
