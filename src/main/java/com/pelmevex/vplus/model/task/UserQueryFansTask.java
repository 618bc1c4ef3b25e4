/*
 * Loads a page of UserInfoModel through userService.queryFans for the first RequestUser in the
 * background and hands the BaseResultPage to the delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

public class UserQueryFansTask extends BaseUserTask<RequestUser, Void, BaseResultPage<UserInfoModel>> {

    public UserQueryFansTask(Context context, TaskDelegate<BaseResultPage<UserInfoModel>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResultPage<UserInfoModel> doInBackground(RequestUser... requestUser) {
        // Needs one argument; with none, the index throws before the service is called.
        return userService.queryFans(requestUser[0]);
    }
}
