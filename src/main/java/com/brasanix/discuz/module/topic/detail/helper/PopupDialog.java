/*
 * Shows a full-width dialog at the bottom of the screen with two horizontal rows and a cancel
 * button. The upper row comes from MCShareHorizontalScrollViewAdapter with the MCShareModel, and
 * the second row comes from PopupViewAdapter with the PostsModel. The share adapter closes the
 * dialog through a posted Runnable. Clicks in the action row are forwarded to
 * onItemsClickListener, which the caller sets with setOnItemsClickListener before showing the
 * dialog.
 */
package com.brasanix.discuz.module.topic.detail.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.discuz.android.model.PostsModel;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.share.android.widget.MCShareHorizontalScrollView;
import com.brasanix.share.android.widget.MCShareHorizontalScrollViewAdapter;

public class PopupDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private MCShareHorizontalScrollView scrollView;//分享框
	private MCShareHorizontalScrollView topicDetailScrollView;//第二排分享框
	private MCShareHorizontalScrollViewAdapter adapter;
	private PopupViewAdapter adapter2;
	/**
	 * Null until setOnItemsClickListener is called; it is read when an item is clicked, not when
	 * the adapter is built.
	 */
	public PopupViewAdapter.OnItemsClickPositionListener onItemsClickListener;
	private final String TAG = "MCShareDialog";
	private MCResource resource;
	private MCShareModel shareModel; // 分享内容model
	private TextView cancelTextView;
	private PostsModel postsModel;
	
	
	/**
	 * Only the four-argument constructor supplies shareModel and postsModel; here both stay null
	 * when init builds the adapters.
	 */
	public PopupDialog(Context context) {
		super(context);
		init(context);
	}
	
	public PopupDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	public PopupDialog(Context context, int theme, MCShareModel shareModel, PostsModel postsModel) {
		super(context, theme);
		// Assigned before init because initViews passes both models into the adapters it creates.
		this.shareModel = shareModel;
		this.postsModel = postsModel;
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		this.resource = MCResource.getInstance(context);
		setContentView(this.resource.getLayoutId("mc_topic_detial_share_upper"));
		// The context must be an Activity, otherwise this cast throws ClassCastException; the
		// display width in pixels becomes the dialog width.
		WindowManager wm = ((Activity) context).getWindowManager();
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.gravity = Gravity.BOTTOM;
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		getWindow().setAttributes(p); // 设置生效
		
		initViews();
	}
	
	private void initViews() {
		scrollView = (MCShareHorizontalScrollView) findViewById(resource.getViewId("id_horizontalScrollView"));
		this.adapter = new MCShareHorizontalScrollViewAdapter(context, shareModel);
		scrollView.setMCShareAdapter(this.adapter);
		this.adapter.setDismissListener(new MCShareHorizontalScrollViewAdapter.DismissDialogListener() {
			
			@Override
			public void DismissDialog() {
				// The Handler binds to the calling thread's Looper, so dismiss runs after the
				// adapter's current callback returns rather than inside it.
				Handler handler = new Handler();
				handler.post(new Runnable() {

					@Override
					public void run() {
						PopupDialog.this.dismiss();
					}
				});
			}
		});
		
		topicDetailScrollView = (MCShareHorizontalScrollView) findViewById(resource.getViewId("topic_detial_other_share"));
		this.adapter2 = new PopupViewAdapter(context, postsModel);
		topicDetailScrollView.setMCShareAdapter(adapter2);
		this.adapter2.setPositionListener(new PopupViewAdapter.OnItemsClickPositionListener() {
			@Override
			public void onClick(View row) {
				// Reads the field at click time, so a listener set after construction still gets
				// the clicked row view.
				onItemsClickListener.onClick(row);
			}
		});
		cancelTextView = (TextView) findViewById(resource.getViewId("cancel_btn"));
		cancelTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only cancelTextView registers this listener, so every call here comes from the cancel
		// button.
		this.dismiss();
	}
	
	/**
	 * 条目点击监听
	 */
	public PopupViewAdapter.OnItemsClickPositionListener getOnItemsClickListener() {
		return onItemsClickListener;
	}

	public void setOnItemsClickListener(
			PopupViewAdapter.OnItemsClickPositionListener onItemsClickListener) {
		this.onItemsClickListener = onItemsClickListener;
	}


}
