/*
 * Gives video-side tasks a VideoServiceImpl built from the task's Context. The constructor creates
 * it for each task instance, so doInBackground can call videoService directly.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.service.VideoService;
import com.pelmevex.vplus.model.service.impl.VideoServiceImpl;

public abstract class BaseVideoTask<Params, Progress, Result> extends BaseTask<Params, Progress, Result> {

    protected VideoService videoService;

    public BaseVideoTask(Context context, TaskDelegate<Result> taskDelegate) {
        super(context, taskDelegate);
        videoService = new VideoServiceImpl(context);
    }

}
