/*
 * Stand-in for the iflytek sunflower SDK's report sender (the SDK is not served): it records the
 * reports it was given, nothing more.
 */
package com.iflytek.sunflower;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.iflytek.sunflower.bean.CrashReport;

public class ReportSender {
	public static final List<CrashReport> sent = new CopyOnWriteArrayList<CrashReport>();

	public static void send(CrashReport report) {
		sent.add(report);
	}
}
