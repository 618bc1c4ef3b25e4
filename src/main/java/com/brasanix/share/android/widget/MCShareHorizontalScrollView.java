/*
 * Horizontal strip whose first child must be a LinearLayout. Setting an adapter clears that
 * container and adds one new view per adapter item, in adapter order. The first item gets a 10dp
 * left margin, and the last item gets a 10dp right margin when it is not also the first.
 */
package com.brasanix.share.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brasanix.lowest.base.utils.MCPhoneUtil;

public class MCShareHorizontalScrollView extends HorizontalScrollView {
    
    //子元素容器布局
    private LinearLayout mContainer;
    
    private BaseAdapter mAdapter;
    
    public MCShareHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setMCShareAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        mContainer = (LinearLayout) getChildAt(0);
        initScreenChildren();
    }
    
    public void initScreenChildren() {
        // Example: with 3 items, index 0 gets a left margin, index 2 a right margin and index 1
        // none. With 1 item only the left margin is set, because the second check is an else-if.
        int margin = MCPhoneUtil.dip2px(10f);

        mContainer = (LinearLayout) getChildAt(0);
        mContainer.removeAllViews();
        View view;
        try {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // A null convertView forces a new view each time. With mContainer as parent, the
                // inflated view carries LinearLayout params, which the casts below rely on.
                view = mAdapter.getView(i, null, mContainer);

                if(i==0){
                    
                    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) view.getLayoutParams();
                    lps.setMargins(margin, 0, 0, 0);
                    view.setLayoutParams(lps);
                }else if(i==(mAdapter.getCount()-1)){
                    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) view.getLayoutParams();
                    lps.setMargins(0, 0, margin, 0);
                    view.setLayoutParams(lps);
                }
                
                mContainer.addView(view);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
