/*
 * Calls userService.getSuggestions with the first RequestUser off the main thread and passes the
 * BaseResult to the delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.service.model.RequestUser;

public class SuggestionsTask extends BaseUserTask<RequestUser, Void, BaseResult<?>> {

    public SuggestionsTask(Context context, TaskDelegate<BaseResult<?>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResult<?> doInBackground(RequestUser... requestUser) {
        // Needs at least one argument; execute() with none throws ArrayIndexOutOfBoundsException
        // here.
        return userService.getSuggestions(requestUser[0]);
    }
}
