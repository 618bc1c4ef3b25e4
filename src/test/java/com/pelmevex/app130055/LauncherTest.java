/*
 * Builds MainActivity and checks its tab row by resource name: each tab shows its label, only the
 * first starts selected, and clicking another tab selects it.
 */
package com.pelmevex.app130055;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.Button;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherShowsItsTabRow() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// names and texts run in parallel, so texts[i] is the label of names[i].
		String[] names = { "main_tab_live", "main_tab_vplus", "main_tab_forecast", "main_tab_board", "main_tab_msg" };
		String[] texts = { "直播", "微直播", "预告", "版块", "消息" };
		for (int i = 0; i < names.length; i++) {
			Button tab = (Button) activity.findViewById(activity.getResources().getIdentifier(names[i], "id", activity.getPackageName()));
			assertEquals(texts[i], tab.getText().toString());
			// Only index 0 is expected to start selected.
			assertEquals(i == 0, tab.isSelected());
		}
		Button board = (Button) activity.findViewById(activity.getResources().getIdentifier("main_tab_board", "id", activity.getPackageName()));
		board.performClick();
		assertTrue(board.isSelected());
	}
}
