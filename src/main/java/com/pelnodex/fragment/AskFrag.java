/*
 * Builds the question-and-answer screen inside MainActt: a title bar whose left button opens the
 * host's menu and whose right button drops down an AskPopuWin, above a three-page AskViewPager
 * with a tab row. findView binds the views, places the tab indicator and queues the three child
 * fragments; regListener then wires the clicks and attaches the pager adapter, so it depends on
 * findView having run first. Tab row taps move the pager, and each page change shows that page's
 * tab image and hides the previous one, tracked in currIndex.
 */
package com.pelnodex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.MyQuestionAct;
import com.pelnodex.adapter.AskPagerAdapter;
import com.pelnodex.base.BaseFrag;
import com.pelnodex.view.AskPopuWin;
import com.pelnodex.view.AskViewPager;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.List;

public class AskFrag extends BaseFrag implements View.OnClickListener {
	// 父类Activity
	private MainActt mMainActivity;
	private LinearLayout backLL; // 左侧导航栏按钮
	private LinearLayout setLL; // 右侧设置栏按钮
	private RelativeLayout rl; // Title布局
	private Button leftBtn, rightBtn; // 左右按钮
	private TextView message;

	private int displayWidth, displayHeight; // 屏幕宽高
	private ImageView mTab1, mTab2, mTab3, mTabImg; // 三个Tab的图片
	private LinearLayout unsolveLayout, myQuesLayout, myReplyLayout; // 三个Tab的按钮
	private int currIndex = 0; // 初始滑动的索引
	private int zero = 0, one, two, three; // 三个Tab的坐标
	public AskViewPager viewPager; // viewpager
	public String hello = "hello ";
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentManager fragmentManager;

	AskPopuWin menuWindow_Set; // 弹窗问题

	@Override
	protected int loadLayout() {
		return R.layout.frgx_ask;
	}

	@Override
	protected void findView(View view) {

		// The cast throws ClassCastException unless the host activity is MainActt.
		mMainActivity = (MainActt) getActivity();
		backLL = (LinearLayout) view.findViewById(R.id.ll_left_bt);
		setLL = (LinearLayout) view.findViewById(R.id.ll_right_bt);
		rl = (RelativeLayout) view.findViewById(R.id.titlebar_rl);
		leftBtn = (Button) view.findViewById(R.id.left_bt);
		rightBtn = (Button) view.findViewById(R.id.right_bt);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.btn_left_user_header_title);
		// With the button not clickable, taps on it fall through to backLL, whose listener opens
		// the menu.
		leftBtn.setClickable(false);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.btn_right_user_header_title);
		message = (TextView) view.findViewById(R.id.user_head_title);
		message.setText("问答");
		fragmentManager = getFragmentManager();
		initViews(view);
		viewPager = (AskViewPager) view.findViewById(R.id.viewPager);
		// Page order here sets the indices 0, 1 and 2 that the tab listeners and onPageSelected
		// rely on.
		fragments.add(new UnSolveFrag());
		fragments.add(new MyQuesFrag());
		fragments.add(new MyReplyFrag());
		// This child manager replaces the one assigned above and is the one handed to the pager
		// adapter, so the pages live under this fragment.
		fragmentManager = getChildFragmentManager();
	}

	@Override
	protected void regListener() {
		backLL.setOnClickListener(this);
		setLL.setOnClickListener(this);
		unsolveLayout.setOnClickListener(new MyOnClickListener(0));
		myQuesLayout.setOnClickListener(new MyOnClickListener(1));
		myReplyLayout.setOnClickListener(new MyOnClickListener(2));

		viewPager.setCurrentItem(0);// viewpager 当前选择的页
		// ViewPager raises any limit below 1 to 1, so the neighbouring page on each side is still
		// kept.
		viewPager.setOffscreenPageLimit(0);// 缓存页数，根据视图情况选择
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(new AskPagerAdapter(fragments, fragmentManager));
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_bt:
			((MainActt) getActivity()).showMenu();
			break;
		case R.id.ll_right_bt:
			showSetPopupWindow(mMainActivity);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化控件，包括按钮、图片等等
	 * 
	 * @param view
	 */
	public void initViews(View view) {
		mTab1 = (ImageView) view.findViewById(R.id.img_weixin);
		mTab2 = (ImageView) view.findViewById(R.id.img_address);
		mTab3 = (ImageView) view.findViewById(R.id.iv_my_reply);
		unsolveLayout = (LinearLayout) view.findViewById(R.id.unsolve_ll);
		myQuesLayout = (LinearLayout) view.findViewById(R.id.myques_ll);
		myReplyLayout = (LinearLayout) view.findViewById(R.id.myreply_ll);
		// 单选标示
		mTabImg = (ImageView) view.findViewById(R.id.img_tab_now);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabImg
				.getLayoutParams();
		int location[] = new int[2];
		unsolveLayout.getLocationInWindow(location);
		displayWidth = getResources().getDisplayMetrics().widthPixels;
		// Integer arithmetic: a 720 px wide screen gives 720 / 4 = 180, 180 − 122 = 58, halved to
		// a 29 px left margin; screens narrower than 488 px give a negative margin.
		int marginLeft = (displayWidth / 4 - 122) / 2;
		lp.setMargins(marginLeft, 0, 0, 0);
		mTabImg.setLayoutParams(lp);
	}

	/*
	 * 设置popupwindow位置
	 */
	private void showSetPopupWindow(Activity context) {
		menuWindow_Set = new AskPopuWin(mMainActivity, Set_itemsOnClick);
		View view = mMainActivity.findViewById(R.id.titlebar_rl);
		// For a 720 px title bar and a 300 px popup, xPos = 300 − 720 − 5 = −425, so the drop-down
		// is shifted 425 px right of the title bar's left edge.
		int xPos = menuWindow_Set.getWidth() - view.getWidth() - 5;
		menuWindow_Set.showAsDropDown(view, -xPos, 0);

	}

	/**
	 * Any item click dismisses the popup; 我的提问 also opens MyQuestionAct.
	 */
	private View.OnClickListener Set_itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow_Set.dismiss();
			if (v.getId() == R.id.my_ask_ll) {
				startActivity(new Intent(mMainActivity, MyQuestionAct.class));
			}
		}
	};

	/**
	 * Each instance is bound to one page index at construction and only moves the pager there.
	 */
	private class MyOnClickListener implements View.OnClickListener

	{
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// Only the icon at currIndex is hidden; going from page 2 to 0 shows mTab1 and hides
			// mTab3, and reselecting the current page hides nothing.
			switch (arg0) {
			case 0:
				mTab1.setVisibility(View.VISIBLE);
				if (currIndex == 1) {
					mTab2.setVisibility(View.INVISIBLE);
				} else if (currIndex == 2) {
					mTab3.setVisibility(View.INVISIBLE);
				}
				break;
			case 1:
				mTab2.setVisibility(View.VISIBLE);
				if (currIndex == 0) {
					mTab1.setVisibility(View.INVISIBLE);
				} else if (currIndex == 2) {
					mTab3.setVisibility(View.INVISIBLE);
				}
				break;
			case 2:
				mTab3.setVisibility(View.VISIBLE);
				if (currIndex == 0) {
					mTab1.setVisibility(View.INVISIBLE);
				} else if (currIndex == 1) {
					mTab2.setVisibility(View.INVISIBLE);
				}
				break;
			}
			// Updated after the switch so the next call knows which icon to hide.
			currIndex = arg0;
		}
	}
}
