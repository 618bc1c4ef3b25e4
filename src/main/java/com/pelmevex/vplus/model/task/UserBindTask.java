/*
 * Runs the bind login in the background. On success it stores the returned token and secret, saves
 * the user and initializes the chat room utility, all before the base handling notifies the
 * delegate.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.constant.VPShareDBConstant;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.utils.MCChatRoomUtil;

public class UserBindTask extends BaseUserTask<RequestUser, Void, BaseResult<UserModel>> {

    public UserBindTask(Context context, TaskDelegate<BaseResult<UserModel>> taskDelegate) {
        super(context, taskDelegate);
    }

    @Override
    protected BaseResult<UserModel> doInBackground(RequestUser... requestUser) {

        return userService.loginBind(requestUser[0]);
    }

    @Override
    protected void onPostExecute(BaseResult<UserModel> result) {
        // rs 1 marks success. The stores happen before super.onPostExecute, so the delegate
        // already sees the saved token, secret and user.
        if (result != null && result.rs == 1) {
            VPShareDb.getInstance(context).putString(VPShareDBConstant.SHARE_TOKEN, result.result.token);
            VPShareDb.getInstance(context).putString(VPShareDBConstant.SHARE_SECERT, result.result.secret);
            DbUserUtils.saveUserInfo(context, result.result);
            MCChatRoomUtil.getInstance().init(context, true);
        }
        super.onPostExecute(result);
    }

    @Override
    protected boolean isUserBindTask() {
        return true;
    }
}
