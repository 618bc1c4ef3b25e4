/*
 * Base activity that gives subclasses a fixed setup order and shared helpers. onCreate runs
 * initSaveInstance, initDatas, initViews and initActions in that order, so views and actions can
 * rely on the handler, resources, keyboard manager and shared store set up in initDatas. Tasks
 * registered through addTask are cancelled and dropped in onDestroy. Entry and exit play slide
 * animations.
 */
package com.pelmevex.vplus.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.model.task.BaseTask;
import com.pelmevex.vplus.ui.constant.IntentConstant;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.util.Vector;

public abstract class BaseFragmentActivity extends FragmentActivity implements IntentConstant {
    /**
     * Each subclass gets its own simple class name as its log tag.
     */
    public String               TAG      = getClass().getSimpleName();
    protected Handler           mHandler;
    protected InputMethodManager imm;
    protected MCResource         resource;
    protected VPShareDb          shareDb;
    protected Activity           context;
    /**
     * Vector's add and remove are synchronized.
     */
    protected Vector<BaseTask<?, ?, ?>> taskList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new screen slides in from the right while the previous one fades out.
        overridePendingTransition(MCResource.getInstance(
                BaseFragmentActivity.this).getAnimId("slide_in_right"), android.R.anim.fade_out);
        context = this;
        // The list is created before the init hooks run, so subclass hooks may call addTask.
        taskList = new Vector<BaseTask<?, ?, ?>>();

        initSaveInstance(savedInstanceState);
        initDatas(savedInstanceState);
        initViews(savedInstanceState);
        initActions(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest launch data
        // instead of the first one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tasks are cancelled before super.onDestroy runs.
        destoryTask();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    protected void initSaveInstance(Bundle savedInstanceState) {
    }


    /**
     * Subclasses that override this must call super, or mHandler, imm, resource and shareDb stay
     * null.
     */
    protected void initDatas(Bundle savedInstanceState) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        resource = MCResource.getInstance(this);
        shareDb = VPShareDb.getInstance(this);
        // 用于处理 非 UI 线程
        mHandler = new Handler();
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initActions(Bundle savedInstanceState);

    protected void toastOnUiByName(String name) {
        toastOnUi(resource.getString(name));
    }

    /**
     * The Handler is created in onCreate on the main thread, so posting to it lets this be called
     * from worker threads.
     */
    protected void toastOnUi(final String msg) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                MCToastUtils.toast(getApplicationContext(), msg);
            }
        });
    }

    protected void addTask(BaseTask<?, ?, ?> task) {
        taskList.add(task);
    }

    protected void removeTask(BaseTask<?, ?, ?> task) {
        taskList.remove(task);
    }

    /**
     * Tasks that are not yet cancelled get cancel(true), and the list is then emptied.
     */
    protected void destoryTask() {
        for (BaseTask<?, ?, ?> task : taskList) {
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
        taskList.clear();
    }

    /**
     * Any exception, such as getCurrentFocus returning null when no view has focus, is swallowed.
     */
    protected void hideSoft() {
        try {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    protected void hideSoft(View view) {
        try {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Focus is requested first; SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
     */
    protected void showSoft(View view) {
        try {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one and the screen
        // slides out to the right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }
    
}
