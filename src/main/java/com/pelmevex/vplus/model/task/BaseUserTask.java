/*
 * Gives user-side tasks a UserServiceImpl built from the task's Context. The constructor creates
 * it for each task instance, so doInBackground can call userService directly.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.service.UserService;
import com.pelmevex.vplus.model.service.impl.UserServiceImpl;

public abstract class BaseUserTask<Params, Progress, Result> extends BaseTask<Params, Progress, Result> {

    protected UserService userService;

    public BaseUserTask(Context context, TaskDelegate<Result> taskDelegate) {
        super(context, taskDelegate);
        userService = new UserServiceImpl(context);
    }

}
