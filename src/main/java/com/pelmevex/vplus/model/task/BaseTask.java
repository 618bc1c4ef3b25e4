/*
 * Base for the app's AsyncTasks. It keeps the Context and a TaskDelegate and forwards the
 * AsyncTask lifecycle to that delegate. After the background work, onPostExecute inspects
 * BaseResult outcomes and toasts error descriptions flagged with type 1, then hands the result to
 * the delegate. Subclasses implement doInBackground and may override isUserBindTask.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelmevex.vplus.model.constant.VPErrorCodeConstant;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.ui.constant.IntentConstant;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.util.HashMap;

/**
 * 任务基类
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements IntentConstant {
    protected Context context;
    /**
     * May be null; both callbacks check it before use.
     */
    protected TaskDelegate<Result> delegate;

    /**
     * 构造方法
     */
    public BaseTask(Context context, TaskDelegate<Result> taskDelegate) {
        this.context = context;
        this.delegate = taskDelegate;
    }

    @Override
    protected void onPreExecute() {
        if (delegate != null) {
            delegate.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(Result t) {
        // instanceof is false for null, so a null result skips the checks and goes straight to the
        // delegate.
        if (t instanceof BaseResult) {
            BaseResult<?> result = (BaseResult<?>) t;
            if (result != null && result.rs == 0 && !isUserBindTask() && VPErrorCodeConstant.LOGIN_FAILED.equals(result.errorCode)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("loginTimeOut", true);
            }
            // BaseParser sets type 1 on connection and decoding errors, so those errors reach the
            // user as a toast here.
            if (result != null && result.type == 1 && !TextUtils.isEmpty(result.errorDesc)) {
                MCToastUtils.toast(context, result.errorDesc);
            }
        }
        if (delegate != null) {
            delegate.onPostExecute(t);
        }
    }

    /**
     * 是否绑定第三方登录
     */
    protected boolean isUserBindTask() {
        // UserBindTask overrides this to return true, which skips the LOGIN_FAILED check above.
        return false;
    }
}
