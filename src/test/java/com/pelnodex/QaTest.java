/*
 * Drives the ask tab's question and answer flows in Robolectric against a fresh backend for each
 * test, signing users in through helpers of the other test classes. Screens are reached by follow,
 * which takes intents off a shadow activity's queue of started activities. Camera and crop steps
 * are played by answer, which takes the matching request off the queue of started-for-result
 * activities and feeds a bitmap back. Lists are read through list, which waits for a row count,
 * and row, which builds row views from the adapter, while laidOut and tap work on the real layout
 * where sizes or touch routing matter. offline runs one step with service.url pointed at a server
 * that returns empty bodies, to provoke the app's load failures.
 */
package com.pelnodex;

import static com.pelnodex.AccountTest.type;
import static com.pelnodex.AccountTest.waitFor;
import static com.pelnodex.AccountTest.waitForToast;
import static com.pelnodex.BankTest.open;
import static com.pelnodex.BankTest.text;
import static com.pelnodex.MainScreenTest.pick;
import static com.pelnodex.MainScreenTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorverix.ekl.R;
import com.pelnodex.activity.AskPicCutAct;
import com.pelnodex.activity.ImagePagerAct;
import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.MyQuesDetaAct;
import com.pelnodex.activity.MyReplyDetaAct;
import com.pelnodex.activity.TalkAct;
import com.pelnodex.fragment.AskFrag;
import com.pelnodex.fragment.MyQuesFrag;
import com.pelnodex.fragment.MyReplyFrag;
import com.pelnodex.fragment.UnSolveFrag;
import com.pelnodex.view.snapphoto.camera.CaptureAct;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Questions and answers, from the ask tab. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {

	@Before
	public void startBackend() throws Exception {
		AccountTest.startBackend(); // 每个测试一个新的服务端：未解决列表是全站的
	}

	/** Opens the screen of the given type that the app started from the activity, skipping others. */
	static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
		// A one-element array lets the lambda keep the match across polls, since a captured local
		// must be effectively final.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Each pass drains started intents until one names the wanted class; intents for any
			// other screen are taken off the queue and dropped, so a later follow cannot find
			// them.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					found[0] = i;
					return true;
				}
			}
			// False while nothing has matched, leaving waitFor to try again once the app has
			// started more screens.
			return found[0] != null;
		});
		return open(type, found[0]);
	}

	/** Hands a picture back to the activity as the camera or the cropper with the given action would. */
	static void picture(Activity activity, String action) {
		answer(activity, action, Activity.RESULT_OK);
	}

	/** Answers the activity's request with the given action, with the given result code. */
	static void answer(Activity activity, String action, int resultCode) {
		IntentForResult request;
		// Idles the main looper first so that requests the app posted for later have been started
		// before the queue is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Skips requests whose action differs; if the queue runs out first, request is null and
		// reading its intent throws a NullPointerException, which fails the test.
		do {
			request = shadowOf(activity).getNextStartedActivityForResult();
		} while (!action.equals(request.intent.getAction()));
		// The reply always carries a 48×24 bitmap under "data", also with RESULT_CANCELED, so a
		// cancelled answer still holds a picture and only the result code tells it apart.
		shadowOf(activity).receiveResult(request.intent, resultCode,
				new Intent().putExtra("data", Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Signs the user in and leaves the main screen on the ask tab, which the other helpers here
	 * start from.
	 */
	static MainActt askTab(String phone, String nickname) throws Exception {
		MainActt main = signedIn(phone, nickname);
		pick(main, R.id.ll_leftmenu_ask, AskFrag.class);
		return main;
	}

	/** Asks through the photo button: camera, crop (when a photo is wanted), text, send. */
	static AskPicCutAct ask(MainActt main, String text, boolean photo) throws Exception {
		main.findViewById(R.id.btn_file_photo).performClick();
		// The photo button leads to the capture screen even when no photo is wanted; the cut
		// screen is only reached after the capture screen gets a camera result.
		CaptureAct capture = follow(main, CaptureAct.class);
		picture(capture, "android.media.action.IMAGE_CAPTURE");
		AskPicCutAct cut = follow(capture, AskPicCutAct.class);
		// Without the crop result the cut screen holds no picture, so with empty text the send is
		// refused, as the first test checks.
		if (photo) {
			picture(cut, "com.android.camera.action.CROP");
		}
		type(cut, R.id.input_et, text);
		cut.findViewById(R.id.up_btn).performClick();
		return cut;
	}

	static ListView list(Activity screen, int id, int rows) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		// Rows are counted without headers and footers, so rows is the number of data items: an
		// adapter count of 12 with one header and one footer gives 10.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		return list;
	}

	static View row(ListView list, int index) {
		// Builds a new row view from the adapter's current data without a recycled view; it is not
		// attached to the list and has no size, so tests fetch it again after the data changes and
		// use laidOut where layout matters.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/** A row as the list has laid it out on the screen. */
	static View laidOut(ListView list, int index) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Children are numbered from the first visible position, so with one header and the list
		// at its top, data row 0 is child 1.
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** A finger's tap in the middle of a laid-out view: down and up on its window. */
	static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Events go to the root view so they pass through normal touch dispatch and reach
		// whichever child is under the point, unlike performClick, which calls the view's own
		// listener.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down at the same point, which makes a short tap rather than
		// a long press or a drag.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs 500 ms of looper time so that work posted by the click, such as starting a screen,
		// has happened before the caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Pulls one of the ask tab's lists to refresh it. */
	static void refresh(MainActt main, Class<?> page) {
		// The matched fragment must implement AutoListView.OnRefreshListener, or the cast throws
		// ClassCastException.
		each(main, page, f -> ((com.pelnodex.view.AutoListView.OnRefreshListener) f).onRefresh());
	}

	/** Scrolls one of the ask tab's lists to its end to load more. */
	static void loadMore(MainActt main, Class<?> page) {
		each(main, page, f -> ((com.pelnodex.view.AutoListView.OnLoadListener) f).onLoad());
	}

	/**
	 * Looks at the main screen's fragments and one level of their child fragments; every instance
	 * of page at either level gets the action, and deeper nesting is not searched.
	 */
	static void each(MainActt main, Class<?> page, Consumer<Object> action) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			for (Fragment child : f.getChildFragmentManager().getFragments()) {
				if (page.isInstance(child)) {
					action.accept(child);
				}
			}
			if (page.isInstance(f)) {
				action.accept(f);
			}
		}
	}

	/** Runs a step while the backend's address answers every request with an empty body. */
	static void offline(Callable<?> step) throws Exception {
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			// A length of 0 asks for a chunked response, and closing at once ends it with no body
			// at all, so every reply the app gets during the step is empty.
			exchange.sendResponseHeaders(200, 0);
			exchange.close();
		});
		empty.start();
		// The old service.url is kept and restored in finally, even when the step throws, so later
		// steps reach the per-test backend again.
		String backend = System.getProperty("service.url");
		System.setProperty("service.url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
		try {
			// Clears earlier toasts so the step's toast checks cannot be met by one shown before
			// it.
			ShadowToast.reset();
			step.call();
		} finally {
			System.setProperty("service.url", backend);
			empty.stop(0);
		}
	}

	/**
	 * A question with neither text nor picture is refused and its screen stays open; one with text
	 * and a photo finishes its screen and then shows, with the asker's nickname, in both the
	 * unsolved list and the user's own questions.
	 */
	@Test
	public void askingWithAPhotoReachesTheListsAndAskingWithNothingIsRefused() throws Exception {
		MainActt main = askTab("13900000401", "提问者");
		AskPicCutAct empty = ask(main, "", false);
		waitForToast("请输入文字或 拍照");
		assertTrue(!empty.isFinishing());
		AskPicCutAct sent = ask(main, "这道题怎么做", true);
		waitForToast("拍照上传 成功 ");
		assertTrue(sent.isFinishing());
		refresh(main, UnSolveFrag.class);
		ListView rows = list(main, R.id.xListView, 1);
		assertEquals("这道题怎么做", text(row(rows, 0), R.id.ques_des_ask));
		assertEquals("提问者", text(row(rows, 0), R.id.username_ask_tv));
		// The my-questions tab is shown before its page is refreshed and its list read.
		main.findViewById(R.id.myques_ll).performClick();
		refresh(main, MyQuesFrag.class);
		View mine = row(list(main, R.id.my_ques_lv, 1), 0);
		assertEquals("这道题怎么做", text(mine, R.id.ques_des_myques_tv));
		assertEquals("提问者", text(mine, R.id.username_myques_tv));
	}

	/**
	 * Twelve questions give a first page of ten, newest first; loading more while offline fails
	 * with a toast, a retry online appends the last two so 问题1 ends at index 11, and a refresh
	 * brings the list back to ten. My questions page the same way, and opening a detail while
	 * offline reports that its data failed to load.
	 */
	@Test
	public void theUnsolvedAndMyQuestionListsArePagedNewestFirstRefreshedAndRetriedAfterAFailure() throws Exception {
		MainActt main = askTab("13900000402", "多问");
		for (int i = 1; i <= 12; i++) {
			AskPicCutAct cut = ask(main, "问题" + i, false);
			// Each send must finish before the next starts so the questions are stored in order 1
			// to 12.
			waitFor(cut::isFinishing);
		}
		refresh(main, UnSolveFrag.class);
		ListView rows = list(main, R.id.xListView, 10);
		assertEquals("问题12", text(row(rows, 0), R.id.ques_des_ask));
		offline(() -> {
			loadMore(main, UnSolveFrag.class);
			waitForToast("加载数据异常");
			return null;
		});
		loadMore(main, UnSolveFrag.class);
		list(main, R.id.xListView, 12);
		assertEquals("问题1", text(row(rows, 11), R.id.ques_des_ask));
		refresh(main, UnSolveFrag.class);
		list(main, R.id.xListView, 10);

		main.findViewById(R.id.myques_ll).performClick();
		refresh(main, MyQuesFrag.class);
		ListView mine = list(main, R.id.my_ques_lv, 10);
		offline(() -> {
			loadMore(main, MyQuesFrag.class);
			waitForToast("加载数据异常");
			// The detail is opened from a row of already loaded data; the detail then loads over
			// the empty server and fails.
			mine.performItemClick(row(mine, 0), 1, 0);
			follow(main, MyQuesDetaAct.class);
			waitForToast("加载数据失败");
			return null;
		});
		loadMore(main, MyQuesFrag.class);
		list(main, R.id.my_ques_lv, 12);
	}

	/** Asks and returns the unsolved list holding just that question. */
	static ListView asked(MainActt main, String text, boolean photo) throws Exception {
		AskPicCutAct cut = ask(main, text, photo);
		// Waiting for the cut screen to finish makes sure the question is stored before the
		// refresh; with a fresh backend the list then holds just this question.
		waitFor(cut::isFinishing);
		refresh(main, UnSolveFrag.class);
		return list(main, R.id.xListView, 1);
	}

	/**
	 * A second help click by the same user leaves the count at 1, also after a refresh reloads it
	 * from the backend.
	 */
	@Test
	public void askingForHelpCountsOncePerUser() throws Exception {
		MainActt main = askTab("13900000403", "求助者");
		ListView rows = asked(main, "求助一次", false);
		View row = row(rows, 0);
		row.findViewById(R.id.dian_zan_ll).performClick();
		// The row is built again on each poll, so the count read is the one in the adapter's data
		// once the click's request has come back.
		waitFor(() -> text(row(rows, 0), R.id.dian_zan_ask_tv).equals("1"));
		row(rows, 0).findViewById(R.id.dian_zan_ll).performClick();
		refresh(main, UnSolveFrag.class);
		waitFor(() -> text(row(rows, 0), R.id.dian_zan_ask_tv).equals("1"));
	}

	/** One user asks with a photo; another opens it from the unsolved list. */
	static MyReplyDetaAct someoneElsesQuestion(String asker, String replier) throws Exception {
		MainActt main = askTab(asker, "提问人");
		// Only the toast shows that the photo question was sent, since this helper does not wait
		// on the cut screen.
		ask(main, "求解行程问题", true);
		waitForToast("拍照上传 成功 ");
		// The second askTab signs the replier in, so the detail opened is the replier's view of
		// the asker's question.
		return onlyRow(askTab(replier, "回答人"), R.id.unsolve_ll, UnSolveFrag.class, R.id.xListView, MyReplyDetaAct.class);
	}

	/** Opens the only row of one of the ask tab's lists, after refreshing it. */
	static <T extends Activity> T onlyRow(MainActt main, int tab, Class<?> page, int listId, Class<T> screen) throws Exception {
		// The tab click comes before the refresh so the page refreshed is the one shown; list then
		// insists on exactly one row, so any other count keeps it waiting.
		main.findViewById(tab).performClick();
		refresh(main, page);
		ListView rows = list(main, listId, 1);
		rows.performItemClick(row(rows, 0), 1, 1);
		return follow(main, screen);
	}

	/**
	 * A text reply shows as the first reply, a cancelled camera starts no crop, and a photo taken
	 * and cropped adds a second reply whose grid holds one picture.
	 */
	@Test
	public void aQuestionOpensWithItsRepliesAndTakesATextOrAPhotoReply() throws Exception {
		MyReplyDetaAct detail = someoneElsesQuestion("13900000404", "13900000405");
		assertEquals("求解行程问题", text(detail, R.id.ques_des__myreplydeta_tv));
		type(detail, R.id.answer_myreply_et, "先求相对速度");
		detail.findViewById(R.id.send_myreply_bt).performClick();
		ListView replies = list(detail, R.id.myreply_detail_lv, 1);
		assertEquals("先求相对速度", text(row(replies, 0), R.id.ques_des__myreplydeta_tv));
		cancelledPhoto(detail, R.id.photo_myreply_bt);
		detail.findViewById(R.id.photo_myreply_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		picture(detail, "android.media.action.IMAGE_CAPTURE");
		// Camera then crop, in that order, since answer reads requests in sequence and skips any
		// with another action.
		picture(detail, "com.android.camera.action.CROP");
		list(detail, R.id.myreply_detail_lv, 2);
		assertEquals(1, ((GridView) row(replies, 1).findViewById(R.id.gridView_myreplydeta)).getAdapter().getCount());
	}

	/** Opens the camera from a screen's photo button and cancels it: nothing is cropped. */
	static void cancelledPhoto(Activity screen, int button) {
		screen.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		answer(screen, "android.media.action.IMAGE_CAPTURE", Activity.RESULT_CANCELED);
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every remaining request; any crop among them fails the test.
		for (IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null;) {
			assertTrue("no crop after a cancelled photo", !"com.android.camera.action.CROP".equals(next.intent.getAction()));
		}
	}

	/**
	 * The qualifiers give 360 dp at xxhdpi, three pixels per dp, so the screen is 360 × 3 = 1080
	 * pixels wide; the mark's left margin is checked in pixels.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void theAskTabsMarkStartsUnderTheFirstTabOnA1080PixelScreen() throws Exception {
		MainActt main = askTab("13900000413", "标记");
		assertEquals(74, ((RelativeLayout.LayoutParams) main.findViewById(R.id.img_tab_now).getLayoutParams()).leftMargin);
	}

	/**
	 * A tap on the row's first picture opens the image viewer on that one picture from the
	 * backend's /files/ path, while a tap on the same row's description opens the question's
	 * detail, so the grid must take its own touches.
	 */
	@Test
	public void aTouchOnAQuestionsPictureOpensTheViewerAndElsewhereOnTheRowItsDetail() throws Exception {
		MainActt main = askTab("13900000406", "看图");
		ListView rows = asked(main, "看看这张图", true);
		// The row must be laid out, since tap uses its position and size in the window.
		View row = laidOut(rows, 0);
		tap(((GridView) row.findViewById(R.id.gridView)).getChildAt(0));
		ImagePagerAct viewer = follow(main, ImagePagerAct.class);
		assertTrue(viewer.getIntent().getStringExtra("image_urls").contains("/files/"));
		assertEquals("1/1", text(viewer, R.id.indicator));
		waitFor(() -> ((ImageView) viewer.findViewById(R.id.image)).getDrawable() != null);
		tap(row.findViewById(R.id.ques_des_ask));
		assertEquals("看看这张图", text(follow(main, MyReplyDetaAct.class), R.id.ques_des__myreplydeta_tv));
	}

	/** Someone else's question gets the replier's text reply. */
	static void replied(String asker, String replier, String reply) throws Exception {
		MyReplyDetaAct detail = someoneElsesQuestion(asker, replier);
		type(detail, R.id.answer_myreply_et, reply);
		detail.findViewById(R.id.send_myreply_bt).performClick();
		list(detail, R.id.myreply_detail_lv, 1);
	}

	@Test
	public void myRepliesListTheQuestionsIRepliedTo() throws Exception {
		replied("13900000407", "13900000408", "我来答");
		MyReplyDetaAct mine = onlyRow(askTab("13900000408", null), R.id.myreply_ll, MyReplyFrag.class, R.id.my_reply_lv, MyReplyDetaAct.class);
		assertEquals("求解行程问题", text(mine, R.id.ques_des__myreplydeta_tv));
	}

	/**
	 * The asker opens the own question, adopts the single reply, which turns its button into
	 * thanks, thanks it, and the question then no longer shows in the unsolved list.
	 */
	@Test
	public void theAskerAdoptsAndThanksAReplyAndTheQuestionLeavesTheUnsolvedList() throws Exception {
		replied("13900000409", "13900000410", "答案是B");
		MainActt asker = askTab("13900000409", null);
		MyQuesDetaAct own = onlyRow(asker, R.id.myques_ll, MyQuesFrag.class, R.id.my_ques_lv, MyQuesDetaAct.class);
		ListView replies = list(own, R.id.myques_detai_lv, 1);
		View adopt = laidOut(replies, 0).findViewById(R.id.caina_myque_detai_ll);
		assertEquals("采纳", text(adopt, R.id.caina_myque_detai_tv));
		// A width above 0 shows the button is laid out, which tap needs to hit it.
		assertTrue(adopt.getWidth() > 0);
		tap(adopt);
		waitForToast("采纳成功");
		// The row is fetched again from the layout because adopting changes the button's text.
		View thank = laidOut(replies, 0).findViewById(R.id.caina_myque_detai_ll);
		assertEquals("感谢", text(thank, R.id.caina_myque_detai_tv));
		tap(thank);
		waitForToast("已感谢");
		refresh(asker, UnSolveFrag.class);
		list(asker, R.id.xListView, 0);
	}

	/**
	 * The follow-up screen lists the reply first and the asker's follow-up second, after a
	 * cancelled photo has added nothing.
	 */
	@Test
	public void aFollowUpThreadShowsTheReplyThenItsFollowUps() throws Exception {
		replied("13900000411", "13900000412", "用公式");
		MainActt asker = askTab("13900000411", null);
		MyQuesDetaAct own = onlyRow(asker, R.id.myques_ll, MyQuesFrag.class, R.id.my_ques_lv, MyQuesDetaAct.class);
		row(list(own, R.id.myques_detai_lv, 1), 0).findViewById(R.id.zhuiwen_myque_detai_ll).performClick();
		TalkAct talk = follow(own, TalkAct.class);
		ListView thread = list(talk, R.id.talk_lv, 1);
		cancelledPhoto(talk, R.id.photo_talk_bt);
		type(talk, R.id.answer_talk_et, "哪个公式？");
		talk.findViewById(R.id.send_talk_bt).performClick();
		list(talk, R.id.talk_lv, 2);
		assertEquals("用公式", text(row(thread, 0), R.id.tv_msg_content_friend));
		assertEquals("哪个公式？", text(row(thread, 1), R.id.tv_msg_content_friend));
	}
}
