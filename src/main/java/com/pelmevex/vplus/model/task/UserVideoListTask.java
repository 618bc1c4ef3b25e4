/*
 * Loads a page of VideoListModel through userService.myVideoList for the first RequestUser in the
 * background and hands the BaseResultPage to the delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

public class UserVideoListTask extends BaseUserTask<RequestUser, Void, BaseResultPage<VideoListModel>> {

    public UserVideoListTask(Context context, TaskDelegate<BaseResultPage<VideoListModel>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResultPage<VideoListModel> doInBackground(RequestUser... requestUser) {
        // Needs one argument; with none, the index throws before the service is called.
        return userService.myVideoList(requestUser[0]);
    }
}
