/*
 * Publishes a forecast in VideoReportActivity. Publishing is refused until a title and a cover
 * picture are set, and each refusal is checked through its toast. pick drives the picture chooser,
 * fakes the gallery's result, then writes the crop screen's output file before returning the crop
 * result. A send made while the server is stopped fails, and that failure also drops the chosen
 * picture. After the server is started again and the user bound again, publishing goes through and
 * sends the createReport request.
 */
package com.pelmevex.vplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.pelmevex.app130055.AppTestBase;
import com.pelmevex.server.ReplacementServer;
import com.pelmevex.vplus.ui.activity.VideoReportActivity;

/** publishing a forecast */
@RunWith(RobolectricTestRunner.class)
public class VideoReportActivityTest extends AppTestBase {

	private VideoReportActivity activity;

	/** picks a picture through the chooser's item (1 the gallery) and the crop screen */
	private Intent pick(int item) throws Exception {
		view(activity, "add_btn").performClick();
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(chooser).clickOnItem(item);
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		File cut = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// writes a 64x32 PNG to the file the crop screen was told to output, so the activity finds
		// a cropped image when the result arrives
		Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(cut));
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
		return picker;
	}

	private void publishRefused(String toast) {
		view(activity, "done_btn").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void publishNeedsTitleAndPicture() throws Exception {
		signInAndBind();
		activity = Robolectric.buildActivity(VideoReportActivity.class).setup().get();
		// before any change, the start time is shown in minutes
		assertTrue(text(view(activity, "show_selected_times_text")).endsWith("分钟后开播\n"));
		publishRefused("请输入标题");
		NumberPicker day = (NumberPicker) ((ViewGroup) view(activity, "date_picker")).getChildAt(0);
		// moving the first column from 0 to 1 puts the start a day or more away, so the time is
		// then shown in hours
		shadowOf(day).getOnValueChangeListener().onValueChange(day, 0, 1);
		assertTrue(text(view(activity, "show_selected_times_text")).contains("小时"));
		((EditText) view(activity, "title_edit")).setText("周末野餐直播");
		publishRefused("请选择封面图片");
		assertEquals(Intent.ACTION_PICK, pick(1).getAction());
		// a failed send takes the picture with it
		ReplacementServer.stop();
		try {
			view(activity, "done_btn").performClick();
			until(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// the server is started again even if the wait fails, so later steps and tests still
			// have it
			ReplacementServer.start();
		}
		// signs in and binds again against the restarted server
		signInAndBind();
		// the failed send dropped the picture, so a new one must be picked
		publishRefused("请选择封面图片");
		pick(1);
		view(activity, "done_btn").performClick();
		until(() -> activity.isFinishing());
		// the forecast is the last request in the server log, sent to createReport with its title
		ReplacementServer.Request sent = ReplacementServer.start().log.get(ReplacementServer.start().log.size() - 1);
		assertEquals("/vplus/upload/video/createReport", sent.path);
		assertEquals("周末野餐直播", sent.get("title"));
	}
}
