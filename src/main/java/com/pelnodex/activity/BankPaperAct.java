/*
 * Runs a practice session over the questions of every knowledge point in MApplication's
 * QuestionListDataBean. It flattens them into one list, hands that list back to MApplication, and
 * gives the pager one page per question plus a final answer-card page. The static answerState and
 * selection arrays hold one slot per question. Local broadcasts move the pager to the next page or
 * to a given index, and a handler ticks an elapsed-seconds clock in the bar. loadData uses vp, so
 * findView must have run first; onDestroy stops the clock and unregisters the receiver.
 */
package com.pelnodex.activity;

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

import com.pelnodex.adapter.BankPagerAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.view.CustomDialog;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库练习、错题练习的答题页：每题一页，最后一页为答题卡
 */
public class BankPaperAct extends BaseAct implements View.OnClickListener {
	/**
	 * Public and static, so it can be reached without this activity. loadData replaces it for each
	 * session with one 0-filled slot per question, which wipes the previous session's answers.
	 */
	public static int[] answerState;// 0:未答 1:已答
	/**
	 * One entry per question. loadData fills it with empty strings so no entry is read as null
	 * before an answer is chosen.
	 */
	public static String[] selection;
	private ViewPager vp;
	private TextView tv_time;
	private LinearLayout bar_practice;
	private RelativeLayout bar_scantron;
	private List<QuestionBean> questionlist = new ArrayList<QuestionBean>();
	/**
	 * Elapsed seconds, raised by one on each handler tick.
	 */
	private int time = 0;

	public BankPaperAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_test_paper;
	}

	@Override
	protected void findView() {
		vp = (ViewPager) findViewById(R.id.vp);
		tv_time = (TextView) findViewById(R.id.tv_bar_practice_time);
		bar_practice = (LinearLayout) findViewById(R.id.bar_act_answer_practice);
		bar_scantron = (RelativeLayout) findViewById(R.id.bar_act_answer_scantron);
	}

	@Override
	protected void regListener() {
		findViewById(R.id.tv_bar_practice_back).setOnClickListener(this);
		findViewById(R.id.tv_bar_practice_answercard).setOnClickListener(this);
		findViewById(R.id.tv_bar_scantron_back).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		String name = getIntent().getStringExtra("name");
		QuestionListDataBean data = MApplication.getInstance().getQuestionListDataBean();
		// A null point list counts as zero points. The loop is then skipped and both arrays come
		// out empty.
		int pointListSize = data.getKnowledgePointList() == null ? 0 : data.getKnowledgePointList().size();
		for (int i = 0; i < pointListSize; i++) {
			questionlist.addAll(data.getKnowledgePointList().get(i).getQuestionList());
		}
		// Stores the flattened list in MApplication so the same order, and so the same indexes as
		// the pager pages, can be reached from there.
		MApplication.getInstance().setQuestionList(questionlist);
		answerState = new int[questionlist.size()];
		selection = new String[questionlist.size()];
		for (int i = 0; i < selection.length; i++) {
			selection[i] = "";
		}
		// With 10 questions, pages 0 to 9 are questions. onPageSelected treats position 10
		// (questionlist.size()) as the answer card and swaps the bars.
		vp.setAdapter(new BankPagerAdapter(getSupportFragmentManager(), questionlist.size(), name, pointListSize));
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 最后一页是答题卡
				boolean scantron = position == questionlist.size();
				bar_practice.setVisibility(scantron ? View.GONE : View.VISIBLE);
				bar_scantron.setVisibility(scantron ? View.VISIBLE : View.GONE);
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.leyikao.jumptonext");
		filter.addAction("com.leyikao.jumptopage");
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
		// Starts the clock. Each handleMessage schedules the next tick, so the clock runs until
		// onDestroy removes pending messages.
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// jumptonext advances one page. The only other registered action, jumptopage, jumps to
			// the "index" extra, or to page 0 if it is absent.
			if (intent.getAction().equals("com.leyikao.jumptonext")) {
				vp.setCurrentItem(vp.getCurrentItem() + 1);
			} else {
				vp.setCurrentItem(intent.getIntExtra("index", 0));
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			time++;
			// For example, time 125 shows "02:05". Minutes are not capped, so 3600 seconds shows
			// "60:00".
			tv_time.setText(String.format("%02d:%02d", time / 60, time % 60));
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	};

	@Override
	public void onClick(View v) {
		// The answer-card button jumps to the last page. Both back buttons fall through to the
		// exit confirmation below.
		if (v.getId() == R.id.tv_bar_practice_answercard) {
			vp.setCurrentItem(questionlist.size());
			return;
		}
		final CustomDialog confirmDialog = new CustomDialog(this, "答题尚未完成，\n    确认退出？");
		// Not cancelable, so the dialog closes only through confirm or cancel.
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
	}

	/** 已用秒数 */
	public int getTime() {
		return time;
	}

	@Override
	protected void onDestroy() {
		// Removing every pending message breaks the self-rescheduling tick chain.
		handler.removeCallbacksAndMessages(null);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
}
