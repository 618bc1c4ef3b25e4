/*
 * Follows or unfollows a user in the background, depending on the request's follow flag, and
 * passes the resulting BaseResult<UserInfoModel> to the delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

/**
 * 关注用户
 */
public class UserFollowsTask extends BaseUserTask<RequestUser, Void, BaseResult<UserInfoModel>> {

    public UserFollowsTask(Context context, TaskDelegate<BaseResult<UserInfoModel>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResult<UserInfoModel> doInBackground(RequestUser... requestUser) {
        // When follow is true this calls addFollows, otherwise cancelFollows; both receive the
        // same request, so it needs at least one argument.
        return requestUser[0].follow?userService.addFollows(requestUser[0]):userService.cancelFollows(requestUser[0]);
    }
}
