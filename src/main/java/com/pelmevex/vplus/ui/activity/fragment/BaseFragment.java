/*
 * Base for the app's fragments. onCreate caches the host activity, an inflater, the resource
 * helper and a Handler, and onCreateView then runs three subclass hooks in a fixed order.
 * AsyncTasks registered through addAsyncTask are all cancelled together in onDestroy.
 */
package com.pelmevex.vplus.ui.activity.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.lowest.base.utils.MCResource;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    protected String TAG;

    protected Activity activity;

    protected LayoutInflater inflater;

    protected View view;

    protected MCResource resource;

    protected Handler mHandler;

    protected List<AsyncTask<?, ?, ?>> loadDataAsyncTasks;

    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            //进程内存回收，Fragment被系统回收时
            initSaveInstance(savedInstanceState);
        }
        // Object.toString gives the class name plus an identity hash, so each instance logs under
        // its own tag.
        TAG = this.toString();
        loadDataAsyncTasks = new ArrayList<>();
        resource = MCResource.getInstance(getActivity());
        mHandler = new Handler();
        activity = getActivity();
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: initData builds the data lists that initViews hands to adapters, and
        // initWidgetActions needs the views that initViews created.
        initData();
        view = initViews(inflater, container, savedInstanceState);
        initWidgetActions();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clearAsyncTask();
        super.onDestroy();
    }

    protected abstract void initData();

    protected abstract View initViews(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState);

    protected abstract void initWidgetActions();

    protected void initSaveInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void clearAsyncTask() {
        for (int i = 0; i < loadDataAsyncTasks.size(); i++) {
            if (loadDataAsyncTasks.get(i) != null) {
                // cancel(true) may also interrupt a running doInBackground; null entries are
                // skipped, and the list is emptied afterwards.
                loadDataAsyncTasks.get(i).cancel(true);
            }
        }
        loadDataAsyncTasks.clear();
    }

    /**
     * Only valid after onCreate, because the list is created there.
     */
    public void addAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        loadDataAsyncTasks.add(asyncTask);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    protected Bundle getBundle() {
        if (bundle == null) {
            // Resolved once and cached; with no arguments an empty Bundle is returned, so callers
            // never get null.
            bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
        }
        return bundle;
    }
}
