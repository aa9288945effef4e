/*
 * Drives the main screen after login and its left menu, and supplies the sign-in, return,
 * shown-tab and menu helpers the other tests call. signedIn registers if asked, logs in, builds
 * the main activity and stores its controller in a static field. comeBack then pauses and resumes
 * that same screen, so signedIn must be called first. Tabs are found by their container and
 * visibility, which makes pick usable on every tab.
 */
package com.pelnodex;

import static com.pelnodex.AccountTest.login;
import static com.pelnodex.AccountTest.next;
import static com.pelnodex.AccountTest.register;
import static com.pelnodex.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorverix.ekl.R;
import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.PersonInfoAct;
import com.pelnodex.activity.SettingsAct;
import com.pelnodex.fragment.AnswerFrag;
import com.pelnodex.fragment.AskFrag;
import com.pelnodex.fragment.MeFrag;
import com.pelnodex.fragment.VideoFrag;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen and its left menu, after login. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Runs once for the class, so every test here shares one backend.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		AccountTest.startBackend();
	}

	/** The main screen that signedIn opened last, to leave and come back to. */
	static ActivityController<MainActt> mainScreen;

	/** Logs in (a new user first registers) and opens the main screen as the app does after login. */
	static MainActt signedIn(String phone, String newNickname) throws Exception {
		// A null nickname marks a user that already exists, so registration is skipped.
		if (newNickname != null) {
			register(phone, "abc123", newNickname);
		}
		// The intent started by login is consumed and checked here, but the main screen is built
		// directly, not from that intent.
		next(login(phone, "abc123"));
		mainScreen = Robolectric.buildActivity(MainActt.class).setup();
		MainActt main = mainScreen.get();
		// The day count is filled only once the home tab has loaded, so callers get a screen with
		// its first data in place.
		waitFor(() -> ((TextView) main.findViewById(R.id.tv_frag_answer_day)).length() > 0);
		return main;
	}

	/** Leaves the main screen for another screen and comes back to it, as Android does. */
	static void comeBack() {
		// Follows the order Android uses when another screen covers this one and is then closed.
		// It throws if signedIn has not run.
		mainScreen.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Fragment shown(MainActt main) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			// Tabs are hidden rather than removed, so several fragments sit in the container and
			// only the one not hidden counts. Returns null when none is shown.
			if (fragment.getId() == R.id.fl_Container && !fragment.isHidden()) {
				return fragment;
			}
		}
		return null;
	}

	static void openMenu(MainActt main) {
		// Tabs with a title bar open the menu from its left button. The others have no such
		// control, so the menu is slid out directly.
		View button = shown(main).getView().findViewById(R.id.ll_left_bt);
		if (button != null) {
			button.performClick();
		} else {
			main.showMenu(); // 课程和社区页没有标题栏：滑出菜单
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
	}

	static void pick(MainActt main, int row, Class<?> tab) {
		openMenu(main);
		// After a pick the menu must close and the chosen tab must be the one shown.
		main.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tab, shown(main).getClass());
		assertEquals(View.GONE, main.findViewById(R.id.menu_frame).getVisibility());
	}

	@Test
	public void theMenuShowsTheUserAndSwitchesTheTabs() throws Exception {
		MainActt main = signedIn("13900000101", "小王");
		assertEquals(AnswerFrag.class, shown(main).getClass());
		openMenu(main);
		assertEquals("小王", ((TextView) main.findViewById(R.id.tv_leftmenu_nickName)).getText().toString());
		pick(main, R.id.ll_leftmenu_ask, AskFrag.class);
		pick(main, R.id.ll_leftmenu_course, VideoFrag.class);
		pick(main, R.id.ll_leftmenu_community, CommunityMainFragment.class);
		pick(main, R.id.ll_leftmenu_me, MeFrag.class);
		pick(main, R.id.ll_leftmenu_answer, AnswerFrag.class);
		// The avatar and the settings button each start their own screen, checked through the
		// recorded intent.
		main.findViewById(R.id.iv_leftmenu_avatar).performClick();
		assertEquals(PersonInfoAct.class.getName(), next(main));
		main.findViewById(R.id.ibtn_setting).performClick();
		assertEquals(SettingsAct.class.getName(), next(main));
	}
}
