/*
 * Checks the app's start screens in Robolectric without a backend: which screen the splash screen
 * opens, the guide's pages and buttons, and the login page's own input checks. splashNext builds
 * the splash screen, lets two seconds pass and returns the intent it started, and toastText reads
 * the latest toast through its custom text view.
 */
package com.pelnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorverix.ekl.R;
import com.pelnodex.activity.GuideAct;
import com.pelnodex.activity.LoginAct;
import com.pelnodex.activity.LogoAct;
import com.pelnodex.utils.ShareUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, guide and the login page's own input checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// Null when no toast has been shown; the text is read from the toast's own layout by the
		// id toast_tv.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
	}

	static Intent splashNext() {
		LogoAct logo = Robolectric.setupActivity(LogoAct.class);
		// Two seconds of looper time let the splash screen's delayed start happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(logo).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsTheGuideWhoseButtonsOpenLoginOrRegister() {
		Intent next = splashNext();
		assertEquals(GuideAct.class.getName(), next.getComponent().getClassName());

		GuideAct guide = Robolectric.buildActivity(GuideAct.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll_dots);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// On page 2 the current page's dot is the disabled one and the others stay enabled.
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		guide.findViewById(R.id.btn_register).performClick();
		Intent login = shadowOf(guide).getNextStartedActivity();
		assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
		LoginAct act = Robolectric.buildActivity(LoginAct.class, login).setup().get();
		// The register button opens login on its second page, index 1.
		assertEquals(1, ((ViewPager) act.findViewById(R.id.vp_login)).getCurrentItem());
	}

	@Test
	public void laterStartWithoutAccountOpensLogin() {
		// A stored currentVersion marks an earlier start, which sends the splash screen to login
		// instead of the guide.
		ShareUtil.getConfigSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putFloat("currentVersion", 1f).commit();
		assertEquals(LoginAct.class.getName(), splashNext().getComponent().getClassName());
	}

	@Test
	public void loginPageRefusesBadInputBeforeAnyNetworkCallAndItsLinkSwitchesToRegister() {
		LoginAct act = Robolectric.setupActivity(LoginAct.class);
		ViewPager pages = (ViewPager) act.findViewById(R.id.vp_login);
		// tv_sign switches between the two pages on each click.
		act.findViewById(R.id.tv_sign).performClick();
		assertEquals(1, pages.getCurrentItem());
		act.findViewById(R.id.tv_sign).performClick();
		assertEquals(0, pages.getCurrentItem());
		EditText phone = (EditText) act.findViewById(R.id.et_phone_login);
		EditText password = (EditText) act.findViewById(R.id.et_password_login);
		Button login = (Button) act.findViewById(R.id.btn_login);

		login.performClick();
		assertEquals("请输入手机号", toastText());
		phone.setText("12345");
		login.performClick();
		assertEquals("手机号格式不正确", toastText());
		phone.setText("13800000000");
		login.performClick();
		assertEquals("请输入密码", toastText());
		password.setText("ab");
		login.performClick();
		assertEquals("密码为6-16位字母、数字或下划线", toastText());
		// After every refused input no screen has been started, even once posted work has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}
