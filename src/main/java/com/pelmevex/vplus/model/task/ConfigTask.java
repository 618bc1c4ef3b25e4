/*
 * Fetches configuration through userService.getConfig on the background thread and returns the
 * BaseResult<ConfigModel> to the delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.ConfigModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

public class ConfigTask extends BaseUserTask<RequestUser, Void, BaseResult<ConfigModel>> {

    public ConfigTask(Context context, TaskDelegate<BaseResult<ConfigModel>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResult<ConfigModel> doInBackground(RequestUser... requestUser) {
        // Unlike the tasks that index requestUser[0], this one tolerates an empty argument list by
        // passing null.
        return userService.getConfig((requestUser.length > 0)?requestUser[0]:null);
    }
}
