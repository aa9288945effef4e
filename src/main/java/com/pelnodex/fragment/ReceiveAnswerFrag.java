/*
 * Shows a two-column staggered grid of question cards in a RecyclerView, or a "no records" layout
 * when there is nothing to show. onCreateView inflates the root once, caches it, and marks the
 * fragment prepared. lazyLoad then binds the views and fills the adapter, at most once per
 * instance and only while the isPrepared, isVisible and mHasLoadedOnce checks allow it. The card
 * data comes from three parallel arrays built into the class.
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
 * 我的问题页面的frag之我的提问页面
 */
public class ReceiveAnswerFrag extends MyBaseFrag {
    private RecyclerView mRecyclerView;

    private MyQuestionAndAskAdapter mAdapter;
    private List<MyQuestionAndAskBean> mDatas;
    /**
     * Set only after the root view is inflated, so lazyLoad never calls findViewById on a null
     * view.
     */
    private boolean isPrepared;
    /**
     * Makes lazyLoad a one-shot: once set, later visibility changes do not rebuild the adapter or
     * the list.
     */
    private boolean mHasLoadedOnce;
    private LinearLayout nullLL;
    /**
     * Cached root view; later onCreateView calls return this same instance instead of inflating
     * again.
     */
    private View view;

    /**
     * picUrls, titles and answers are parallel arrays read at the same index i in initDatas, so
     * titles and answers must have at least as many entries as picUrls (18 each here), or
     * initDatas throws ArrayIndexOutOfBoundsException.
     */
    private String[] picUrls = {
            "http://picview01.baomihua.com/photos/20120823/m_14_634813603927187500_42287790.jpg",
            "http://i3.topit.me/3/6e/af/1141470601b0caf6e3l.jpg",
            "http://img3.imgtn.bdimg.com/it/u=2469146424,3375366919&fm=21&gp=0.jpg",
            "http://www.dgshengfawujin.cn/img/aHR0cDovL2k5LnRvcGl0Lm1lLzkvMmUvZTUvMTE0MTQ3MDc3OWE4OWU1MmU5bC5qcGc=.jpg",
            "http://s13.sinaimg.cn/orignal/4aee2dde6ff9e36aa7dac",
            "http://i4.topit.me/4/af/79/1141470596e1379af4l.jpg",
            "http://img5.duitang.com/uploads/blog/201411/28/20141128185410_KHLPc.jpeg",
            "http://www.nmg.xinhuanet.com/zt/2010-05/23/xin_4430507231803687224916.jpg",
            "http://f9.topit.me/9/79/b1/1141470689aaeb1799o.jpg",
            "http://ww2.sinaimg.cn/mw600/814d771btw1e4es40pplij20bn083gm5.jpg",
            "http://img4.imgtn.bdimg.com/it/u=2150853092,3947710644&fm=21&gp=0.jpg",
            "http://ie.topit.me/e/ee/fb/11414706948effbeeel.jpg",
            "http://img3.100bt.com/upload/ttq/20130501/1367374940218_middle.jpg",
            "http://img2.100bt.com/upload/ttq/20130501/1367374336349_middle.jpg",
            "http://www.sgnet.cc/images/attachement/jpg/site1/20091214/00188b8dbc8b0c901ed947.jpg",
            "http://i-imgp.fetionpic.com/fpic/pic1/M00/6C/1F/rBUyIVDUFGTWVa_8AADyAwtWgnc787.jpg",
            "http://www.nmg.xinhuanet.com/zt/2010-05/23/xin_4130507231803734104173.jpg",
            "http://www.nmg.xinhuanet.com/zt/2010-05/23/xin_433050723180343755615.jpg"};
    private String[] titles = new String[]{"求大神支招...     2分钟前", "求大神支招...     2分钟前", "求大神支招...     2分钟前", "求大神支招...     2分钟前",
            "求大神支招...     2分钟前", "求大神支招...     2分钟前", "求大神支招...     2分钟前", "求大神支招...     2分钟前",
            "求大神支招...     2分钟前", "求大神支招...     2分钟前", "求大神支招...     2分钟前", "求大神支招...     2分钟前",
            "求大神支招...     2分钟前", "求大神支招...     2分钟前", "求大神支招...     2分钟前", "求大神支招...     2分钟前",
            "求大神支招...     2分钟前", "求大神支招...     2分钟前"};
    private String[] answers = new String[]{"what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...",
            "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...",
            "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...",
            "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞...", "what are you 弄啥嘞..."};

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only on the first call keeps the existing list and adapter when the fragment's
        // view is asked for again; if isVisible is still false here, lazyLoad returns without
        // loading.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_myquestion_myask, container, false);
            isPrepared = true;
            lazyLoad();
        }

        //因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
        ViewGroup parent = (ViewGroup) view.getParent();
        // A View can have only one parent, and adding one that is still attached throws
        // IllegalStateException, so the cached view is detached first.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    private void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        nullLL = (LinearLayout) view.findViewById(R.id.ll_myquestion_null);
        // Two columns stacked vertically, so cards of different heights fill each column
        // independently.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void lazyLoad() {
        // All three conditions must pass: view inflated, fragment visible, and not yet loaded.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        //填充页面之前必须实例化加载控件
        initView();

        //填充各控件的数据
        loadData();
        // Set last, so a failure in initView or loadData leaves the flag clear.
        mHasLoadedOnce = true;
    }

    /**
     * 加载页面所需要的数据
     */
    private void loadData() {
        initDatas();
        // On this branch the empty-state layout is hidden before the list is shown, so the two
        // never appear together.
        if (mDatas != null) {
            // 获取数据之后首先隐藏“没有记录”图标
            nullLL.setVisibility(View.GONE);

            //初始化适配器
            mAdapter = new MyQuestionAndAskAdapter(mDatas, getActivity());
            //设置Adapter
            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new MyItemClickListener() {

                @Override
                public void onItemClick(View view, int postion) {
                    // The adapter reports a zero-based position, so the toast adds one; tapping
                    // the first card gives position 0 and shows "第1个".
                    SystemInfo.toast(getActivity(), "点击了第" + (postion + 1) + "个问题！！！");

                }
            });
        } else { //当没有数据时，展示没有记录
            nullLL.setVisibility(View.VISIBLE);
        }
    }

    private void initDatas() {
        // Builds a fresh list on each call, one bean per URL, so calling it again replaces rather
        // than appends.
        mDatas = new ArrayList<>();
        for (int i = 0; i < picUrls.length; i++) {
            MyQuestionAndAskBean mBean = new MyQuestionAndAskBean();
            mBean.setPicUrl(picUrls[i]);
            mBean.setTitle(titles[i]);
            mBean.setAnswer(answers[i]);
            mDatas.add(mBean);
        }
    }

}
