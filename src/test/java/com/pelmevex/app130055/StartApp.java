/*
 * Starts the local server and MainActivity, lets the main looper run for about two seconds, then
 * prints the text of every visible TextView on the screen as an indented tree.
 */
package com.pelmevex.app130055;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.server.ReplacementServer;

/**
 * The start: runs the replacement server and the launcher, printing the text its screen shows.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ReplacementServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Twenty rounds of 100 ms sleep plus a main-looper idle, about 2 s, so replies posted to
		// the main looper are handled before printing.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("---- screen ----");
		print(activity.getWindow().getDecorView(), "");
		System.out.println("----------------");
	}

	/**
	 * Skips hidden views together with their children and prints only non-empty text. The indent
	 * grows by two spaces only below groups that have an id, so wrappers without an id add no
	 * depth.
	 */
	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + (view.getId() != View.NO_ID ? "  " : ""));
			}
		}
	}
}
