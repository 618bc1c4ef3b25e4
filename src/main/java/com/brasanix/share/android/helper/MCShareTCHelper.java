package com.brasanix.share.android.helper;

import android.content.Context;

import com.brasanix.lowest.base.utils.MCResource;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics event of a tap on a share target: the target's name and the shared title.
 */
public class MCShareTCHelper {

	/** the targets' names, by site id (the share adapter's switch cases) */
	private static final String[] SITE_NAMES = { "mc_share_wechat", "mc_share_moments", "mc_share_zone",
			"mc_share_tencent", "mc_share_sina_weibo", "mc_share_more" };

	/**
	 * siteId must lie in 0..5, the indexes of SITE_NAMES; any other value throws.
	 */
	public static void share(Context context, int siteId, String title) {
		MCResource resource = MCResource.getInstance(context);
		Map<String, Object> kv = new HashMap<String, Object>();
		// The event key, name and value all come from string resources; a missing one becomes "".
		kv.put(resource.getString("mc_share_statistics_share_platform"), resource.getString(SITE_NAMES[siteId]));
		kv.put(resource.getString("mc_share_statistics_topic_title"), title);
		TCAgent.onEvent(context, resource.getString("mc_share_statistics_share_event"), null, kv);
	}
}
