/*
 * Shows a first-run guide as an overlay. The constructor loads three parallel string arrays:
 * titles, descriptions and icon drawable names. initView inflates the guide into the given parent,
 * fills a ViewPager with one page per title, and adds one indicator button per page. Paging
 * updates the indicators and shows the start button only on the last page. Tapping that button
 * saves "guide_1" as true, removes the overlay, releases the pager and arrays, and then calls the
 * optional start listener. Because destory sets the arrays to null, initView can run only once per
 * instance.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.HashMap;
import java.util.Map;

public class VPGuideHelper {
    private ViewPager pager;
    private GuideAdapter adapter;

    /**
     * Parallel arrays indexed by page; the page count comes from titles, so descs and icons need
     * at least as many entries.
     */
    private String[] titles;
    private String[] icons;
    private String[] descs;

    private LinearLayout radioGroup;
    private Button startBtn;
    private View guideRootView;
    private ViewGroup activityRootView;
    private MCResource resource;
    private Context context;
    
    
    
    /**
     * Optional; called only after the guide has been removed and released.
     */
    private View.OnClickListener onGuideStartListener;
    
    public VPGuideHelper(Context activity){
    	this.context = activity;
    	initData(activity);
    }
    
    private void initData(Context activity) {
        resource = MCResource.getInstance(activity);
        titles = activity.getResources().getStringArray(resource.getArrayId("vp_guide_titles"));
        descs = activity.getResources().getStringArray(resource.getArrayId("vp_guide_descs"));
        icons = activity.getResources().getStringArray(resource.getArrayId("vp_guide_icons"));
    }
    
    public void initView(ViewGroup vg) {
    	activityRootView = vg;
    	
    	
        guideRootView = LayoutInflater.from(context).inflate(resource.getLayoutId("activity_guide"), null);
        activityRootView.addView(guideRootView);
        
        pager = (ViewPager) guideRootView.findViewById(resource.getViewId("pager"));
        adapter = new GuideAdapter(context, titles, descs, icons);
        pager.setAdapter(adapter);
        
        radioGroup = (LinearLayout) guideRootView.findViewById(resource.getViewId("radio_group_layout"));
        startBtn = (Button) guideRootView.findViewById(resource.getViewId("start_btn"));

        // Adds one 10x10 dp indicator per title, each with a 5 dp left margin; its selected state
        // marks the current page.
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            Button radioBtn = new Button(context);
            radioBtn.setBackgroundDrawable(resource.getDrawable("guide_bottom_icon1"));

            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                    MCPhoneUtil.dip2px(context, 10), MCPhoneUtil.dip2px(context, 10));

            lps.leftMargin = MCPhoneUtil.dip2px(context, 5);

            radioGroup.addView(radioBtn, lps);
        }
        // The first page starts selected; titles must be non-empty, or there is no child at index
        // 0.
        radioGroup.getChildAt(0).setSelected(true);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	  // 当点击开始使用后，肯定为用户首次使用
                VPShareDb.getInstance(context).putBoolean("guide_1", true);
                
                // The overlay is hidden, detached and released before the listener runs, so the
                // listener sees the guide already gone.
                guideRootView.setVisibility(View.GONE);
                activityRootView.removeView(guideRootView);
                destory();    
                
                if(onGuideStartListener != null) {
                	onGuideStartListener.onClick(view);
                }
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                if (radioGroup != null) {
                    try {
                        int len = radioGroup.getChildCount();
                        for (int i = 0; i < len; i++) {
                            // Exactly the indicator whose index matches the page is selected; any
                            // exception here is silently ignored.
                            radioGroup.getChildAt(i).setSelected(i == position);
                        }
                    } catch (Exception e) {
                    }
                }

                // The start button appears only on the last page; for example, with 4 titles it
                // shows at position 3 and hides on every other page.
                if (startBtn != null && position == titles.length - 1) {
                    startBtn.setVisibility(View.VISIBLE);
                } else {
                    startBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        
    }
    
    
    

    /**
     * Detaches the pager and adapter first, then clears the icon backgrounds of the cached pages,
     * then drops every reference held by the helper.
     */
    private void destory() {
        pager.removeAllViews();
        pager.setAdapter(null);

        adapter.clearMemery();

        radioGroup = null;
        guideRootView = null;
        adapter = null;
        startBtn = null;
        pager = null;
        titles = null;
        icons = null;
        descs = null;
    }

    public View.OnClickListener getOnGuideStartListener() {
		return onGuideStartListener;
	}

	public void setOnGuideStartListener(View.OnClickListener onGuideStartListener) {
		this.onGuideStartListener = onGuideStartListener;
	}

	private class GuideAdapter extends PagerAdapter {

        private String[] titles;
        private String[] descs;
        private String[] icons;
        /**
         * Caches page views by position so a page that is instantiated again reuses its inflated
         * view; destroyItem removes the entry.
         */
        private Map<Integer, View> views = null;
        private Context context;

        public GuideAdapter(Context activity, String[] titles, String[] descs, String[] icons) {
            views = new HashMap<Integer, View>();
            this.titles = titles;
            this.descs = descs;
            this.icons = icons;
            this.context = activity;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removing the cache entry means a page dropped by the ViewPager is inflated again
            // when it comes back.
            views.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = null;
            if (views.get(position) == null) {

                view = LayoutInflater.from(context).inflate(
                        resource.getLayoutId("activity_guide_item"), null);
                views.put(position, view);
            } else {
                view = views.get(position);
            }

            TextView titleText = (TextView) view.findViewById(resource.getViewId("title_text"));
            TextView descText = (TextView) view.findViewById(resource.getViewId("desc_text"));
            View icon = view.findViewById(resource.getViewId("icon"));

            titleText.setText(titles[position]);
            descText.setText(descs[position]);
            // Icon entries are drawable names that MCResource resolves at bind time.
            icon.setBackgroundDrawable(resource.getDrawable(icons[position]));

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, so identity comparison is enough.
            return view == object;
        }

        /**
         * Clears the icon background of every cached page view, then empties the cache.
         */
        public void clearMemery() {
            for (Integer key : views.keySet()) {
                View view = views.get(key);

                View icon = view.findViewById(resource.getViewId("icon"));
                if (icon != null) {
                    icon.setBackgroundDrawable(null);
                }

            }

            if (views != null) {
                views.clear();
            }
        }
    }
}
