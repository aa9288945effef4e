/*
 * Runs a timed mock exam. It flattens the questions of every knowledge point held by the
 * application object into one list and stores that list back there. It then pages through the list
 * with a ViewPager, and the page one past the last question serves as the answer card. loadData
 * must call initData first, because the static per-question arrays and the adapter's page count
 * depend on that list. Pages change from the toolbar and from local broadcasts, while a
 * self-rescheduling Handler shows elapsed mm:ss until it is paused, the activity is destroyed or
 * 100 minutes pass.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.adapter.MockPagerAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.view.CustomDialog;
import com.pelnodex.view.TimePauseDialog;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.List;

public class MockPaperAct extends BaseAct implements View.OnClickListener {
	private ViewPager vp;
	private TextView tv_back;
	private TextView tv_answercard;
	private TextView tv_time;
	private TextView tv_close;
	MApplication mApplication = MApplication.getInstance();
	private MockPagerAdapter pagerAdapter;
	List<View> list = new ArrayList<View>();
	/**
	 * Stays 0 when the knowledge point list is null, so the loop below adds nothing and every
	 * per-question array comes out empty.
	 */
	private int pointListSize;// 知识点数
	/**
	 * Also handed to the application object, where MockReportAct later reads its size and question
	 * ids.
	 */
	public List<QuestionBean> questionlist;
	private QuestionListDataBean data;

	private String name;
	private String testPaperId;

	public MockPaperAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_test_paper;
	}

	@Override
	protected void findView() {
		tv_back = (TextView) findViewById(R.id.tv_bar_practice_back);
		tv_answercard = (TextView) findViewById(R.id.tv_bar_practice_answercard);
		tv_time = (TextView) findViewById(R.id.tv_bar_practice_time);
		tv_close = (TextView) findViewById(R.id.tv_bar_scantron_back);
		vp = (ViewPager) findViewById(R.id.vp);
		bar_practice = (LinearLayout) findViewById(R.id.bar_act_answer_practice);
		bar_scantron = (RelativeLayout) findViewById(R.id.bar_act_answer_scantron);
	}

	@Override
	protected void regListener() {
		tv_back.setOnClickListener(this);
		tv_answercard.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		tv_close.setOnClickListener(this);
	}

	private void initData() {
		// The starting intent must carry extras holding "name" and "testPaperId".
		name = this.getIntent().getExtras().getString("name");
		testPaperId = this.getIntent().getExtras().getString("testPaperId");
		LogUtils.e("真题模考  试卷名+id", name + testPaperId);
		data = mApplication.getQuestionListDataBean();
		questionlist = new ArrayList<QuestionBean>();

		if (data.getKnowledgePointList() != null)
			pointListSize = data.getKnowledgePointList().size();
		// Questions keep knowledge point order, then each point's own order; for example, points
		// with 3 and 2 questions give indexes 0 to 4.
		for (int i = 0; i < pointListSize; i++) {
			questionlist.addAll(data.getKnowledgePointList().get(i)
					.getQuestionList());
		}
		mApplication.setQuestionList(questionlist);

		// These arrays are static and are rebuilt on every launch, one slot per question index;
		// selection starts as empty strings.
		answerState = new int[questionlist.size()];
		for (int i = 0; i < answerState.length; i++) {
			answerState[i] = 0;
		}

		selection = new String[questionlist.size()];
		for (int i = 0; i < selection.length; i++) {
			selection[i] = "";
		}

	}

	@Override
	protected void loadData() {
		// initData has to come first because the adapter size and the answer-card index below both
		// come from questionlist.
		initData();
		startCounter();
		bar_practice.setBackgroundDrawable(null);
		vp.setCurrentItem(0);

		pagerAdapter = new MockPagerAdapter(getSupportFragmentManager(),
				questionlist.size(), name, testPaperId);
		vp.setAdapter(pagerAdapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Index questionlist.size() is the answer card, so the practice bar is swapped for
				// the scantron bar there and swapped back on any question page.
				if (position == questionlist.size()) {
					bar_practice.setVisibility(View.GONE);
					bar_scantron.setVisibility(View.VISIBLE);
				} else {
					bar_practice.setVisibility(View.VISIBLE);
					bar_scantron.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Stores the scroll state value passed here in currentIndex.
				currentIndex = arg0;
			}

		});
		// Registered here and unregistered in onDestroy; other code sends these two actions to
		// move the pager.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.leyikao.mock.jumptonext");
		filter.addAction("com.leyikao.mock.jumptopage");
		lbm.registerReceiver(mMessageReceiver, filter);
	}

	public void jumpToNext() {
		int position = vp.getCurrentItem();
		vp.setCurrentItem(position + 1);
	}

	public void jumpToPage(int index) {
		vp.setCurrentItem(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ///////////////////////练习bar/////////////////////////////
		case R.id.tv_bar_practice_back:
			// Leaving from the practice bar only closes this screen after confirmation.
			final CustomDialog confirmDialog = new CustomDialog(this,
					"答题尚未完成，\n    确认退出？");
			confirmDialog.setCancelable(false);
			confirmDialog.show();
			confirmDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {

				@Override
				public void confirm() {
					confirmDialog.dismiss();
					finish();
				}

				@Override
				public void cancel() {
					confirmDialog.dismiss();
				}
			});
			break;
		case R.id.tv_bar_practice_time:
			// Pausing drops the pending tick; because time is not reset, doProceed resumes from
			// the same count.
			stopCounter();
			TimePauseDialog pauseDialog = new TimePauseDialog(this, "");
			pauseDialog.setCancelable(false);
			pauseDialog.show();
			pauseDialog
					.setClicklistener(new TimePauseDialog.ClickListenerInterface() {

						@Override
						public void doProceed() {
							pauseDialog.dismiss();
							startCounter();
						}

					});
			break;
		case R.id.tv_bar_practice_answercard:
			jumpToPage(questionlist.size());
			break;
		// ///////////////////////答题卡bar/////////////////////////////
		case R.id.tv_bar_scantron_back:
			// Leaving from the answer card opens MockAct before closing this screen.
			final CustomDialog exitDialog = new CustomDialog(this,
					"答题尚未完成，\n    确认退出？");
			exitDialog.setCancelable(false);
			exitDialog.show();
			exitDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {

				@Override
				public void confirm() {
					exitDialog.dismiss();
					Intent intent = new Intent(MockPaperAct.this, MockAct.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void cancel() {
					exitDialog.dismiss();
				}
			});
			break;

		default:
			break;
		}

	}

	/**
	 * Elapsed seconds, returned by getTime; second and minute are derived from it on each tick.
	 */
	int time = 0;
	int second = 0;
	int minute = 0;
	String timeStr = "00:00";
	/**
	 * Holds the four display digits: minute tens, minute units, second tens, second units.
	 */
	int[] iTime = new int[4];

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// For example, time 754 gives second 34 and minute 12, so the fourth branch shows
				// "12:34".
				time++;
				second = time % 60;
				minute = time / 60;
				// At time 6000 the minute becomes 100, so nothing is rescheduled, the count stops
				// and the display stays at 99:59.
				if (minute <= 99) {
					if (second < 10 && minute < 10) {
						iTime[0] = 0;
						iTime[1] = minute;
						iTime[2] = 0;
						iTime[3] = second;
					} else if (second >= 10 && minute < 10) {
						iTime[0] = 0;
						iTime[1] = minute;
						// A digit character minus '0' gives its value, so second 37 splits into 3
						// and 7.
						iTime[2] = String.valueOf(second).charAt(0) - '0';
						iTime[3] = String.valueOf(second).charAt(1) - '0';
					} else if (second < 10 && minute >= 10) {
						iTime[0] = String.valueOf(minute).charAt(0) - '0';
						iTime[1] = String.valueOf(minute).charAt(1) - '0';
						iTime[2] = 0;
						iTime[3] = second;
					} else if (second >= 10 && minute >= 10) {
						iTime[0] = String.valueOf(minute).charAt(0) - '0';
						iTime[1] = String.valueOf(minute).charAt(1) - '0';
						iTime[2] = String.valueOf(second).charAt(0) - '0';
						iTime[3] = String.valueOf(second).charAt(1) - '0';
					}
					tv_time.setText("" + (iTime[0]) + (iTime[1]) + ":"
							+ iTime[2] + iTime[3]);
					// Each tick queues the next, so every startCounter call starts its own chain;
					// without a stopCounter in between, two chains would both advance time.
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			default:
				break;
			}
		}

	};

	public void startCounter() {
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	public void stopCounter() {
		// A null token removes every pending message and callback on this handler, including the
		// queued tick.
		handler.removeCallbacksAndMessages(null);
	}

	private LinearLayout bar_practice;
	private RelativeLayout bar_scantron;
	public static int currentIndex = 0;
	public static int[] answerState;// 0:未答
	public static String[] selection;

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.leyikao.mock.jumptonext")) {
				jumpToNext();
			} else if (intent.getAction().equals("com.leyikao.mock.jumptopage")) {
				// A missing "index" extra goes to page 0.
				int index = intent.getIntExtra("index", 0);
				jumpToPage(index);
			}

		}

	};

	View pager_item;

	@Override
	protected void onDestroy() {
		// The timer stops and the receiver is released before the base class teardown, so no tick
		// or broadcast reaches a destroyed activity.
		stopCounter();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mMessageReceiver);
		super.onDestroy();
	}

	public int getTime() {
		return time;
	}

}
