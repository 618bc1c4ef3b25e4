/*
 * A loading dialog with an optional message line. createDialog applies the style and layout,
 * centres the window with a light dim, and lets Back cancel it but not an outside touch.
 * setMessage then fills the message view, and show logs any exception rather than throwing it.
 */
package com.pelmevex.vplus.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;

public class VPProgress extends Dialog {

    private String TAG = "VPProgress";

    private MCResource resource;

    public VPProgress(Context context) {
        super(context);
        resource = MCResource.getInstance(context);
    }

    public VPProgress(Context context, int theme) {
        super(context, theme);
        resource = MCResource.getInstance(context);
    }

    public static VPProgress createDialog(Context context) {

        MCResource r = MCResource.getInstance(context);
        VPProgress customProgressDialog = new VPProgress(context, r.getStyleId("CustomProgressDialog"));
        customProgressDialog.setContentView(r.getLayoutId("vp_widget_loading"));
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(true);
        customProgressDialog.getWindow().getAttributes().dimAmount = 0.3f;

        return customProgressDialog;
    }

    /**
     * The text view exists only once a content view is set, as createDialog does; otherwise the
     * lookup yields null and the message is skipped. Returns this for chaining.
     */
    public VPProgress setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(resource.getViewId("id_tv_loadingmsg"));

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
        }
    }

}
