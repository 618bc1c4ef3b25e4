package com.brasanix.discuz.base.fragment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.SettingModel;
import com.brasanix.discuz.base.model.TopSettingModel;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * Base of the forum's fragments. onCreate: initDatas (subclasses call super first, which sets the
 * protected members; moduleModel is the "componentModel" argument). onCreateView: the layout
 * getRootLayoutName() -> initViews -> componentDealTopbar -> initActions, then once per instance
 * (not after a restore) firstCreate, posted.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Holds the runtime class name, so each subclass logs under its own name.
	 */
	protected String TAG = getClass().getSimpleName();

	protected Activity activity;

	protected MCResource resource;

	/**
	 * Bound to the looper of the thread that creates the fragment; posted work runs there.
	 */
	protected Handler mHandler = new Handler();

	protected ConfigComponentModel moduleModel;

	protected SettingModel settingModel;

	protected SharedPreferencesDB sharedPreferencesDB;

	protected boolean isFirstInit = true;

	private Bundle bundle;

	private FragmentHelper fragmentHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restore brings a saved state, so a recreated fragment never runs firstCreate again.
		isFirstInit = savedInstanceState == null;
		initDatas(savedInstanceState);
	}

	protected void initDatas(Bundle savedInstanceState) {
		// Set here in onCreate; subclasses that use these members must call super first.
		activity = getActivity();
		resource = MCResource.getInstance(activity);
		sharedPreferencesDB = SharedPreferencesDB.getInstance(activity);
		settingModel = sharedPreferencesDB.getSettingModel();
		// A missing argument leaves moduleModel null.
		moduleModel = (ConfigComponentModel) getBundle().getSerializable("componentModel");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(resource.getLayoutId(getRootLayoutName()), container, false);
		initViews(rootView);
		componentDealTopbar();
		initActions(rootView);
		// onCreateView runs again whenever the view is rebuilt; the flag keeps firstCreate to once
		// per instance.
		if (isFirstInit) {
			isFirstInit = false;
			// Posted so it runs after this call returns, once the views, top bar and actions are
			// set.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					firstCreate();
				}
			});
		}
		return rootView;
	}

	protected abstract String getRootLayoutName();

	protected abstract void initViews(View rootView);

	protected abstract void initActions(View rootView);

	/** runs once, after the first view is made */
	protected void firstCreate() {
	}

	/** sets the host's top bar: createTopSettingModel, fill it, dealTopBar */
	protected void componentDealTopbar() {
	}

	protected TopSettingModel createTopSettingModel() {
		return new TopSettingModel();
	}

	/** shows the settings in the host's top bar (title_text), where it has one */
	protected void dealTopBar(TopSettingModel topSettingModel) {
		// Looks in the host activity, so a host without title_text, or a null title, leaves the
		// bar as it is.
		View title = activity.findViewById(resource.getViewId("title_text"));
		if (title instanceof TextView && topSettingModel.title != null) {
			((TextView) title).setText(topSettingModel.title);
			title.setClickable(topSettingModel.isTitleClickAble);
		}
	}

	/** true: the fragment took the back key */
	public boolean isChildInteruptBackPress() {
		return false;
	}

	/** the arguments, or an empty Bundle */
	protected Bundle getBundle() {
		// Read once; every later call returns the same Bundle.
		if (bundle == null) {
			bundle = getArguments() == null ? new Bundle() : getArguments();
		}
		return bundle;
	}

	protected View findViewByName(View parent, String idName) {
		return parent.findViewById(resource.getViewId(idName));
	}

	protected Application getAppApplication() {
		return activity.getApplication();
	}

	protected FragmentHelper getFragmentHelper() {
		if (fragmentHelper == null) {
			// getFragmentManager is the activity's manager, so the fragment must be attached at
			// the first call.
			fragmentHelper = new FragmentHelper(getFragmentManager());
		}
		return fragmentHelper;
	}

	/**
	 * Inner panes in containers of this fragment's view. support-v4 r7 has no child fragment manager:
	 * the activity's manager holds them. Each call is one transaction; adding replaces a pane of the
	 * same class that a restore brought back into that container.
	 */
	public static class FragmentHelper {

		private FragmentManager manager;

		FragmentHelper(FragmentManager manager) {
			this.manager = manager;
		}

		public void addFragment(int containerId, Fragment fragment) {
			// The tag ties container and class; for example, container 12 and class com.x.Pane
			// give "12:com.x.Pane".
			String tag = containerId + ":" + fragment.getClass().getName();
			Fragment old = manager.findFragmentByTag(tag);
			android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
			// Adding the same instance again keeps it; only another pane under that tag is
			// removed, in the same transaction.
			if (old != null && old != fragment) {
				transaction.remove(old);
			}
			// commitAllowingStateLoss keeps calls after onSaveInstanceState from throwing, but
			// such a change can be lost on restore.
			transaction.add(containerId, fragment, tag).commitAllowingStateLoss();
		}

		public void removeFragment(Fragment fragment) {
			manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}

		public void showFragment(Fragment fragment) {
			manager.beginTransaction().show(fragment).commitAllowingStateLoss();
		}

		public void hideFragment(Fragment fragment) {
			manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}
	}
}
