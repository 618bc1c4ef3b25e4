package com.brasanix.share.android.helper;

import android.content.Context;

import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * The statistics event of a tap on a share target: the target's id and the shared title.
 */
public class MCShareTCHelper {

	public static void share(Context context, int siteId, String title) {
		MCResource resource = MCResource.getInstance(context);
		MCLogUtil.i(resource.getString("mc_share_statistics_share_event"),
				resource.getString("mc_share_statistics_share_platform") + "=" + siteId + ", "
						+ resource.getString("mc_share_statistics_topic_title") + "=" + title);
	}
}
