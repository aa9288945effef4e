/*
 * Robolectric tests that drive the question-bank screens against the backend: the home tab's
 * figures, the exam-type choice, a practice paper with its report and analysis, and the
 * wrong-question list. Each test signs a fresh user in, clicks real views, and opens by hand each
 * activity the app only asked to start, so control passes from screen to screen through the
 * recorded intents. The static helpers here locate pages, pick options and submit, and the other
 * test classes reuse them.
 */
package com.pelnodex;

import static com.pelnodex.AccountTest.login;
import static com.pelnodex.AccountTest.next;
import static com.pelnodex.AccountTest.nextIntent;
import static com.pelnodex.AccountTest.register;
import static com.pelnodex.AccountTest.waitFor;
import static com.pelnodex.AccountTest.waitForToast;
import static com.pelnodex.MainScreenTest.comeBack;
import static com.pelnodex.MainScreenTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorverix.ekl.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.pelnodex.activity.AnalysisAct;
import com.pelnodex.activity.BankPaperAct;
import com.pelnodex.activity.BankReportAct;
import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.SeleCityTypeAct;
import com.pelnodex.activity.WrongAct;
import com.pelnodex.bean.SeleCity;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home figures, exam-type choice, question-bank practice with its report and analysis, wrong questions. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

	/**
	 * Runs once before any test in this class, so every test here shares one backend and each test
	 * uses its own phone number to keep users apart.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		AccountTest.startBackend();
	}

	/**
	 * The root must be an Activity or a View, or the cast throws, and the id must name a TextView.
	 */
	static String text(Object root, int id) {
		View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/** The row views of a tree list, as its adapter draws them. */
	static View row(ListView list, int position) {
		// Passing a null convertView builds a fresh row each call, so the row always reflects the
		// adapter's current data, which lets waitFor poll it. Clicks go through that row's own
		// listeners, not a child shown on screen.
		return list.getAdapter().getView(position, null, list);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views are ready once
		// this returns. It is used for the intents the app started, because those activities are
		// never launched on their own here.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static View page(Activity paper, int index) {
		ViewPager vp = (ViewPager) paper.findViewById(R.id.vp);
		// Idling the main looper lets the pager run its pending fragment transactions. Only then
		// does instantiateItem return the fragment already attached at that index, with a built
		// view. The page after the last question is the answer card: a 3-question paper has
		// questions on pages 0 to 2 and the card on page 3.
		vp.setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		return ((Fragment) ((FragmentStatePagerAdapter) vp.getAdapter()).instantiateItem(vp, index)).getView();
	}

	/** Picks the options (0 = A) of the question on a page. */
	static void choose(Activity paper, int index, int... options) {
		ListView lv = (ListView) page(paper, index).findViewById(R.id.lv_options);
		for (int option : options) {
			// Position and id are both the option index. Several options are clicked in the order
			// given, which is how a multiple-choice answer is made.
			lv.performItemClick(lv.getAdapter().getView(option, null, lv), option, option);
		}
	}

	/** Submits from the answer card, confirming when questions are left blank; returns the report. */
	static BankReportAct submit(Activity paper, int questions) throws Exception {
		return submit(paper, questions, BankReportAct.class);
	}

	static <T extends Activity> T submit(Activity paper, int questions, Class<T> report) throws Exception {
		// The card page must be shown before its submit control can be clicked.
		paper.findViewById(R.id.tv_bar_practice_answercard).performClick();
		page(paper, questions).findViewById(R.id.tv_submit_result).performClick();
		// A confirmation dialog only appears when questions are left blank, and the latest dialog
		// may be an old one, so it is confirmed only if it is still showing.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_confirm).performClick();
		}
		return open(report, nextIntent(paper));
	}

	static int cell(BankReportAct report, int index) {
		ListAdapter cells = ((GridView) report.findViewById(R.id.gv_act_report)).getAdapter();
		// The shadow records which drawable resource built the background, so cells can be
		// compared with R.drawable ids directly.
		return shadowOf(cells.getView(index, null, null).getBackground()).getCreatedFromResId();
	}

	/** Starts practice on a tree row and opens the paper that the app opens. */
	static BankPaperAct practise(Activity screen, ListView tree, int row) throws Exception {
		// Only the practice area inside the row starts a paper. Clicking the whole row expands or
		// collapses the tree, as the practice test shows.
		row(tree, row).findViewById(R.id.rl_frag_answer_practice).performClick();
		return open(BankPaperAct.class, nextIntent(screen));
	}

	@Test
	public void theHomeTabShowsDaysToTheExamTheUsersFiguresAQuoteAndTheTeachers() throws Exception {
		MainActt main = signedIn("13900000201", "小周");
		// The exam falls on Nov 29. Once that day has passed it moves to next year: on Dec 1 the
		// target is next year's Nov 29. On Nov 29 itself the date is not before today, so the
		// count is 0.
		LocalDate today = LocalDate.now(), exam = LocalDate.parse(today.getYear() + "-11-29");
		exam = exam.isBefore(today) ? exam.plusYears(1) : exam;
		assertEquals(String.valueOf(ChronoUnit.DAYS.between(today, exam)), text(main, R.id.tv_frag_answer_day));
		// A new user starts at 0% and 0 answered, and both values load asynchronously.
		waitFor(() -> text(main, R.id.tv_frag_answer_people).equals("0%") && text(main, R.id.tv_frag_answer_count).equals("0"));
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.gallery)).getChildCount() == 3);
		// Clicking the information area must leave a motto made of a quote, the separator and its
		// author.
		main.findViewById(R.id.ll_frag_answer_infos).performClick();
		assertTrue(text(main, R.id.tv_frag_answer_motto).contains(" —— "));
	}

	@Test
	public void theExamTypeIsChosenFromThePinyinListSavedAndReturnedAtTheNextLogin() throws Exception {
		register("13900000202", "abc123", "小吴");
		// A newly registered user has no exam type yet, so login leads to the choice screen.
		SeleCityTypeAct choice = open(SeleCityTypeAct.class, nextIntent(login("13900000202", "abc123")));
		ListView list = (ListView) choice.findViewById(R.id.citys_lv);
		// Exactly 21 types are expected, listed sorted by their index letters.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
		String letters = "";
		for (int i = 0; i < 21; i++) {
			letters += ((SeleCity) list.getAdapter().getItem(i)).getSortLetters();
		}
		assertEquals("ABFGGGHHHHHJJJLSSSSSY", letters);
		View bar = choice.findViewById(R.id.right_letter);
		// The bar is treated as 27 equal slots. 7.5/27 of its height is the middle of slot 7,
		// which the inline note marks as H.
		float y = bar.getHeight() * (7.5f / 27); // H
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The first H in the letters above is at index 6 (A0 B1 F2 G3 G4 G5 H6). The fallback to
		// the first visible position covers a jump that only scrolls and leaves no selection.
		assertEquals(6, list.getSelectedItemPosition() < 0 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());
		int hubei = 0;
		// The search by name runs past the end and throws if the type is missing.
		while (!((SeleCity) list.getAdapter().getItem(hubei)).getSeleCityName().equals("湖北省考")) {
			hubei++;
		}
		list.performItemClick(list.getAdapter().getView(hubei, null, list), hubei, hubei);
		choice.findViewById(R.id.ll_right_bt).performClick();
		assertEquals(MainActt.class.getName(), next(choice));
		// With a type now saved, a second login goes straight to the main screen.
		assertEquals(MainActt.class.getName(), next(login("13900000202", "abc123")));
		assertEquals("湖北省考", com.pelnodex.utils.ShareUtil.getCurrentUser(choice).getCurrentExamType());
	}

	@Test
	public void aPracticeIsScoredReportedAnalysedAndCountedInTheTree() throws Exception {
		MainActt main = signedIn("13900000203", "小郑");
		ListView tree = (ListView) main.findViewById(R.id.treeview_frag_answer);
		ViewGroup gallery = (ViewGroup) main.findViewById(R.id.gallery);
		// A new user sees 5 top-level rows once the tree and the figures have loaded.
		waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 5 && gallery.getChildCount() == 3
				&& text(main, R.id.tv_frag_answer_people).equals("0%"));
		// The range is answered over total, so (0/3) means none of 3 answered yet.
		assertEquals("(0/3)", text(row(tree, 0), R.id.id_treenode_range));
		// Clicking the row expands it to 6 rows with the first child at 1, and a second click
		// collapses it back to 5.
		tree.performItemClick(row(tree, 0), 0, 0);
		assertEquals(6, tree.getAdapter().getCount());
		assertEquals("法律常识", text(row(tree, 1), R.id.id_treenode_name));
		tree.performItemClick(row(tree, 0), 0, 0);
		assertEquals(5, tree.getAdapter().getCount());

		BankPaperAct paper = practise(main, tree, 0); // 常识判断：宪法的三道题
		assertTrue(text(page(paper, 0), R.id.tv_description).startsWith("1、我国的根本大法是"));
		// The recreated activity is built from the same intent, as after a rotation, and must
		// still show the questions and the card page.
		page(paper, 3);
		BankPaperAct turned = Robolectric.buildActivity(BankPaperAct.class, paper.getIntent()).setup().recreate().get();
		assertTrue(text(page(turned, 1), R.id.tv_description).startsWith("2、"));
		assertTrue(page(turned, 3).findViewById(R.id.tv_submit_result) != null);
		choose(paper, 0, 1); // 错：B
		choose(paper, 1, 0, 2); // 多选对：A C
		// Three questions, so the card is page 3. The report cells are wrong, right and blank in
		// question order, and the chart gives each question's rate: 0, 100, 0.
		BankReportAct report = submit(paper, 3);
		assertEquals(R.drawable.bg_scantron_wrong, cell(report, 0));
		assertEquals(R.drawable.bg_scantron_right, cell(report, 1));
		assertEquals(R.drawable.bg_scantron_blank, cell(report, 2));
		List<Entry> rates = ((LineChart) report
				.findViewById(R.id.chart_act_report)).getData().getDataSets().get(0).getYVals();
		assertEquals("[0.0, 100.0, 0.0]", Arrays.toString(new float[] { rates.get(0).getVal(), rates.get(1).getVal(), rates.get(2).getVal() }));

		report.findViewById(R.id.tv_wrong_analysis).performClick();
		AnalysisAct analysis = open(AnalysisAct.class, nextIntent(report));
		View first = analysis.findViewById(R.id.vp_act_analysis);
		waitFor(() -> text(first, R.id.tv_act_analysis_result).length() > 0);
		String result = text(first, R.id.tv_act_analysis_result);
		// The result text must name both A and B, and the page number shown must be 1.
		assertTrue(result, result.contains("A") && result.contains("B") && text(first, R.id.tv_act_analysis_pager_sequence).equals("1"));
		// Recreating the analysis screen must not change the result text.
		AnalysisAct turnedAnalysis = Robolectric.buildActivity(AnalysisAct.class, analysis.getIntent()).setup().recreate().get();
		assertEquals(result, text(turnedAnalysis.findViewById(R.id.vp_act_analysis), R.id.tv_act_analysis_result));

		// Resuming the main screen makes it reload. Two of 3 were answered, and 1 right of 2 gives
		// 50%.
		comeBack();
		waitFor(() -> text(row(tree, 0), R.id.id_treenode_range).equals("(2/3)"));
		waitFor(() -> text(main, R.id.tv_frag_answer_people).equals("50%") && text(main, R.id.tv_frag_answer_count).equals("2"));
		assertEquals(3, gallery.getChildCount());
		assertTrue(((RatingBar) row(tree, 0).findViewById(R.id.rating_bar)).getRating() > 0);
	}

	@Test
	public void wrongQuestionsArePractisedUntilNoneAreLeft() throws Exception {
		MainActt main = signedIn("13900000204", "小冯");
		ListView tree = (ListView) main.findViewById(R.id.treeview_frag_answer);
		waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 5);
		// Row 3 gives a four-question paper. Part of it is answered wrongly so that exactly one
		// wrong question is recorded.
		BankPaperAct paper = practise(main, tree, 3); // 判断推理：类比推理两道、定义判断两道
		choose(paper, 0, 1);
		choose(paper, 1, 0);
		choose(paper, 2, 0);
		choose(paper, 3, 0, 2);
		submit(paper, 4);

		WrongAct wrong = Robolectric.setupActivity(WrongAct.class);
		ListView wrongTree = (ListView) wrong.findViewById(R.id.treeview_act_wrong);
		waitFor(() -> wrongTree.getAdapter() != null && wrongTree.getAdapter().getCount() == 1);
		assertEquals("判断推理", text(row(wrongTree, 0), R.id.id_treenode_name));
		assertTrue(text(row(wrongTree, 0), R.id.id_treenode_range).contains("1"));
		BankPaperAct again = practise(wrong, wrongTree, 0);
		// The pager holds the questions plus the card page, so a count of 2 means one wrong
		// question was loaded.
		assertEquals(1, ((ViewPager) again.findViewById(R.id.vp)).getAdapter().getCount() - 1);
		// Answering it with A clears it, so the analysis reports none and the wrong-question tree
		// is left empty.
		choose(again, 0, 0);
		BankReportAct report = submit(again, 1);
		report.findViewById(R.id.tv_wrong_analysis).performClick();
		waitForToast("没有错题~");
		WrongAct after = Robolectric.setupActivity(WrongAct.class);
		ListView empty = (ListView) after.findViewById(R.id.treeview_act_wrong);
		waitFor(() -> empty.getAdapter() != null && empty.getAdapter().getCount() == 0);
	}
}
