/*
 * Shows the user's asked questions as a two-column staggered grid, built from fixed in-class
 * sample arrays and loaded lazily the first time the page is ready and visible. onCreateView
 * inflates once and caches the view. lazyLoad then runs initView and loadData only once, after
 * both the view and the inherited visibility flag allow it.
 */
package com.pelnodex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnodex.adapter.MyItemClickListener;
import com.pelnodex.adapter.MyQuestionAndAskAdapter;
import com.pelnodex.bean.MyQuestionAndAskBean;
import com.pelnodex.utils.SystemInfo;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答的 我问
 * 
 */
public class QuestionsRecordFrag extends MyBaseFrag {

	private View view;
	private RecyclerView mRecyclerView;
	private List<MyQuestionAndAskBean> mDatas;
	private MyQuestionAndAskAdapter mAdapter;
	private LinearLayout nullLL;

	private String[] picUrls = new String[] {
			"http://www.cnedu.cn/upload/html/2011/4/29/huchen9259201142914552182530.jpg",
			"http://img2.imgtn.bdimg.com/it/u=1185002231,3008512611&fm=21&gp=0.jpg",
			"http://a.hiphotos.baidu.com/zhidao/pic/item/5243fbf2b2119313d85e30e166380cd791238d46.jpg",
			"http://b.hiphotos.baidu.com/zhidao/pic/item/c75c10385343fbf25b98e463b37eca8065388f3e.jpg",
			"http://g.hiphotos.baidu.com/zhidao/pic/item/d62a6059252dd42ac640552e003b5bb5c8eab8ee.jpg",
			"http://f.hiphotos.baidu.com/zhidao/pic/item/0eb30f2442a7d933cd0333f8af4bd11372f00195.jpg",
			"http://a.hiphotos.baidu.com/zhidao/pic/item/960a304e251f95cab9b3e87ac8177f3e660952b3.jpg",
			"http://d.hiphotos.baidu.com/zhidao/pic/item/b3fb43166d224f4a4b188ad10bf790529922d16b.jpg",
			"http://imgsrc.baidu.com/forum/w%3D580/sign=68537e39cdfc1e17fdbf8c397a91f67c/cf6148fbb2fb431646d8b35522a4462308f7d3e3.jpg",
			"http://img2.imgtn.bdimg.com/it/u=2366115487,1049139409&fm=15&gp=0.jpg",
			"http://img5.imgtn.bdimg.com/it/u=1526386501,3088265342&fm=21&gp=0.jpg",
			"http://img0.imgtn.bdimg.com/it/u=2422697763,1393753089&fm=21&gp=0.jpg" };

	private String[] titles = new String[] { "求大神支招...     2分钟前",
			"求大神支招...     2分钟前", "求大神支招...     2分钟前",
			"求大神支招...     2分钟前", "求大神支招...     2分钟前",
			"求大神支招...     2分钟前", "求大神支招...     2分钟前",
			"求大神支招...     2分钟前", "求大神支招...     2分钟前",
			"求大神支招...     2分钟前", "求大神支招...     2分钟前",
			"求大神支招...     2分钟前" };

	private String[] answers = new String[] { "5人回答", "5人回答", "5人回答",
			"5人回答", "5人回答", "5人回答", "5人回答", "5人回答",
			"5人回答", "5人回答", "5人回答", "5人回答" };

	/**
	 * Set once the view is inflated; lazyLoad does nothing before that.
	 */
	private boolean isPrepared;
	/**
	 * Guards against loading again when the page is shown a second time.
	 */
	private boolean mHasLoadedOnce;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept across calls, so returning to this page reuses it instead of
		// inflating again.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_myquestion_myask, container,
					false);
			isPrepared = true;
			lazyLoad();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// A cached view may still be attached to an earlier container; it is detached first,
		// because a view cannot be added to a second parent.
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	// 初始化控件
	private void initView() {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		nullLL = (LinearLayout) view.findViewById(R.id.ll_myquestion_null);
		// 设置布局管理器
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
				2, StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
	}

	// 懒加载
	@Override
	protected void lazyLoad() {
		// Three conditions must all allow loading: the view exists, the inherited isVisible flag
		// is set, and nothing has loaded yet.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		initView();
		loadData();
		mHasLoadedOnce = true;
	}

	// 主要逻辑加载代码
	private void loadData() {
		initDatas();
		if (null != mDatas) {// 有数据
			nullLL.setVisibility(View.GONE);// 隐藏
			mAdapter = new MyQuestionAndAskAdapter(mDatas, getActivity());
			mRecyclerView.setAdapter(mAdapter);

			mAdapter.setOnItemClickListener(new MyItemClickListener() {
				@Override
				public void onItemClick(View view, int postion) {
					// Positions are zero-based, so the toast adds one; tapping position 0 shows
					// "第1个".
					SystemInfo.toast(getActivity(), "点击了第" + (postion + 1)
							+ "个问题！！！");
				}
			});

		} else {// 无数据
			nullLL.setVisibility(View.VISIBLE);// 显示空视图
		}
	}

	// 初始化数据
	private void initDatas() {
		mDatas = new ArrayList<>();
		// Builds one bean per picUrls entry using the same index into titles and answers, so those
		// arrays must be at least as long as picUrls; all three have twelve entries.
		for (int i = 0; i < picUrls.length; i++) {
			MyQuestionAndAskBean mBean = new MyQuestionAndAskBean();
			mBean.setPicUrl(picUrls[i]);
			mBean.setTitle(titles[i]);
			mBean.setAnswer(answers[i]);
			mDatas.add(mBean);
		}
	}

}
