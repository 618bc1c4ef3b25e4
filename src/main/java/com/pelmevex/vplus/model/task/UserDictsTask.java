/*
 * Loads a list of UserDictModel entries through userService.getDicts for the first RequestUser off
 * the main thread and passes the BaseResult to the delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserDictModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

import java.util.List;

public class UserDictsTask extends BaseUserTask<RequestUser, Void, BaseResult<List<UserDictModel>>> {

    public UserDictsTask(Context context, TaskDelegate<BaseResult<List<UserDictModel>>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResult<List<UserDictModel>> doInBackground(RequestUser... requestUser) {
        // Needs one argument; an empty execute() throws ArrayIndexOutOfBoundsException.
        return userService.getDicts(requestUser[0]);
    }

}
