/*
 * Calls userService.loginOut with the first RequestUser in the background. BaseTask then toasts
 * any flagged error and hands the BaseResult<UserModel> to the delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

public class UserLogoutTask extends BaseUserTask<RequestUser, Void, BaseResult<UserModel>> {

    public UserLogoutTask(Context context, TaskDelegate<BaseResult<UserModel>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResult<UserModel> doInBackground(RequestUser... requestUser) {
        // Needs at least one argument; with none, the index throws before the service is called.
        return userService.loginOut(requestUser[0]);
    }

    @Override
    protected void onPostExecute(BaseResult<UserModel> result) {
        if (result != null && result.rs == 1) {
        }
        // The base handling runs for every result, successful or not.
        super.onPostExecute(result);
    }

}
