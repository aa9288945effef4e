// Stand-in for the Umeng community SDK (not served here): the community's main page, a plain page saying the
// community is not reachable here, with the back button the host may hide.
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommunityMainFragment extends Fragment {
	private int backButtonVisibility = View.VISIBLE;

	public void setBackButtonVisibility(int visibility) {
		backButtonVisibility = visibility;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		Button back = new Button(getActivity());
		back.setText("返回");
		back.setVisibility(backButtonVisibility);
		TextView text = new TextView(getActivity());
		text.setText("社区");
		root.addView(back);
		root.addView(text);
		return root;
	}
}
