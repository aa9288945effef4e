/*
 * Shows three guide images in a ViewPager with a row of dots kept in step with the current page,
 * and opens the login screen with a position extra of 0 for login or 1 for register, finishing
 * this page. findView builds the image views and dots before loadData hands the views to the
 * adapter. currentIndex marks the single disabled dot that stands for the current page. Back must
 * be pressed twice within one second to exit the app.
 */
package com.pelnodex.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnodex.adapter.GuideAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.utils.SystemInfo;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 * 功能：展示引导图片，提供登录、注册入口
 */
public class GuideAct extends BaseAct implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private static final int pics[] = {
		R.drawable.guide_pic1,
		R.drawable.guide_pic2,
		R.drawable.guide_pic3
	};
	private ViewPager guideViewPage;
	private Button loginBtn;
	private Button registerBtn;
	private LinearLayout dotsLL;
	private List<View> views;
	private GuideAdapter adapter;
	private ImageView dots[];
	private int currentIndex;
	private long firstTime = 0;
	private Intent intent;

	public GuideAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_guide;
	}

	@Override
	protected void findView() {
		guideViewPage = (ViewPager) findViewById(R.id.vp_guide);
		loginBtn = (Button) findViewById(R.id.btn_login);
		registerBtn = (Button) findViewById(R.id.btn_register);
		dotsLL = (LinearLayout) findViewById(R.id.ll_dots);
		views = new ArrayList<View>();
		for (int i = 0; i < pics.length; i++) {
			ImageView imageview = new ImageView(this);
			imageview.setBackgroundResource(pics[i]);
			views.add(imageview);
		}
		initDots();
	}

	@Override
	protected void regListener() {
		guideViewPage.setOnPageChangeListener(this);
		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		adapter = new GuideAdapter(views);
        guideViewPage.setAdapter(adapter);
	}

	private void initDots() {
		dots = new ImageView[pics.length];
        for (int i = 0; i < dots.length; i++) {  
            // The dots are not created here: ll_dots in the layout must already hold at least
            // pics.length ImageView children in page order, or getChildAt returns null or the cast
            // fails.
            dots[i] = (ImageView) dotsLL.getChildAt(i);  
            dots[i].setVisibility(View.VISIBLE);
            dots[i].setEnabled(true);  
            dots[i].setOnClickListener(this);  
            // The tag stores the page index, which the default branch of onClick reads back.
            dots[i].setTag(i);//设置标签
        }  
        currentIndex = 0;          
        // A disabled dot marks the current page; all others stay enabled and clickable.
        dots[currentIndex].setEnabled(false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		setCurDotState(position);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//1，登录，跳转到登录界面，传递参数position=0
		case R.id.btn_login:
			intent = new Intent(this, LoginAct.class);
			intent.putExtra("position", 0);
			startActivity(intent);
			finish();
			break;
		//2，注册按钮
		case R.id.btn_register:
			intent = new Intent(this, LoginAct.class);
			intent.putExtra("position", 1);
			startActivity(intent);
			finish();
			break;
		//3，分页底部按钮
		default:
			 // Any click that is neither button is taken to be a dot, so the clicked view must
			 // carry an Integer tag.
			 int position = (Integer) view.getTag();//获取标签的分页索引
	         setCurPager(position);
	         // Changing the page can also reach setCurDotState through onPageSelected; whichever
	         // call comes second returns early because the position already equals currentIndex.
	         setCurDotState(position);
			break;
		}
	}
	
	private void setCurPager(int position){
		if(position < 0 || position >= pics.length) return;
		guideViewPage.setCurrentItem(position);
	}
	
	private void setCurDotState(int position){
		// Out-of-range positions and the current page are ignored, so exactly one dot is disabled
		// at any time.
		if(position < 0 || position > pics.length - 1 || position == currentIndex){
			return;
		}
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = position;
	}
	
	//重写退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// firstTime starts at 0, so the first press always shows the toast; presses at 5000
			// and 5600 ms (gap 600) exit, while presses at 5000 and 6200 ms (gap 1200) toast again
			// and move firstTime to 6200.
			if (secondTime - firstTime > 1000) {// 如果两次按键时间间隔大于1000毫秒，则不退出
				SystemInfo.toast(this, "再按一次退出程序");
				firstTime = secondTime;// 将系统时间赋值给firstTime
				return true;
			} else {// 两次按键小于1000毫秒则退出
				MApplication.getInstance().exit();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
