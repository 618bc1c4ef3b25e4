/*
 * Builds a share text from the model's title, content and target page and puts it in an editable
 * field. The confirm button sends the edited text, with the model's local image file, through the
 * Weibo share API. On success it shows a toast and finishes; on failure it shows a toast and stays
 * open.
 */
package com.brasanix.share.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.brasanix.lowest.base.utils.MCToastUtils;
import com.brasanix.share.android.helper.MCShareWeChatHelper;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Weibo share: shows the text of the share model (extra "shareModel") for editing and sends it to
 * Sina Weibo under the app id mc_weibo_appid.
 */
public class MCWeiboSinaShareActivity extends Activity {

	private MCResource resource;
	private MCShareModel shareModel;
	private EditText contentEdit;
	private IWeiboShareAPI weiboShareAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = MCResource.getInstance(this);
		setContentView(resource.getLayoutId("mc_share_activity"));
		// getShareText and send both read shareModel, so the intent must carry this extra.
		shareModel = (MCShareModel) getIntent().getSerializableExtra("shareModel");
		weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, resource.getString("mc_weibo_appid"));
		// The app is registered once here, before any request can be sent from send().
		weiboShareAPI.registerApp();

		contentEdit = (EditText) findViewById(resource.getViewId("mc_share_edit_text"));
		contentEdit.setText(getShareText());
		findViewById(resource.getViewId("mc_share_sure")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
	}

	/** the title, the content and the page to open, each that is set, split by spaces */
	private String getShareText() {
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { shareModel.getTitle(), shareModel.getContent(),
				MCShareWeChatHelper.getTargetUrl(shareModel) }) {
			if (!MCStringUtil.isEmpty(part)) {
				// A space goes in only between parts. For example, title "A", empty content and
				// URL "u" give "A u".
				text.append(text.length() > 0 ? " " : "").append(part);
			}
		}
		return text.toString();
	}

	private void send() {
		WeiboMessage message = new WeiboMessage();
		// Sends the text as the user left it, which may differ from the generated text.
		message.text = contentEdit.getText().toString();
		message.imagePath = shareModel.getImageFilePath();
		if (weiboShareAPI.sendRequest(message)) {
			MCToastUtils.toastByResName(this, "mc_share_share_succ");
			finish();
		} else {
			MCToastUtils.toastByResName(this, "mc_share_share_fail");
		}
	}
}
