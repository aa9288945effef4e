/*
 * End-to-end account tests under Robolectric against the Backend started once for the class. The
 * helpers fill in and click LoginAct, FindPwdAct and ModifyPwdAct, then wait for a toast or a
 * started activity, because the app's calls complete on other threads. Codes the backend texts are
 * read from Backend.SMS. Each test uses its own phone number, so no test depends on an account
 * made by another.
 */
package com.pelnodex;

import static com.pelnodex.StartTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorverix.ekl.R;
import com.pelnodex.activity.FindPwdAct;
import com.pelnodex.activity.LoginAct;
import com.pelnodex.activity.LogoAct;
import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.ModifyPwdAct;
import com.pelnodex.activity.SeleCityTypeAct;
import com.pelnodex.utils.ShareUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The account jobs against the running backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Set before any activity starts, so every test's calls go to this backend.
		System.setProperty("service.url", Backend.start(0) + "/");
	}

	/** Runs the main looper until the condition holds: the app's calls run on their own threads. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds, each advancing the looper by 10 ms of virtual time and sleeping 10 ms
		// of real time, about 5 s in all, before the final check fails with "timed out"; the
		// idling runs the callbacks that worker threads posted.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}

	static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(toastText()));
	}

	static String next(Activity activity) throws Exception {
		return nextIntent(activity).getComponent().getClassName();
	}

	static Intent nextIntent(Activity activity) throws Exception {
		// Waits until a start is recorded and then consumes it with getNextStartedActivity, so the
		// next call waits for the following start.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Registers through LoginAct's register pages with the code texted to the phone (or the given one). */
	static LoginAct register(String phone, String password, String nickname, String... code) throws Exception {
		// The extra position 1 opens LoginAct on its register page.
		LoginAct act = Robolectric.buildActivity(LoginAct.class, new Intent().putExtra("position", 1)).setup().get();
		type(act, R.id.et_phone_reg, phone);
		act.findViewById(R.id.btn_getcode_reg).performClick();
		waitForToast("验证码已发送");
		// A code passed as an argument replaces the texted one and switches the expected toast
		// from success to rejection.
		type(act, R.id.et_code_reg, code.length > 0 ? code[0] : Backend.SMS.get(phone));
		// The same button is pressed once after the code and again after the password and nickname
		// are filled in.
		act.findViewById(R.id.btn_login).performClick();
		type(act, R.id.et_password_reg, password);
		type(act, R.id.et_name_reg, nickname);
		act.findViewById(R.id.btn_login).performClick();
		waitForToast(code.length > 0 ? "验证码错误或已过期" : "注册成功");
		return act;
	}

	static LoginAct login(String phone, String password) {
		ShareUtil.sp = null; // 每个测试是一个新的应用，而它缓存的是上一个应用的设置
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// 只看这次登录打开的界面
		}
		LoginAct act = Robolectric.setupActivity(LoginAct.class);
		type(act, R.id.et_phone_login, phone);
		type(act, R.id.et_password_login, password);
		act.findViewById(R.id.btn_login).performClick();
		// Returns without waiting; callers wait for the next started activity or for a toast.
		return act;
	}

	@Test
	public void registerWithTheTextedCodeOnlyThenAPhoneAlreadyRegisteredIsRefused() throws Exception {
		// The seven-character code is expected not to match, so the first attempt is refused and
		// the number stays free for the second registration.
		register("13900000001", "abc123", "小明", "000000x");
		register("13900000001", "abc123", "小明");
		LoginAct again = Robolectric.buildActivity(LoginAct.class, new Intent().putExtra("position", 1)).setup().get();
		type(again, R.id.et_phone_reg, "13900000001");
		// Asking for a code again for the now-registered number must be refused.
		again.findViewById(R.id.btn_getcode_reg).performClick();
		waitForToast("该手机号已注册");
	}

	@Test
	public void loginStoresTheUserAndGoesToTheExamTypeChoice() throws Exception {
		register("13900000002", "abc123", "小红");
		assertEquals(SeleCityTypeAct.class.getName(), next(login("13900000002", "abc123")));
		assertEquals("小红", ShareUtil.getCurrentUser(RuntimeEnvironment.getApplication()).getNickName());

		// Clears earlier toasts before the wrong-password attempt.
		ShadowToast.reset();
		login("13900000002", "abc999");
		waitForToast("用户名或密码错误");
	}

	@Test
	public void startWithAStoredAccountLogsInOrFallsBackToLogin() throws Exception {
		register("13900000003", "abc123", "小刚");
		next(login("13900000003", "abc123"));
		// With currentVersion stored as 1 and the account from the login above, LogoAct is
		// expected to sign in on its own and open MainActt.
		ShareUtil.getConfigSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putFloat("currentVersion", 1f).commit();
		assertEquals(MainActt.class.getName(), next(Robolectric.setupActivity(LogoAct.class)));

		// A wrong stored password makes the automatic login fail, so LogoAct falls back to
		// LoginAct with the error toast.
		ShareUtil.getConfigSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("password", "wrong").commit();
		assertEquals(LoginAct.class.getName(), next(Robolectric.setupActivity(LogoAct.class)));
		assertEquals("用户名或密码错误", toastText());
	}

	@Test
	public void lookAroundLogsInAGuest() throws Exception {
		LoginAct act = Robolectric.setupActivity(LoginAct.class);
		act.findViewById(R.id.tv_lookaround).performClick();
		assertEquals(SeleCityTypeAct.class.getName(), next(act));
		// A guest gets a generated nickname that starts with "游客".
		assertTrue(ShareUtil.getCurrentUser(act).getNickName().startsWith("游客"));
	}

	@Test
	public void findPasswordSetsANewOne() throws Exception {
		register("13900000004", "abc123", "小丽");
		FindPwdAct find = Robolectric.setupActivity(FindPwdAct.class);
		// This number is never registered in this class, so the request for a code must be
		// refused.
		type(find, R.id.et_phone, "13900000009");
		find.findViewById(R.id.btn_send_verifycode).performClick();
		waitFor(() -> toastText() != null && toastText().contains("该手机号未注册"));

		find = Robolectric.setupActivity(FindPwdAct.class);
		type(find, R.id.et_phone, "13900000004");
		// Cleared so that the wait below sees the new code, not the one left from registration.
		Backend.SMS.clear();
		find.findViewById(R.id.btn_send_verifycode).performClick();
		waitFor(() -> Backend.SMS.containsKey("13900000004"));
		// The wrong code goes first: the next button opens ModifyPwdAct either way, the code is
		// only judged when the password is submitted, and the code's length decides which toast is
		// expected.
		for (String code : new String[] { "000000x", Backend.SMS.get("13900000004") }) {
			type(find, R.id.et_verifycode, code);
			find.findViewById(R.id.btn_find_pwd_next).performClick();
			// Read without waiting, so the next button is expected to start ModifyPwdAct
			// synchronously.
			Intent modify = shadowOf(find).getNextStartedActivity();
			assertEquals(ModifyPwdAct.class.getName(), modify.getComponent().getClassName());

			ModifyPwdAct act = Robolectric.buildActivity(ModifyPwdAct.class, modify).setup().get();
			type(act, R.id.et_modify_pwd_pwd, "new123");
			act.findViewById(R.id.btn_modify_pwd_finish).performClick();
			waitForToast(code.length() > 6 ? "密码修改失败：验证码错误或已过期" : "密码修改成功");
		}

		ShadowToast.reset();
		// The old password is now refused and the new one signs in.
		login("13900000004", "abc123");
		waitForToast("用户名或密码错误");
		assertEquals(SeleCityTypeAct.class.getName(), next(login("13900000004", "new123")));
	}
}
