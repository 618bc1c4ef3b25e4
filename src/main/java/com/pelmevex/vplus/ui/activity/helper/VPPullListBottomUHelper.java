/*
 * Merges one page of results into the list behind an adapter and sets the pull-to-refresh list's
 * header and footer to match. A refresh replaces the data and a bottom load appends; the footer
 * then shows more, end (with a no-content text after an empty refresh) or failed.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.widget.BaseAdapter;

import com.pelmevex.vplus.model.model.BaseResultPage;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.List;

/**
 * 下拉上拉刷新辅助类
 */
public class VPPullListBottomUHelper {

    public static String TAG = "VPPullListBottomUHelper";

    /**
     * 获取数据
     */
    public static <T> void getData(boolean isRefresh, List<T> datas, PullToRefreshListView pullToRefreshListView,
            BaseAdapter adapter,
            BaseResultPage<T> resultPage) {
        // Any null argument makes the call a logged no-op, leaving header and footer as they were.
        if (datas == null || pullToRefreshListView == null || adapter == null || resultPage == null) {
            MCLogUtil.e(TAG, "NullPoint Exception");
            return;
        }
        // The header is closed on every refresh, even when rs signals failure.
        if (isRefresh) {
            pullToRefreshListView.onRefreshComplete();
        }

        if (resultPage.rs == 1) {
            if (isRefresh) {
                // Only a refresh clears; a bottom load with rs 1 keeps earlier pages and appends
                // the new one.
                datas.clear();
            }
            if (!MCListUtils.isEmpty(resultPage.result.list)) {
                datas.addAll(resultPage.result.list);
            }
            adapter.notifyDataSetChanged();
            // FOOTER_MORE allows another bottom load, which needs a non-empty list and a hasNext
            // other than zero; FOOTER_END ends paging.
            if (!MCListUtils.isEmpty(datas) && resultPage.result.hasNext != 0) {
                pullToRefreshListView.onBottomRefreshComplete(PullToRefreshListView.FOOTER_MORE);
            } else {
                // Example: a refresh returning zero items shows the no-content text; a bottom load
                // that ends the list, or a refresh with items and hasNext 0, shows the plain end
                // footer.
                if (isRefresh && MCListUtils.isEmpty(datas)) {
                    pullToRefreshListView.onBottomRefreshComplete(PullToRefreshListView.FOOTER_END,
                        MCResource.getInstance(pullToRefreshListView.getContext()).getString("mc_forum_no_content"));
                } else {
                    pullToRefreshListView.onBottomRefreshComplete(PullToRefreshListView.FOOTER_END);
                }
            }
        } else {
            // Any rs other than 1 leaves datas untouched and skips notifyDataSetChanged.
            pullToRefreshListView.onBottomRefreshComplete(PullToRefreshListView.FOOTER_FAILED);
        }
    }
}
