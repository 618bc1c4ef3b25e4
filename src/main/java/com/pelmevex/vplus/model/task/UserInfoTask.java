/*
 * Fetches user info through userService.userInfo for the first RequestUser on the background
 * thread; BaseTask then toasts any flagged error and notifies the delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

public class UserInfoTask extends BaseUserTask<RequestUser, Void, BaseResult<UserInfoModel>> {

    public UserInfoTask(Context context, TaskDelegate<BaseResult<UserInfoModel>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResult<UserInfoModel> doInBackground(RequestUser... requestUser) {
        // Needs at least one argument; with none, the index throws.
        return  userService.userInfo(requestUser[0]);
    }
}
