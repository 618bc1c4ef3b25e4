/*
 * Fetches a verification code through the user service inherited from BaseUserTask and returns its
 * BaseResult untouched.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.service.model.RequestUser;

/**
 * 获取短信验证码
 * 
 */
public class VerifyCodeTask extends
		BaseUserTask<RequestUser, Void, BaseResult<?>> {

	public VerifyCodeTask(Context pContext,
			TaskDelegate<BaseResult<?>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<?> doInBackground(RequestUser... params) {
		// Only params[0] is used; running the task with no request throws
		// ArrayIndexOutOfBoundsException.
		return userService.getVerifyCode(params[0]);
	}

}
