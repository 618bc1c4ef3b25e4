/*
 * Tints the status bar with a given drawable through a lazily created SystemBarTintManager, which
 * on KitKat and later first makes the status bar translucent. Tinting is applied when the
 * mc_forum_top_light_color resource color is not -1 or the device runs Lollipop or later. Any
 * exception is swallowed, so the activity simply keeps its default bar.
 */
package com.brasanix.lowest.android.ui.widget.actionbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.brasanix.lowest.base.utils.MCResource;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class MCActionBarHelper {
    private SystemBarTintManager tintManager;

    public void changeToFullActionBar(Activity activity, Drawable drawable) {
        try {
            // A color value of -1 counts as no such color here, so on older devices without it the
            // bar is left alone.
            if (MCResource.getInstance(activity).getColor(
                    "mc_forum_top_light_color") != -1
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSystemBarTintManager(activity).setStatusBarTintDrawable(
                        drawable);
            }
        } catch (Exception ex) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // Clearing with the inverted mask removes only the translucent-status bit and keeps
            // the other window flags.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private SystemBarTintManager getSystemBarTintManager(Activity activity) {
        // The manager is created once per helper, for the first activity passed in, and later
        // calls reuse it even if a different activity is passed.
        if (tintManager == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(activity, true);
            }

            tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
        }

        return tintManager;
    }
}
