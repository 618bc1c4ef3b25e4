/*
 * Calls helper classes directly, each test on a bare Robolectric activity and a FrameLayout root,
 * and checks only what the test itself can observe: invalidation, view visibility, values stored
 * in VPShareDb, return codes and camera shadow state. JUnit builds a fresh instance for each test,
 * so the activity and root fields are never shared between tests.
 */
package com.pelmevex.vplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmevex.app130055.AppTestBase;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.ui.activity.helper.VPCameraManager;
import com.pelmevex.vplus.ui.activity.helper.VPGuideHelper;
import com.pelmevex.vplus.ui.activity.helper.VPPageHelper;
import com.pelmevex.vplus.ui.activity.helper.VPRtmpManager;
import com.pelmevex.vplus.ui.widget.VPRoundPreView;

/** the helpers no screen reaches yet, as public calls */
@RunWith(RobolectricTestRunner.class)
public class VplusHelpersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final FrameLayout root = new FrameLayout(activity);

	@Test
	public void roundPreviewRedrawsEachNewBitmap() {
		VPRoundPreView preview = new VPRoundPreView(activity);
		preview.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// Clears the flag the first setBitmap set, so the assertion below sees only the second
		// call; without it, a second bitmap that caused no redraw would still pass.
		shadowOf(preview).clearWasInvalidated();
		preview.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		assertTrue(shadowOf(preview).wasInvalidated());
	}

	@Test
	public void guideShowsStartOnLastPageAndRemembersIt() {
		activity.setContentView(root);
		VPGuideHelper guide = new VPGuideHelper(activity);
		// A one-element array because the lambda may capture only effectively final locals.
		final boolean[] started = { false };
		guide.setOnGuideStartListener(v -> started[0] = true);
		guide.initView(root);
		ViewPager pager = AppTestBase.view(activity, "pager");
		// Three pages, so index 2 is the last one and the page where the start button must appear.
		assertEquals(3, pager.getAdapter().getCount());
		View start = AppTestBase.view(activity, "start_btn");
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		// The click must both reach the listener and store "guide_1" as true; the next assertion
		// expects the guide to have removed its views from root.
		assertTrue(started[0] && VPShareDb.getInstance(activity).getBoolean("guide_1"));
		assertEquals(0, root.getChildCount());
	}

	@Test
	public void helpOverlayHidesOnTapOrBack() {
		VPPageHelper pages = new VPPageHelper();
		pages.initHomeHelper(activity, root);
		// Tapping the home overlay must record "home_record1"; with it gone, back is not
		// intercepted, so the first interruptBackpress gives false.
		root.getChildAt(0).performClick();
		assertTrue(VPShareDb.getInstance(activity).getBoolean("home_record1"));
		assertFalse(pages.interruptBackpress());
		pages.initRecordHelper(activity, root);
		// The record overlay added as child 1 consumes one back press and is hidden by it.
		assertTrue(pages.interruptBackpress());
		assertEquals(View.GONE, root.getChildAt(1).getVisibility());
	}

	@Test
	public void pusherOpensSendsFramesAndSnaps() {
		VPRtmpManager pusher = new VPRtmpManager();
		// Input before rtmpOpen is refused with -1; after rtmpClose it is refused again.
		assertEquals(-1, pusher.rtmpInput(new byte[10]));
		VPRtmpManager.RtmpResult open = pusher.rtmpOpen("rtmp://127.0.0.1/live/99", "t", 640, 480, 15, true, true);
		assertEquals(0, open.result);
		assertTrue(open.path.endsWith(".mp4") && new File(open.path).getParentFile().isDirectory());
		// 640 * 480 * 3 / 2 = 460800 bytes, one 640x480 frame at 12 bits per pixel (YUV 4:2:0).
		assertEquals(0, pusher.rtmpInput(new byte[640 * 480 * 3 / 2]));
		assertTrue(pusher.takePic().endsWith(".png"));
		pusher.rtmpClose();
		assertEquals(-1, pusher.rtmpInput(new byte[10]));
	}

	@Test
	public void cameraSetUpFindsCamerasAndStartsPreview() throws Exception {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		Camera.CameraInfo back = new Camera.CameraInfo();
		// A new CameraInfo faces back by default (facing 0), so id 0 is the back camera and id 1
		// the front one.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		VPCameraManager cameras = new VPCameraManager();
		assertEquals(2, cameras.getCameraCount());
		assertEquals(1, cameras.getForeCameraId());
		assertEquals(0, cameras.getBackCameraId());
		Camera camera = Camera.open(1);
		// The expected preview width of 640 comes from the width passed here, and the helper must
		// also start the preview.
		assertTrue(cameras.initCamera(activity, camera, 1, null, null, 640, 480, 15));
		assertEquals(640, camera.getParameters().getPreviewSize().width);
		assertTrue(shadowOf(camera).isPreviewing());
	}
}
