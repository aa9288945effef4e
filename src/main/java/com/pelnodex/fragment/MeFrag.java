/*
 * Shows the profile screen: a fixed title, the exam type read through ShareUtil, and three tap
 * targets. Taps on the wrong-question entry and the exam-type row start WrongAct and
 * SeleCityTypeAct, and a tap on the left header area opens the host activity's side menu.
 * regListener and loadData use views that findView assigns, so findView must run before them.
 */
package com.pelnodex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.SeleCityTypeAct;
import com.pelnodex.activity.WrongAct;
import com.pelnodex.base.BaseFrag;
import com.pelnodex.utils.ShareUtil;
import com.dorverix.ekl.R;

/**
 * 
 * @className: MeFrag
 * @classDescription： 我
 */
public class MeFrag extends BaseFrag implements View.OnClickListener {
	// 切换考试类型
	private LinearLayout changeexamLL;
	
	private LinearLayout backLL;
	
	private TextView examTypeTV;
	
	private Intent intent;
	
	//错题练习本
	private TextView problemsetTV;
	
	private TextView titleTV;
	
	private Button backBtn;
	
	private Button rightBtn;

	@Override
	protected int loadLayout() {
		return R.layout.frag_me;
	}

	@Override
	protected void findView(View view) {
		changeexamLL=(LinearLayout) view.findViewById(R.id.ll_me_exam);
		titleTV=(TextView) view.findViewById(R.id.user_head_title);
		problemsetTV=(TextView) view.findViewById(R.id.tv_wronglist);
		examTypeTV=(TextView) view.findViewById(R.id.tv_examtype);
		rightBtn = (Button) view.findViewById(R.id.right_bt);
		// The right header button is hidden and the left one is shown but not clickable, so
		// left-side taps reach backLL, the container that carries the listener.
		rightBtn.setVisibility(View.INVISIBLE);
		backBtn = (Button) view.findViewById(R.id.left_bt);
		backBtn.setClickable(false);
		backLL=(LinearLayout) view.findViewById(R.id.ll_left_bt);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setBackgroundResource(R.drawable.btn_left_user_header_title);
		
		titleTV.setText("我");
	}

	@Override
	protected void regListener() {
		changeexamLL.setOnClickListener(this);
		problemsetTV.setOnClickListener(this);
		backLL.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// The label changes only when loadData runs; nothing here watches the stored type for
		// changes.
		examTypeTV.setText(ShareUtil.getCityType(getActivity()));
	}

	@Override
	public void onClick(View v) {
		// The side-menu case casts the host to MainActt, so this fragment must live in that
		// activity or the tap throws ClassCastException.
		switch (v.getId()) {
		//错题练习本
		case R.id.tv_wronglist:
			intent=new Intent(getActivity(), WrongAct.class);
			startActivity(intent);
			break;
		case R.id.ll_me_exam:
			intent=new Intent(getActivity(), SeleCityTypeAct.class);
			startActivity(intent);
			break;
			//打开侧边栏
		case R.id.ll_left_bt:
			((MainActt)getActivity()).showMenu();
			break;
		default:
			break;
		}
	}

}
