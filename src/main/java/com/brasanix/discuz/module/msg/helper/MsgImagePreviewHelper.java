/*
 * Gives the picture preview a share action for a picture already saved to a local file. The
 * default listener sends the picture as an image stream through the system chooser.
 */
package com.brasanix.discuz.module.msg.helper;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brasanix.lowest.android.ui.widget.scaleview.RichImageModel;

/**
 * How a chat picture of the preview is shared: by default through the system's share sheet.
 */
public class MsgImagePreviewHelper {

	/**
	 * Built on the first getInstance call, under the class lock.
	 */
	private static MsgImagePreviewHelper instance;

	private MsgImagePreviewListener listener = new MsgImagePreviewListener() {
		@Override
		public void sharePic(Context context, RichImageModel imageModel, String localPath) {
			Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
			context.startActivity(Intent.createChooser(intent, null));
		}
	};

	public static synchronized MsgImagePreviewHelper getInstance() {
		if (instance == null) {
			instance = new MsgImagePreviewHelper();
		}
		return instance;
	}

	public MsgImagePreviewListener getListener() {
		return listener;
	}

	public interface MsgImagePreviewListener {
		void sharePic(Context context, RichImageModel imageModel, String localPath);
	}
}
