/*
 * Robolectric tests for the profile, settings, feedback, teacher screens, sharing and the me,
 * course, community and ask tabs. Each test signs in a fresh user through the shared helpers and
 * follows the intents the app starts with QaTest.follow. fromMenu opens the left menu, clicks a
 * control and follows the screen it starts. Some tests run offline through QaTest.offline to check
 * the failure toasts.
 */
package com.pelnodex;

import static com.pelnodex.AccountTest.type;
import static com.pelnodex.AccountTest.waitFor;
import static com.pelnodex.AccountTest.waitForToast;
import static com.pelnodex.BankTest.open;
import static com.pelnodex.BankTest.practise;
import static com.pelnodex.BankTest.submit;
import static com.pelnodex.BankTest.text;
import static com.pelnodex.MainScreenTest.comeBack;
import static com.pelnodex.MainScreenTest.openMenu;
import static com.pelnodex.MainScreenTest.pick;
import static com.pelnodex.MainScreenTest.shown;
import static com.pelnodex.MainScreenTest.signedIn;
import static com.pelnodex.QaTest.follow;
import static com.pelnodex.QaTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorverix.ekl.R;
import com.pelnodex.activity.AboutAct;
import com.pelnodex.activity.BankReportAct;
import com.pelnodex.activity.FeedBackAct;
import com.pelnodex.activity.LoginAct;
import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.MyQuestionAct;
import com.pelnodex.activity.PersonInfoAct;
import com.pelnodex.activity.SeleCityTypeAct;
import com.pelnodex.activity.SettingsAct;
import com.pelnodex.activity.TeacherDetailAct;
import com.pelnodex.activity.TeacherListAct;
import com.pelnodex.activity.WrongAct;
import com.pelnodex.fragment.MeFrag;
import com.pelnodex.fragment.VideoFrag;
import com.pelnodex.umeng.CommunityLoginImpl;
import com.pelnodex.utils.AppInfo;
import com.pelnodex.utils.ShareUtil;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile, settings, feedback, teachers, sharing and the me, course and community tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Unlike the other classes this runs before every test, not once for the class.
	 */
	@Before
	public void startBackend() throws Exception {
		AccountTest.startBackend();
	}

	/** Opens the screen that a control of the left menu starts. */
	static <T extends Activity> T fromMenu(MainActt main, int control, Class<T> screen) throws Exception {
		openMenu(main);
		main.findViewById(control).performClick();
		return follow(main, screen);
	}

	@Test
	public void theNicknameIsCheckedThenChangedAndTheAvatarIsUploadedFromCameraOrGallery() throws Exception {
		MainActt main = signedIn("13900000501", "老名字");
		PersonInfoAct info = fromMenu(main, R.id.iv_leftmenu_avatar, PersonInfoAct.class);
		info.findViewById(R.id.ll_pinfo_nickname).performClick();
		// A one-character nickname fails the length rule and is refused with a toast, leaving the
		// shown nickname unchanged.
		type(info, R.id.et_pinfo_nickname, "a");
		info.findViewById(R.id.btn_save_pinfo).performClick();
		waitForToast("昵称为2-12位汉字、字母、数字或下划线");
		type(info, R.id.et_pinfo_nickname, "新名字");
		info.findViewById(R.id.btn_save_pinfo).performClick();
		waitFor(() -> text(info, R.id.tv_pinfo_nickname).equals("新名字"));

		info.findViewById(R.id.iv_pinfo_avatar).performClick();
		info.findViewById(R.id.tv_pinfo_cam).performClick();
		// The camera path passes through a capture result and then a crop. The upload is complete
		// once the stored avatar URL points into the files path.
		picture(info, "android.media.action.IMAGE_CAPTURE");
		picture(info, "com.android.camera.action.CROP");
		waitFor(() -> ShareUtil.getAvatarUrl(info).contains("/files/"));
		String fromCamera = ShareUtil.getAvatarUrl(info);
		info.findViewById(R.id.iv_pinfo_avatar).performClick();
		info.findViewById(R.id.tv_pinfo_photo).performClick();
		// -1 is Activity.RESULT_OK. The gallery returns a content URI, which then goes to the crop
		// step.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, -1,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		picture(info, "com.android.camera.action.CROP");
		waitFor(() -> !ShareUtil.getAvatarUrl(info).equals(fromCamera));
		// The menu reads the nickname again when the main screen resumes.
		comeBack();
		openMenu(main);
		assertEquals("新名字", text(main, R.id.tv_leftmenu_nickName));

		// A new sign-in with no nickname reuses the user, so the name and avatar must come back
		// from the backend.
		MainActt again = signedIn("13900000501", null);
		openMenu(again);
		assertEquals("新名字", text(again, R.id.tv_leftmenu_nickName));
		assertEquals(ShareUtil.getAvatarUrl(again), ShareUtil.getCurrentUser(again).getPicUrl());
		assertTrue(ShareUtil.getAvatarUrl(again).endsWith(".jpg"));
	}

	@Test
	public void settingsOpenFeedbackAndAboutAndSwitchingAccountLogsOut() throws Exception {
		SettingsAct settings = fromMenu(signedIn("13900000502", "设置"), R.id.ibtn_setting, SettingsAct.class);
		settings.findViewById(R.id.tv_feedback).performClick();
		follow(settings, FeedBackAct.class);
		settings.findViewById(R.id.tv_about).performClick();
		follow(settings, AboutAct.class);
		settings.findViewById(R.id.tv_changeMoble).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_confirm).performClick();
		follow(settings, LoginAct.class);
		// The current version is saved to the config preferences before asking where the splash
		// screen leads. The login screen is expected there, showing the switch ended the session.
		ShareUtil.getConfigSharedPreferences(settings).edit().putFloat("currentVersion", AppInfo.getVersion(settings)).commit();
		assertEquals(LoginAct.class.getName(), StartTest.splashNext().getComponent().getClassName());
	}

	@Test
	public void feedbackIsSentWithItsRatingAndAnEmptyOneIsRefused() throws Exception {
		SettingsAct settings = fromMenu(signedIn("13900000503", "反馈"), R.id.ibtn_setting, SettingsAct.class);
		settings.findViewById(R.id.tv_feedback).performClick();
		FeedBackAct feedback = follow(settings, FeedBackAct.class);
		feedback.findViewById(R.id.btn_feeaback).performClick();
		// With no text the feedback is refused at once, so the toast is read directly without
		// waiting.
		assertEquals("不留下您的意见么？", StartTest.toastText());
		feedback.findViewById(R.id.rb_bad).performClick();
		type(feedback, R.id.et_feedback, "题目太少");
		feedback.findViewById(R.id.btn_feeaback).performClick();
		waitForToast("感谢您的反馈");
		// A successful send clears the text field.
		assertEquals("", text(feedback, R.id.et_feedback));
	}

	@Test
	public void theGalleryOpensTheTeachersAndATeachersDetail() throws Exception {
		MainActt main = signedIn("13900000504", "学生");
		main.findViewById(R.id.ll_teacherpicgallery).performClick();
		TeacherListAct list = follow(main, TeacherListAct.class);
		RecyclerView teachers = (RecyclerView) list.findViewById(R.id.gv_teacher);
		waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getItemCount() == 3);
		// A RecyclerView builds its child views only during layout, so it is measured and laid out
		// before findViewByPosition can return the second teacher.
		teachers.measure(0, 0);
		teachers.layout(0, 0, 320, 480);
		View second = teachers.getLayoutManager().findViewByPosition(1);
		assertEquals("李老师", text(second, R.id.tv_teachername));
		second.performClick();
		TeacherDetailAct detail = follow(list, TeacherDetailAct.class);
		waitFor(() -> text(detail, R.id.tv_teacherinfo_name).equals("李老师"));
		// The keyword may appear in either the content or the introduction field.
		assertTrue(text(detail, R.id.tv_teacherinfo_content).contains("速算") || text(detail, R.id.tv_teacherinfo_introductions).contains("速算"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.sv_teacherinfo).getVisibility());
	}

	@Test
	public void sharingAReportGoesToTheSocialStandInWhichDoesNotShare() throws Exception {
		MainActt main = signedIn("13900000505", "分享");
		ListView tree = (ListView) main.findViewById(R.id.treeview_frag_answer);
		waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 5);
		BankReportAct report = submit(practise(main, tree, 0), 3);
		report.findViewById(R.id.tv_bar_report_share).performClick();
		// Sharing to the chat app must end with the failure toast.
		MockTest.popup().findViewById(R.id.ll_share_weixin).performClick();
		waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theMeTabShowsTheExamTypeAndOpensTheChoiceAndTheWrongQuestions() throws Exception {
		MainActt main = signedIn("13900000506", "小我");
		// The exam type is set in preferences before the me tab opens, so the tab displays it.
		ShareUtil.setCityType(main, "湖北省考");
		pick(main, R.id.ll_leftmenu_me, MeFrag.class);
		assertEquals("湖北省考", text(main, R.id.tv_examtype));
		main.findViewById(R.id.ll_me_exam).performClick();
		follow(main, SeleCityTypeAct.class);
		main.findViewById(R.id.tv_wronglist).performClick();
		follow(main, WrongAct.class);
	}

	@Test
	public void theCourseTabLoadsTheUsersPageAndItsMenuLinkOpensTheMenu() throws Exception {
		MainActt main = signedIn("13900000507", "课程");
		pick(main, R.id.ll_leftmenu_course, VideoFrag.class);
		WebView web = (WebView) main.findViewById(R.id.wv_video);
		// The course page URL carries the user's id.
		assertEquals("https://www.app-host.example/serviceapp/?userId=" + ShareUtil.getUId(main), shadowOf(web).getLastLoadedUrl());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// With no history, back returns false and the key goes on to the activity. Once the web
		// view can go back, back is consumed and calls goBack exactly once.
		assertFalse("back with no page history leaves the tab to the activity", shown(main).getView().dispatchKeyEvent(back));
		shadowOf(web).setCanGoBack(true);
		assertTrue(shown(main).getView().dispatchKeyEvent(back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// Loading the app's special menu link must open the left menu.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sdh://menu-return.example");
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
	}

	@Test
	public void anEmptyAnswerForTheTeachersShowsAFailure() throws Exception {
		QaTest.offline(() -> {
			Robolectric.setupActivity(TeacherListAct.class);
			waitFor(() -> StartTest.toastText() != null && StartTest.toastText().startsWith("获取teacherInfoBean异常"));
			// The detail screen needs the userID extra to request a teacher.
			Robolectric.buildActivity(TeacherDetailAct.class, new Intent().putExtra("userID", "1")).setup();
			waitFor(() -> StartTest.toastText() != null && StartTest.toastText().startsWith("获取teacherDetailBean异常"));
			return null;
		});
	}

	@Test
	public void theCommunityTabShowsTheStandInWithTheAppsLogin() throws Exception {
		MainActt main = signedIn("13900000508", "社区");
		pick(main, R.id.ll_leftmenu_community, CommunityMainFragment.class);
		// The community login manager must use the app's own login implementation.
		assertTrue(LoginSDKManager.getInstance().getCurrentSDK() instanceof CommunityLoginImpl);
		assertTrue(shown(main).getView() != null);
	}

	@Test
	public void theAskPopupOpensMyQuestionActivityWithItsTwoTabs() throws Exception {
		MainActt main = QaTest.askTab("13900000509", "提问页");
		shown(main).getView().findViewById(R.id.ll_right_bt).performClick();
		MockTest.popup().findViewById(R.id.my_ask_ll).performClick();
		MyQuestionAct act = follow(main, MyQuestionAct.class);
		RecyclerView rows = (RecyclerView) act.findViewById(R.id.recyclerview);
		assertTrue(rows.getAdapter().getItemCount() > 0);
		// The record tab starts selected with rows in it. Clicking receive moves the pager to page
		// 1 and selects that tab.
		assertTrue(act.findViewById(R.id.btn_myquestion_record).isSelected());
		act.findViewById(R.id.btn_myquestion_receive).performClick();
		assertEquals(1, ((ViewPager) act.findViewById(R.id.vp_myquestion)).getCurrentItem());
		assertTrue(act.findViewById(R.id.btn_myquestion_receive).isSelected());
	}
}
