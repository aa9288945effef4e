/*
 * Starts Backend, points the app at it through service.url, launches LogoAct and follows the chain
 * of started activities for up to five screens. For each screen it idles the main looper for 3 s
 * of virtual time, prints the activity's simple name and the texts of its visible TextViews, then
 * builds the next activity from the intent it started. The walk stops early once a screen starts
 * nothing.
 */
package com.pelnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnodex.activity.LogoAct;

import backend.Backend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command (mvn test -Dtest=AppStart): the host's part. Starts the backend
 * replacement, points the app at it, launches the launcher activity, lets the app run on and
 * prints each screen it reaches with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		System.setProperty("service.url", Backend.start(0) + "/");
		Activity activity = Robolectric.setupActivity(LogoAct.class);
		// The cap of five ends the walk even if screens keep starting one another.
		for (int screens = 0; activity != null && screens < 5; screens++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			StringBuilder texts = new StringBuilder();
			collect(activity.getWindow().getDecorView(), texts);
			System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
			Intent next = shadowOf(activity).getNextStartedActivity();
			// The class is loaded from the intent's component name and set up with that same
			// intent, so its extras reach the new activity.
			activity = next == null ? null : (Activity) Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; buttons count too, since Button extends TextView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
