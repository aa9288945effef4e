/*
 * Pages through answer analyses in a ViewPager under a bar whose only working button is back.
 * loadData reads the start page, the analysis type and the wrong-answer indices from the intent
 * extras, counts the analyses in the application's JsonAnalysisBean and builds analysisIndexList
 * from them. findView must fill the view fields before regListener and loadData use them, and a
 * page listener keeps currentIndex on the visible page.
 */
package com.pelnodex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnodex.adapter.AnalysisPagerAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.JsonAnalysisBean;
import com.dorverix.ekl.R;

import java.util.ArrayList;

public class AnalysisAct extends BaseAct implements View.OnClickListener {
	public int currentIndex = 0;
	private int analyticalType;// 2 全部，其他为错题
	private int analysisSize;
	private ViewPager vp;
	private AnalysisPagerAdapter adapter;
	private TextView bar_back, bar_share;
	private ArrayList<Integer> wrongIndexList,analysisIndexList;//错题下标列表
	private TextView tv_answercard;
	private LinearLayout bar_analysis;
	MApplication mApplication = MApplication.getInstance();
	/**
	 * Read once when the activity object is built, before loadData uses it.
	 */
	private JsonAnalysisBean analysisBean = mApplication.getAnalysisBean();

	public AnalysisAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_analysis;
	}

	@Override
	protected void findView() {
		vp = (ViewPager) findViewById(R.id.vp_act_analysis);
		bar_back = (TextView) findViewById(R.id.tv_bar_analysis_back);
		tv_answercard = (TextView) findViewById(R.id.tv_bar_analysis_answercard);
		bar_share = (TextView) findViewById(R.id.tv_bar_analysis_share);
		bar_analysis = (LinearLayout) findViewById(R.id.bar_act_answer_analysis);
	}

	@Override
	protected void regListener() {
		bar_back.setOnClickListener(this);// 返回
		bar_share.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		bar_share.setVisibility(View.GONE);
		// Colour 0 is fully transparent ARGB, so the bar draws no background.
		bar_analysis.setBackgroundColor(0);
		tv_answercard.setVisibility(View.INVISIBLE);

		// Defaults are page 0 and type 2, meaning all analyses; wrongIndexList is null when that
		// extra is absent.
		Bundle bundle = this.getIntent().getExtras();
		currentIndex = bundle.getInt("index", 0);
		analyticalType = bundle.getInt("analyticalType", 2);
		wrongIndexList = bundle.getIntegerArrayList("wrongIndexList");

		// With a null list analysisSize stays 0, so the adapter gets zero pages.
		if(analysisBean.getData().getAnalyticalList()!=null){
			analysisSize = analysisBean.getData().getAnalyticalList().size();
		}
		// Type 2 lists every index, for example 4 analyses give [0, 1, 2, 3]; any other type
		// reuses the intent's wrong-index list object itself.
		if(analyticalType == 2){
			analysisIndexList = new ArrayList<Integer>();
			for (int i = 0; i < analysisSize; i++) {
				analysisIndexList.add(i);
			}
		}else{
			analysisIndexList = wrongIndexList;
		}
		
		// The page count is analysisSize in both modes.
		adapter = new AnalysisPagerAdapter(getSupportFragmentManager(), analysisSize);
		setAdapter();
		// Set after the adapter is attached so the requested start page exists.
		vp.setCurrentItem(currentIndex);
	}

	private void setAdapter() {
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the public currentIndex equal to the page the user is on.
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bar_analysis_back:// 返回
			finish();
	
			break;
			default:
				break;
		}
	}

	public ArrayList<Integer> getWrongIndexList() {
		return wrongIndexList;
	}

	public void setWrongIndexList(ArrayList<Integer> wrongIndexList) {
		this.wrongIndexList = wrongIndexList;
	}

	/**
	 * Null until loadData runs; in wrong-answer mode it is the same list object as wrongIndexList.
	 */
	public ArrayList<Integer> getAnalysisIndexList() {
		return analysisIndexList;
	}

	public void setAnalysisIndexList(ArrayList<Integer> analysisIndexList) {
		this.analysisIndexList = analysisIndexList;
	}
}
