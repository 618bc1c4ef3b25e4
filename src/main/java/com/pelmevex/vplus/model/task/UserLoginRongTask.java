/*
 * Calls userService.loginRongYun on the background thread and returns its BaseResult<UserModel> to
 * the delegate through BaseTask.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

public class UserLoginRongTask extends BaseUserTask<RequestUser, Void, BaseResult<UserModel>> {

    public UserLoginRongTask(Context context, TaskDelegate<BaseResult<UserModel>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResult<UserModel> doInBackground(RequestUser... requestUser) {

        // The execute arguments are not forwarded; loginRongYun always receives null here.
        return userService.loginRongYun(null);
    }
}
