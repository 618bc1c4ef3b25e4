/*
 * Share dialog anchored to the bottom of the screen and as wide as the display, showing share
 * targets in a horizontal strip plus a cancel button. Construction inflates the layout, sizes the
 * window, then builds an adapter from the share model and gives it to the scroll view. The adapter
 * calls back through a dismiss listener after each tap, and cancel closes the dialog directly.
 */
package com.brasanix.share.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.share.android.widget.MCShareHorizontalScrollView;
import com.brasanix.share.android.widget.MCShareHorizontalScrollViewAdapter;

/**
 * 分享彈框
 *
 */
public class MCShareDialogNew extends Dialog implements View.OnClickListener{
    

    /**
     * Must be an Activity, because init casts it to reach the window manager.
     */
    private Context mContext;
    private MCShareHorizontalScrollView scrollView;
    private MCShareHorizontalScrollViewAdapter adapter;
    private TextView cancelTextView;
    private MCShareModel shareModel = new MCShareModel();
    
    private MCResource resource;
    
    public MCShareDialogNew(Context context) {
        super(context);
        init(context);
    }
    
    public MCShareDialogNew(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Only this constructor sets shareModel. The other two share an empty model.
     */
    public MCShareDialogNew(Context context, int theme, MCShareModel shareModel) {
        super(context, theme);
        this.shareModel = shareModel;
        init(context);
    }

    
    /**
     * Runs from each constructor after super, so the content view exists before initViews looks up
     * views. shareModel must already be set here, which is why the three-argument constructor
     * assigns it before calling init.
     */
    private void init(Context context){
        this.mContext = context;
        resource = MCResource.getInstance(context);
        setContentView(resource.getLayoutId("mc_share_dialog_new"));

        Window window = this.getWindow();
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Display.getWidth gives the full screen width in pixels, so the dialog spans the screen.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        initViews();
    }
    
    private void initViews(){
        scrollView = (MCShareHorizontalScrollView)findViewById(resource.getViewId("id_horizontalScrollView"));
        cancelTextView = (TextView)findViewById(resource.getViewId("cancel_btn"));
        cancelTextView.setOnClickListener(this);
        // The adapter builds its item list in its own constructor, so the scroll view can fill
        // itself at once in setMCShareAdapter.
        adapter = new MCShareHorizontalScrollViewAdapter(mContext, shareModel);
        scrollView.setMCShareAdapter(adapter);
        adapter.setDismissListener(new MCShareHorizontalScrollViewAdapter.DismissDialogListener() {
            
            @Override
            public void DismissDialog() {

                // Posting defers dismiss to a later message on this thread's looper, so it runs
                // after the adapter's click handler has returned.
                new Handler().post(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                });
                
            }
        });
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
        
    }

    
}
