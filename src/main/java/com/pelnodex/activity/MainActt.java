/*
 * Main screen that shows one of five tab fragments in the single container fl_Container. onCreate
 * sets up the Umeng update check and community SDK, registers the custom login and location
 * providers, and then init puts AnswerFrag into the container. switchFragment builds one
 * transaction: it hides every fragment created so far, then adds the chosen one on first use or
 * shows the kept instance afterwards. It commits and returns the sliding menu to its content.
 * Fragments are created lazily and held in fields, so each tab keeps its instance across switches.
 */
package com.pelnodex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.pelnodex.base.BaseActt;
import com.pelnodex.fragment.AnswerFrag;
import com.pelnodex.fragment.AskFrag;
import com.pelnodex.fragment.MeFrag;
import com.pelnodex.fragment.VideoFrag;
import com.pelnodex.umeng.CommunityLoginImpl;
import com.dorverix.ekl.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.comm.ui.location.DefaultLocationImpl;
import com.umeng.update.UmengUpdateAgent;

public class MainActt extends BaseActt
{
	private FragmentManager fragmentManager;
	
	private AskFrag askFrag;
	private AnswerFrag answerFrag;
	private VideoFrag videoFrag;
	private CommunityMainFragment communityMainFragment;
	private MeFrag meFrag;

	/**
	 * These indexes are what callers pass to switchFragment; any other value only hides every
	 * fragment.
	 */
	private static final int ASK_FRAGMENT = 0;
	private static final int ANSWER_FRAGMENT = 1;
	private static final int VIDEO_FRAGMENT = 2;
	private static final int COMMUNITY_FRAGMENT = 3;
	private static final int ME_FRAGMENT = 4;
	CommunitySDK mCommSDK = null;   // 友盟社区SDK

	public MainActt()
	{
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 除去Title

		setContentView(R.layout.activity_maint);

		fragmentManager = getSupportFragmentManager();
		
		UmengUpdateAgent.update(this);
		// 友盟社区SDK相关
		mCommSDK = CommunityFactory.getCommSDK(this);
		// The SDK is initialised before the login and location implementations are registered with
		// their managers.
		mCommSDK.initSDK(this);
		
		// 设置自定义的登录逻辑类
        LoginSDKManager.getInstance().addAndUse(new CommunityLoginImpl());
        LocationSDKManager.getInstance().addAndUse(new DefaultLocationImpl());
		init();
	}

	private void init()
	{
		// 初始化应用一打开默认的是 AnswerFrag
		answerFrag = new AnswerFrag();
		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager()
				.beginTransaction();
		// answerFrag is kept in its field, so a later switchFragment(ANSWER_FRAGMENT) shows this
		// instance instead of adding a second one.
		fragmentTransaction.replace(R.id.fl_Container, answerFrag).commit();
	}

	public void switchFragment(int index)
	{
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Hiding everything first leaves only the chosen fragment visible once the transaction
		// commits.
		hideFragments(ft);
		switch (index)
		{
		case ASK_FRAGMENT:
			if (askFrag == null)
			{
				askFrag = new AskFrag();
				ft.add(R.id.fl_Container, askFrag);
			}
			else
			{
				ft.show(askFrag);
			}
			break;
		case ANSWER_FRAGMENT:
			if (answerFrag == null)
			{
				answerFrag = new AnswerFrag();
				ft.add(R.id.fl_Container, answerFrag);
			}
			else
			{
				ft.show(answerFrag);
			}
			break;
		case VIDEO_FRAGMENT:
			if (videoFrag == null)
			{
				videoFrag = new VideoFrag();
				ft.add(R.id.fl_Container, videoFrag);
			}
			else
			{
				ft.show(videoFrag);
			}
			break;
		case COMMUNITY_FRAGMENT:
			if (communityMainFragment == null)
			{
				communityMainFragment = new CommunityMainFragment();
		        // Set only when the fragment is first built; later switches reuse the same
		        // instance, so the setting persists.
		        communityMainFragment.setBackButtonVisibility(View.INVISIBLE);
				ft.add(R.id.fl_Container, communityMainFragment);
			}
			else
			{
				ft.show(communityMainFragment);
			}
			break;	
		case ME_FRAGMENT:
			if (meFrag == null)
			{
				meFrag = new MeFrag();
				ft.add(R.id.fl_Container, meFrag);
			}
			else
			{
				ft.show(meFrag);
			}
			break;
		default:
			break;
		}
		ft.commit();
		// After the switch is committed, the sliding menu is closed to show the content area.
		getSlidingMenu().showContent();
	}

	/**
	 * Only fragments already created are hidden, because tabs not yet opened were never added to
	 * the manager.
	 */
	private void hideFragments(FragmentTransaction ft)
	{
		if (askFrag != null)
		{
			ft.hide(askFrag);
		}
		if (answerFrag != null)
		{
			ft.hide(answerFrag);
		}
		if (videoFrag != null)
		{
			ft.hide(videoFrag);
		}
		if (communityMainFragment != null)
		{
			ft.hide(communityMainFragment);
		}
		if (meFrag != null)
		{
			ft.hide(meFrag);
		}

	}
}
