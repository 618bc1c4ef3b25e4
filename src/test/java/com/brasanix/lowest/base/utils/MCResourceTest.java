/*
 * Checks that MCResource finds each kind of resource by name under Robolectric, and what it
 * returns for names that do not exist. Most id lookups are passed back to the platform Resources,
 * so a test passes only if the id points at a real resource of that kind. The last test covers
 * MCWriteLogUtils.writeLog: each write replaces the file, and an empty message is written as a
 * fixed text.
 */
package com.brasanix.lowest.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class MCResourceTest {

	/**
	 * Field initializers run in textual order, so context must come before resource, which is
	 * built from it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final MCResource resource = MCResource.getInstance(context);

	@Test
	public void eachKindResolvesByName() {
		assertEquals("刚刚", resource.getString("mc_forum_just_now"));
		// getColor returns the packed ARGB int, so the expected value is written as a hex int
		// literal.
		assertEquals(0xFFE3F2FD, resource.getColor("main_tab_bg_selected"));
		// main_tab_text is checked as a color state list, so only its id is taken and the platform
		// resolves it.
		assertNotNull(context.getResources().getColorStateList(resource.getColorId("main_tab_text")));
		assertNotNull(resource.getDrawable("main_tab_bg"));
		assertNotNull(context.getResources().getDrawable(resource.getDrawableId("main_tab_bg")));
		assertNotNull(context.getResources().getLayout(resource.getLayoutId("main_activity")));
		// A view or style id of 0 is the not-found value, as the next test shows for views.
		assertNotEquals(0, resource.getViewId("main_content"));
		assertNotEquals(0, resource.getStyleId("main_tab"));
		assertNotNull(context.getResources().getAnimation(resource.getAnimId("slide_in_right")));
		// The array must hold exactly two entries.
		assertEquals(2, context.getResources().getStringArray(resource.getArrayId("vp_report_day_array")).length);
		assertNotEquals(0, context.getResources().getDimensionPixelSize(resource.getDimenId("vp_video_play_head_item_width")));
	}

	@Test
	public void unknownNamesGiveTheFallbacks() {
		// Each miss has a different fallback: an empty string, id 0, a null drawable, and -1 for a
		// color.
		assertEquals("", resource.getString("no_such_string"));
		assertEquals(0, resource.getDrawableId("no_such_drawable"));
		assertNull(resource.getDrawable("no_such_drawable"));
		assertEquals(-1, resource.getColor("no_such_color"));
		assertEquals(0, resource.getViewId("no_such_id"));
	}

	@Test
	public void writeLogOverwritesTheFileAndMarksAnEmptyLog() throws Exception {
		// The file is read from the path that MCLibIOUtil.getSDCardPath returns, joined with the
		// same file name that is passed to writeLog.
		File file = new File(MCLibIOUtil.getSDCardPath() + "/mc_test.log");
		MCWriteLogUtils.writeLog("first log", "mc_test.log");
		MCWriteLogUtils.writeLog("second", "mc_test.log");
		// Only the second text is left, so writeLog replaces the file's contents instead of
		// appending to them.
		assertEquals("second", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		MCWriteLogUtils.writeLog("", "mc_test.log");
		// An empty message writes the text "log is empty" rather than leaving an empty file.
		assertEquals("log is empty", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
