/*
 * Shows a popup with three buttons, each of which reports a chat-room style to an optional
 * listener and then closes the dialog. Callers use show(View, boolean). It records whether the
 * list is visible, places the window above the anchor view and shows it. It then sets the toggle
 * button's label and icon. The layout, ids, strings and drawables are all looked up by name
 * through MCResource.
 */
package com.pelmevex.vplus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.pelmevex.vplus.ui.activity.helper.VPChatRoomHelper;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

public class ChatMenuDialog extends Dialog {

    private Context context;

    private Button hideBtn;
    private Button verticalBtn;
    private Button fadeBtn;
    private MCResource resource;

    public ChatMenuListener getMenuListener() {
        return menuListener;
    }

    public void setMenuListener(ChatMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Can be set directly or through the setter; when it is null, button clicks only dismiss the
     * dialog.
     */
    public ChatMenuListener menuListener;
    /**
     * Set by show(View, boolean); it decides both the toggle's label and whether the toggle
     * reports GONE or VISIBILE.
     */
    private boolean isListVisibile;

    /**
     * Only this constructor sets context and resource, which onCreate and show both read.
     */
    public ChatMenuDialog(Context context) {
        this(context, 0);
        this.context = context;
        resource = MCResource.getInstance(context);

    }

    /**
     * The theme argument is ignored; the style is always the one named CustomProgressDialog.
     */
    public ChatMenuDialog(Context context, int theme) {
        super(context, MCResource.getInstance(context).getStyleId("CustomProgressDialog"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource.getLayoutId("vp_widget_video_chat_menu_dialog"));

        hideBtn = (Button) findViewById(resource.getViewId("hide_btn"));
        verticalBtn = (Button) findViewById(resource.getViewId("style1_btn"));
        fadeBtn = (Button) findViewById(resource.getViewId("style2_btn"));

        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initActions();
    }

    private void initActions() {

        hideBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle reports the opposite of the current state: a visible list asks for
                // GONE, a hidden one for VISIBILE.
                if (isListVisibile) {
                    notifyListener(VPChatRoomHelper.ChatRoomStyle.GONE);
                } else {
                    notifyListener(VPChatRoomHelper.ChatRoomStyle.VISIBILE);
                }

            }
        });
        verticalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(VPChatRoomHelper.ChatRoomStyle.SIMPLE);
            }
        });
        fadeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyListener(VPChatRoomHelper.ChatRoomStyle.FADE);
            }
        });
    }

    public void show(View view, boolean isListVisibile) {
        this.isListVisibile = isListVisibile;
        int[] location = new int[2];
        // With a null anchor, location stays {0, 0} and no height is subtracted, so y is just the
        // negative offset.
        if (view != null) {
            view.getLocationOnScreen(location);// 获取按钮的位置
        }
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.TOP | Gravity.LEFT;
        // The dialog's top sits above the anchor. For example, an anchor top at 1000 px, a
        // dip2px(135) of 270 and a view height of 80 give y = 650.
        lps.y = location[1] - MCPhoneUtil.dip2px(context, 135) - (view != null ? view.getHeight() : 0);
        lps.width = MCPhoneUtil.dip2px(context, 200);
        lps.dimAmount = 0.6f;
        this.getWindow().setAttributes(lps);
        show();
        // This runs after show() because the buttons are only found in onCreate, which the first
        // show() triggers.
        changeBtnStatus();
    }

    private void changeBtnStatus() {
        Drawable drawable = null;
        if (isListVisibile) {
            drawable = resource.getDrawable("video_detail_chat_icon2");
            hideBtn.setText(resource.getString("vp_video_chat_dialog_hide"));
        } else {
            drawable = resource.getDrawable("video_detail_chat_icon1");
            hideBtn.setText(resource.getString("vp_video_chat_dialog_show"));
        }
        // The icon is 40 by 45 dp, converted through dip2px.
        drawable.setBounds(0, 0, MCPhoneUtil.dip2px(getContext(), 40), MCPhoneUtil.dip2px(getContext(), 45));
        hideBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void notifyListener(VPChatRoomHelper.ChatRoomStyle style) {
        if (menuListener != null) {
            menuListener.onItemClick(style);
        }
        // The dialog dismisses itself whether or not a listener was notified.
        dismiss();
    }

    public interface ChatMenuListener {
        void onItemClick(VPChatRoomHelper.ChatRoomStyle style);
    }


}
