/*
 * Shows the user's questions in two swipeable pages, question records and received answers, with
 * two image buttons acting as tabs. A button click moves the ViewPager to its page. onPageSelected
 * then sets which button is selected, so swipes and clicks keep buttons and page in step. The page
 * indices 0 and 1 follow the order in which loadData adds the fragments.
 */
package com.pelnodex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.adapter.MyQuestionFragPagerAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.fragment.QuestionsRecordFrag;
import com.pelnodex.fragment.ReceiveAnswerFrag;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问
 */
public class MyQuestionAct extends BaseAct implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private ImageButton recordBtn, receiveBtn;
	private TextView titleTV;
	private Button backBtn;
	private Button rightBtn;

	private List<Fragment> fragments;
	private RelativeLayout titlebar;

	private MyQuestionFragPagerAdapter mAdapter;

	public MyQuestionAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_myquestion;
	}

	@Override
	protected void findView() {
		titleTV = (TextView) findViewById(R.id.user_head_title);
		titleTV.setText("我的提问");
		backBtn = (Button) findViewById(R.id.left_bt);
		backBtn.setBackgroundResource(R.drawable.selector_bar_item_back);
		backBtn.setVisibility(View.VISIBLE);
		rightBtn = (Button) findViewById(R.id.right_bt);
		rightBtn.setVisibility(View.GONE);
		titlebar = (RelativeLayout) findViewById(R.id.titlebar_rl);
		titlebar.setBackgroundResource(R.color.act_myquesition_title_bg);
		
		recordBtn = (ImageButton) findViewById(R.id.btn_myquestion_record);
		receiveBtn = (ImageButton) findViewById(R.id.btn_myquestion_receive);
		
		// Matches page 0, which the pager shows first, since onPageSelected is not called for the
		// initial page.
		recordBtn.setSelected(true);
		receiveBtn.setSelected(false);

		mViewPager = (ViewPager) findViewById(R.id.vp_myquestion);
		// ViewPager raises limits below 1 to 1, so the neighbouring page is still created in
		// advance.
		mViewPager.setOffscreenPageLimit(0); // 右边预加载页面数
		
	}

	@Override
	protected void regListener() {
		backBtn.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		recordBtn.setOnClickListener(this);
		receiveBtn.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// The order here fixes what positions 0 and 1 mean in onClick and onPageSelected.
		// Reordering the fragments means changing both switches.
		fragments = new ArrayList<Fragment>();
		fragments.add(new QuestionsRecordFrag());// 加载提问记录
		fragments.add(new ReceiveAnswerFrag()); // 加载我的收到回复
		mAdapter = new MyQuestionFragPagerAdapter(getSupportFragmentManager(),
				fragments);
		mViewPager.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myquestion_record:
			// Selection state is not set here. It follows through onPageSelected when the page
			// changes.
			mViewPager.setCurrentItem(0);// 对用户的点击事件作出相应，第1个参数，控制跳转到固定的界面
			break;
			
		
		case R.id.btn_myquestion_receive:
			mViewPager.setCurrentItem(1);// 对用户的点击事件作出相应，第1个参数，控制跳转到固定的界面
			break;
		case R.id.left_bt:
			onBackPressed();
			break;

		default:
			break;

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			recordBtn.setSelected(true);
			receiveBtn.setSelected(false);
			break;
		case 1:
			recordBtn.setSelected(false);
			receiveBtn.setSelected(true);
			break;

		}
	}

}
