/*
 * Robolectric tests for mock exams reached through the home tab's popup. mockList signs a user in
 * and opens the paper list from the popup, and paper opens the first paper, keeping its controller
 * in a static field so a test can recreate or destroy that exact screen. The tests cover the
 * exam-type filter, the timer with its pause dialog, jumping from the answer card, leaving with
 * confirmation, scoring against everyone's average and the wrong-answer analysis.
 */
package com.pelnodex;

import static com.pelnodex.AccountTest.nextIntent;
import static com.pelnodex.AccountTest.waitFor;
import static com.pelnodex.AccountTest.waitForToast;
import static com.pelnodex.BankTest.choose;
import static com.pelnodex.BankTest.open;
import static com.pelnodex.BankTest.page;
import static com.pelnodex.BankTest.submit;
import static com.pelnodex.BankTest.text;
import static com.pelnodex.MainScreenTest.shown;
import static com.pelnodex.MainScreenTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dorverix.ekl.R;
import com.pelnodex.activity.AnalysisAct;
import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.MockAct;
import com.pelnodex.activity.MockPaperAct;
import com.pelnodex.activity.MockReportAct;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Mock exams from the home tab's popup. */
@RunWith(RobolectricTestRunner.class)
public class MockTest {

	/**
	 * Runs once for the class, so every test here shares one backend.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		AccountTest.startBackend();
	}

	static View popup() {
		// Returns whichever popup window opened last. If none opened since an earlier one, that
		// older popup is returned.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static MockAct mockList(String phone) throws Exception {
		MainActt main = signedIn(phone, "考生");
		// The right button of the shown tab opens the popup whose mock entry starts the paper
		// list.
		shown(main).getView().findViewById(R.id.ll_right_bt).performClick();
		popup().findViewById(R.id.ll_pop_mock_test).performClick();
		MockAct mock = open(MockAct.class, nextIntent(main));
		ListView papers = (ListView) mock.findViewById(R.id.lv_mock_act);
		// The default exam type is expected to list 2 papers.
		waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getCount() == 2);
		return mock;
	}

	/** The paper that paper() opened last, to recreate or leave. */
	static ActivityController<MockPaperAct> paperScreen;

	/** Opens the first 国考 paper: 宪法 q1 q2, 逻辑填空 q4 q5, 行程问题 q8 q9. */
	static MockPaperAct paper(MockAct mock) throws Exception {
		ListView papers = (ListView) mock.findViewById(R.id.lv_mock_act);
		papers.performItemClick(papers.getAdapter().getView(0, null, papers), 0, 0);
		// Kept in paperScreen so that recreate and destroy act on this same activity.
		paperScreen = Robolectric.buildActivity(MockPaperAct.class, nextIntent(mock)).setup();
		return paperScreen.get();
	}

	@Test
	public void papersAreListedForTheExamTypeChosenInThePopup() throws Exception {
		MockAct mock = mockList("13900000301");
		assertEquals("2015年国家公务员考试行测真题（精选）", text(((ListView) mock.findViewById(R.id.lv_mock_act)).getAdapter().getView(0, null, null), R.id.tv_item_mock_title));
		mock.findViewById(R.id.ll_right_bt).performClick();
		ListView types = (ListView) popup().findViewById(R.id.lv_mock_act_pop);
		// The popup lists 22 exam types, with the national exam first.
		waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 22);
		assertEquals("国考", types.getAdapter().getItem(0));
		int hubei = 0;
		while (!"湖北省考".equals(types.getAdapter().getItem(hubei))) {
			hubei++;
		}
		// A null view is passed because the item-click handler only needs the position.
		types.performItemClick(null, hubei, hubei);
		ListView papers = (ListView) mock.findViewById(R.id.lv_mock_act);
		waitFor(() -> papers.getAdapter().getCount() == 1);
		assertEquals("湖北省考", text(mock, R.id.user_head_title));
	}

	@Test
	public void aPaperIsTimedPausedAnsweredThroughItsCardAndLeftOnlyAfterAsking() throws Exception {
		MockPaperAct paper = paper(mockList("13900000302"));
		// The clock shows elapsed mm:ss, so idling the looper 3 s yields 00:03.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("00:03", text(paper, R.id.tv_bar_practice_time));
		paper.findViewById(R.id.tv_bar_practice_time).performClick();
		Dialog pause = ShadowDialog.getLatestDialog();
		// While the pause dialog is open, 5 more seconds leave the clock at 00:03. After
		// proceeding, one second gives 00:04, counted on from 3 and not from 8.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00:03", text(paper, R.id.tv_bar_practice_time));
		pause.findViewById(R.id.btn_timer_dialog_proceed).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:04", text(paper, R.id.tv_bar_practice_time));

		paper.findViewById(R.id.tv_bar_practice_answercard).performClick();
		// Six questions, so the card is page 6, grouped into 3 knowledge points.
		ListView card = (ListView) page(paper, 6).findViewById(R.id.lv_frag_mock_scantron);
		assertEquals(3, card.getAdapter().getCount());
		ViewGroup group = (ViewGroup) card.getAdapter().getView(2, null, card); // 行程问题
		assertEquals("行程问题", text(group, R.id.tv_konwledge_name_mock_scantron));
		GridView cells = (GridView) group.findViewById(R.id.gv_mock_scantron);
		// The groups hold 2 questions each, so the third group starts at pager index 4 and its
		// second cell jumps to index 5.
		cells.getAdapter().getView(1, null, cells).findViewById(R.id.tv_mock_scantron).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, ((ViewPager) paper.findViewById(R.id.vp)).getCurrentItem());

		// Back asks first, and cancelling keeps the paper open.
		paper.findViewById(R.id.tv_bar_practice_back).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_cancel).performClick();
		assertTrue(!paper.isFinishing());

		MockPaperAct turned = paperScreen.recreate().get(); // 转屏
		assertTrue(text(page(turned, 1), R.id.tv_description).startsWith("2、"));
		assertEquals(3, ((ListView) page(turned, 6).findViewById(R.id.lv_frag_mock_scantron)).getAdapter().getCount());
		// The paper is submitted and then left with both dialogs confirmed, before any report is
		// opened.
		page(turned, 6).findViewById(R.id.tv_submit_result).performClick(); // 交卷，回来之前就确认退出
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_confirm).performClick();
		turned.findViewById(R.id.tv_bar_practice_back).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_confirm).performClick();
		paperScreen.pause().stop().destroy();
		String clock = text(turned, R.id.tv_bar_practice_time);
		// Three seconds of looper time, with short real sleeps for any other threads, must not
		// move the clock once the screen is destroyed, and no report may be started.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertEquals("the clock stops with the screen", clock, text(turned, R.id.tv_bar_practice_time));
		assertEquals("no report once the paper is left", null, shadowOf(turned).getNextStartedActivity());
	}

	@Test
	public void theReportScoresTheUserAgainstEveryonesAverage() throws Exception {
		MockPaperAct first = paper(mockList("13900000303"));
		for (int i = 0; i < 6; i++) {
			// Every option is correct here: A and C for question 1, A for questions 0, 2 and 3,
			// and B for questions 4 and 5.
			choose(first, i, i == 1 ? new int[] { 0, 2 } : new int[] { i < 4 ? 0 : 1 });
		}
		// Offline the submit fails with a toast and the paper stays open, so the submit after it
		// can still succeed.
		QaTest.offline(() -> {
			first.findViewById(R.id.tv_bar_practice_answercard).performClick();
			page(first, 6).findViewById(R.id.tv_submit_result).performClick();
			waitForToast("提交试卷失败，请检查网络后重试~");
			return null;
		});
		MockReportAct everything = submit(first, 6, MockReportAct.class); // 全对
		assertEquals("100%", text(everything, R.id.tv_act_report_my_rate));

		MockPaperAct second = paper(mockList("13900000304"));
		choose(second, 0, 0); // 只答对一道
		MockReportAct report = submit(second, 6, MockReportAct.class);
		// One right out of 6 is 16.67%, shown truncated as 16%. The average includes the first
		// user's full marks, so it is not 100%.
		assertEquals("16%", text(report, R.id.tv_act_report_my_rate));
		assertNotEquals("100%", text(report, R.id.tv_act_report_average_rate));
		assertEquals("6道", text(report, R.id.tv_act_report_total_count));
		ListView points = (ListView) report.findViewById(R.id.lv_act_mock_report);
		assertEquals(3, points.getAdapter().getCount());
		GridView cells = (GridView) points.getAdapter().getView(0, null, points).findViewById(R.id.gv_mock_scantron);
		// In the first knowledge point, question 0 was answered right and question 1 left blank.
		assertEquals(R.drawable.bg_scantron_right, shadowOf(cells.getAdapter().getView(0, null, cells).findViewById(R.id.tv_mock_scantron).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bg_scantron_blank, shadowOf(cells.getAdapter().getView(1, null, cells).findViewById(R.id.tv_mock_scantron).getBackground()).getCreatedFromResId());
	}

	@Test
	public void theAnalysisShowsTheWrongAnswersAndSaysWhenThereAreNone() throws Exception {
		MockPaperAct paper = paper(mockList("13900000305"));
		// Answering D gives the single wrong question that the analysis must show.
		choose(paper, 0, 3); // 错：D
		MockReportAct report = submit(paper, 6, MockReportAct.class);
		report.findViewById(R.id.tv_wrong_analysis).performClick();
		AnalysisAct analysis = open(AnalysisAct.class, nextIntent(report));
		waitFor(() -> text(analysis, R.id.tv_act_analysis_result).length() > 0);
		assertTrue(text(analysis, R.id.tv_act_analysis_result).contains("D"));
		assertEquals(1, ((ViewPager) analysis.findViewById(R.id.vp_act_analysis)).getAdapter().getCount());

		MockPaperAct blank = paper(mockList("13900000306"));
		// A paper left entirely blank yields no wrong questions for the analysis, only a toast.
		MockReportAct none = submit(blank, 6, MockReportAct.class);
		none.findViewById(R.id.tv_wrong_analysis).performClick();
		waitForToast("没有错题~");
	}
}
