/*
 * Checks two parts of application start-up under Robolectric. The first is push registration
 * through XGHelper.registerXG, which must record the configured key exactly once. The second is
 * the CrashHandler set as the default uncaught-exception handler. On a crash it must send a
 * report, run one upload task, and then pass the same throwable to the handler it replaced.
 */
package com.pelmevex.app130055;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.baidu.android.pushservice.PushManager;
import com.brasanix.discuz.android.os.helper.XGHelper;
import com.iflytek.sunflower.ReportSender;
import com.iflytek.sunflower.bean.CrashReport;
import com.iflytek.sunflower.crash.CrashHandler;
import com.iflytek.sunflower.task.SendTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** what the Application sets up: the crash handler and push */
@RunWith(RobolectricTestRunner.class)
public class AppSetUpTest {

	@Test
	public void pushRegistersOncePerProcessWithTheConfiguredKey() {
		XGHelper.registerXG(RuntimeEnvironment.getApplication());
		// Exactly one key is recorded, so calling registerXG again after start-up adds nothing.
		assertEquals(Collections.singletonList("app130055-push-key"), PushManager.startedApiKeys);
	}

	@Test
	public void crashIsReportedThenHandedToThePreviousHandler() throws Exception {
		// Start-up has already installed the handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// installed again over a handler that records what reaches it
		Field instance = CrashHandler.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static instance lets init install the handler again.
		instance.set(null, null);
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		// The recording handler has to be the default before init, so CrashHandler takes it as the
		// one to hand on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
		CrashHandler.init(RuntimeEnvironment.getApplication());
		int reports = ReportSender.sent.size();
		int uploads = SendTask.executed;
		final RuntimeException crash = new RuntimeException("boom");
		Thread thread = new Thread(() -> {
			throw crash;
		});
		// join returns only after the thread has died, and the uncaught handler runs on that
		// thread before then, so the results below are already in place.
		thread.start();
		thread.join();
		CrashReport report = ReportSender.sent.get(reports);
		// The stack trace is stored Base64-encoded, and the decoded text starts with the exception
		// class and its message.
		assertTrue(new String(Base64.decode(report.stackTrace, Base64.DEFAULT), "UTF-8").startsWith("java.lang.RuntimeException: boom"));
		assertEquals(uploads + 1, SendTask.executed);
		// The same exception object reaches the previous handler, exactly once.
		assertEquals(Collections.singletonList(crash), handedOn);
	}
}
