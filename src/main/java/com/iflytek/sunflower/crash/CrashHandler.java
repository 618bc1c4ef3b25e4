/*
 * Installs itself once as the process-wide uncaught-exception handler and keeps the handler it
 * replaces. On a crash, when crash reporting is enabled, it builds a CrashReport from the app key,
 * the encoded stack trace and the current time, and sends it. It then starts a SendTask and passes
 * the exception on to the previous handler, so that handler still sees the exception.
 */
package com.iflytek.sunflower.crash;

import android.content.Context;

import com.iflytek.sunflower.ReportSender;
import com.iflytek.sunflower.bean.CrashReport;
import com.iflytek.sunflower.config.AppConfig;
import com.iflytek.sunflower.task.SendTask;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃类 捕获异常，发送信息，将消息内容解析为字符串
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Context appContext;
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler(Context context) {
		// 设置默认的异常处理
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			// Saved so uncaughtException can chain to it; this is null if no default handler was
			// set.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
			appContext = context.getApplicationContext();
		}
	}

	/**
	 * 把堆栈信息转成string
	 */
	private String stackTraceToString(Throwable throwable) {
		// Stays null for a null throwable, or if writing the trace throws.
		String result = null;
		try {
			if (throwable != null) {
				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				throwable.printStackTrace(printWriter);
				printWriter.close();
				result = writer.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Only the first call creates the handler; later calls do nothing, even with another context.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (AppConfig.crashEnabled) {
			String log = stackTraceToString(throwable);
			CrashReport crashReport = new CrashReport();
			crashReport.appKey = AppConfig.appKey;
			crashReport.stackTrace = TextUtil.encode(log);
			crashReport.timestamp = System.currentTimeMillis();
			ReportSender.send(crashReport);
		}
		// Runs whether or not crash reporting is enabled.
		new SendTask(appContext).execute();
		// 交给其它处理类处理
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
