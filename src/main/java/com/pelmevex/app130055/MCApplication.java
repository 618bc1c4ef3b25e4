/*
 * Runs once at process start. It sets up the image loader with default settings, registers
 * HostNorraTecConfig with NorraTecManager so vplus can reach the host, installs the crash handler,
 * registers with XGHelper and starts GotyeService.
 */
package com.pelmevex.app130055;

import android.app.Application;
import android.content.Intent;

import com.brasanix.discuz.android.os.helper.XGHelper;
import com.brasanix.discuz.module.msg.helper.GotyeService;
import com.iflytek.sunflower.crash.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelmevex.vplus.ui.manager.NorraTecManager;

/**
 * The app's one-time set-up.
 */
public class MCApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		NorraTecManager.getInstance().init(new HostNorraTecConfig(this));
		CrashHandler.init(this);
		XGHelper.registerXG(this);
		startService(new Intent(this, GotyeService.class));
	}
}
