/*
 * Connects the host app to the vplus module; MCApplication registers it with NorraTecManager at
 * start. It starts the launcher, opens the host's share dialog, binds and checks the forum login,
 * reads the forum key, and fetches or follows users through vplus tasks. The task and
 * SharedPreferencesDB calls share the stored application context. share instead uses the context
 * it is given.
 */
package com.pelmevex.app130055;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.module.live.fragment.VideoLiveFragment;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.share.android.view.MCShareDialogNew;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.task.UserFollowsTask;
import com.pelmevex.vplus.model.task.UserInfoTask;
import com.pelmevex.vplus.ui.delegate.NorraTecResultDelegate;
import com.pelmevex.vplus.ui.delegate.NorraTecUserInfoDelegate;
import com.pelmevex.vplus.ui.manager.NorraTecConfig;

/**
 * The host's side of vplus: the forum session, binding, share and the launcher.
 */
public class HostNorraTecConfig extends NorraTecConfig {

	private final Context context;

	public HostNorraTecConfig(Context context) {
		// Only the application context is kept, so passing an activity here does not keep that
		// activity referenced.
		this.context = context.getApplicationContext();
	}

	@Override
	public void launchApp(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
	}

	@Override
	public void share(Context context, String title, String desc, String imgUrl, String url) {
		MCShareModel model = new MCShareModel();
		model.setTitle(title);
		model.setContent(desc);
		model.setImageUrl(imgUrl);
		model.setLinkUrl(url);
		// The forum key from preferences becomes the share's app key.
		model.setAppKey(getForumKey());
		// A dialog needs a window-capable context, so this uses the caller's context rather than
		// the stored application one.
		new MCShareDialogNew(context, MCResource.getInstance(context).getStyleId("CustomProgressDialog"), model).show();
	}

	@Override
	public void bindUser(final NorraTecResultDelegate delegate) {
		VideoLiveFragment.bindUser(context, new TaskDelegate<BaseResult<UserModel>>() {
			@Override
			public void onPostExecute(BaseResult<UserModel> result) {
				// Passes on only the result code rs, not the bound user.
				delegate.onResult(result.rs);
			}
		});
	}

	@Override
	public String getForumKey() {
		return SharedPreferencesDB.getInstance(context).getForumKey();
	}

	@Override
	public void requestUserInfo(long uid, NorraTecUserInfoDelegate delegate) {
		RequestUser request = new RequestUser();
		request.userId = uid;
		new UserInfoTask(context, answer(delegate)).execute(request);
	}

	@Override
	public boolean checkDzLogin() {
		// A stored user id of 0 means no forum user is logged in.
		return SharedPreferencesDB.getInstance(context).getUserId() != 0;
	}

	@Override
	public void requestFollow(long uid, boolean follow, NorraTecUserInfoDelegate delegate) {
		RequestUser request = new RequestUser();
		request.follow = follow;
		// The target uid goes in followsId, not userId, together with the follow flag.
		request.followsId = uid;
		new UserFollowsTask(context, answer(delegate)).execute(request);
	}

	/** hands the user on, or null when the request failed */
	private TaskDelegate<BaseResult<UserInfoModel>> answer(final NorraTecUserInfoDelegate delegate) {
		return new TaskDelegate<BaseResult<UserInfoModel>>() {
			@Override
			public void onPostExecute(BaseResult<UserInfoModel> result) {
				// An rs of 1 counts as success. Any other code hands null to the delegate, so
				// callers must handle null.
				delegate.onUserRequest(result.rs == 1 ? result.result : null);
			}
		};
	}
}
