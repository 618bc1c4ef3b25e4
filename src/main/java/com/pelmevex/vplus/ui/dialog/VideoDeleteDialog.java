/*
 * Confirmation popup that asks whether to delete a video, showing a warning line followed by the
 * video title, and reports a confirmed delete to a DeleteListener. The title must be set before
 * the dialog is first shown, because the text is built once in onCreate.
 */
package com.pelmevex.vplus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * @ClassName: VideoDeleteDialog
 * @Description: 视频删除提示对话框
 */

public class VideoDeleteDialog extends Dialog {
    private TextView contentText;
    private Button cancleBtn;
    private Button sureBtn;
    private MCResource resource;
    private DeleteListener deleteListener;
    private String videoTitle;
    private Context context;

    public DeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public VideoDeleteDialog(Context context) {
        // Theme 0 gives the default dialog theme.
        super(context, 0);
        this.context = context;
        resource = MCResource.getInstance(context);
    }

    /**
     * The theme argument is ignored.
     */
    public VideoDeleteDialog(Context context, int theme) {
        super(context, MCResource.getInstance(context).getStyleId("CustomProgressDialog"));
        this.context = context;
        resource = MCResource.getInstance(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource.getLayoutId("vp_dialog_video_delete"));

        contentText = findViewById(resource.getViewId("content_text"));
        cancleBtn = findViewById(resource.getViewId("cancle_btn"));
        sureBtn = findViewById(resource.getViewId("sure_btn"));

        // Built once at creation; if no title was set, Java string concatenation appends the word
        // null.
        contentText.setText(resource.getString("vp_warn_del_video")+videoTitle);

        // Pins the window near the top, 160dp down, sized to its content, with the background
        // dimmed by 60% and the window's own background transparent.
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.TOP;
        lps.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lps.y = MCPhoneUtil.dip2px(context,160);
        lps.dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(lps);

        initActions();
    }

    private void initActions() {
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so any OnCancelListener set on the dialog also
                // runs.
                cancel();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the confirm button neither deletes nor closes the dialog;
                // with one, the listener runs before the dialog is cancelled.
                if(deleteListener != null){
                    deleteListener.onDeleteBtnClick();
                    cancel();
                }
            }
        });
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * Implemented by the caller to carry out the delete when the user confirms.
     */
    public interface DeleteListener{
        void onDeleteBtnClick();
    }
}
