/*
 * Fetches a page of friends for a user via the inherited user service's weiboUserFriend, returning
 * a BaseResultPage of UserInfoModel built from the single RequestUser.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

/**
 * 微博好友列表
 * 
 */
public class WeiboUserFriendTask extends
		BaseUserTask<RequestUser, Void, BaseResultPage<UserInfoModel>> {

	public WeiboUserFriendTask(Context pContext,
			TaskDelegate<BaseResultPage<UserInfoModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResultPage<UserInfoModel> doInBackground(
			RequestUser... params) {
		// Only params[0] reaches the service; an empty params array throws
		// ArrayIndexOutOfBoundsException.
		return userService.weiboUserFriend(params[0]);
	}

}
