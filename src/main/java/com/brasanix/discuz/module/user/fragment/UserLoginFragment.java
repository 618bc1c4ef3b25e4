/*
 * Signs a user in from a form. A button hands the name and password to a background task, which
 * calls UserManageHelper's login method. The result is handled on the main thread: a refusal shows
 * the server's error text and keeps the form open. A success may open the target activity named in
 * the fragment's arguments, passing on the saved extras, and then finishes the hosting activity.
 */
package com.brasanix.discuz.module.user.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.UserInfoModel;
import com.brasanix.discuz.android.user.helper.UserManageHelper;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.base.helper.LoginHelper;
import com.brasanix.discuz.base.model.TopSettingModel;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * User name and password, signed in with the forum server; a refusal shows the server's message.
 */
public class UserLoginFragment extends BaseFragment {

	private EditText nameEdit, passwordEdit;

	@Override
	protected String getRootLayoutName() {
		return "user_login_fragment";
	}

	@Override
	protected void initViews(View rootView) {
		// The click handler set in initActions reads these two fields, and they are null until
		// this method has run.
		nameEdit = (EditText) findViewByName(rootView, "user_login_name_edit");
		passwordEdit = (EditText) findViewByName(rootView, "user_login_password_edit");
	}

	@Override
	protected void componentDealTopbar() {
		TopSettingModel topSettingModel = createTopSettingModel();
		topSettingModel.title = resource.getString("mc_forum_user_login");
		dealTopBar(topSettingModel);
	}

	@Override
	protected void initActions(View rootView) {
		findViewByName(rootView, "user_login_btn").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LoginAsyncTask().execute(nameEdit.getText().toString(), passwordEdit.getText().toString());
			}
		});
	}

	private class LoginAsyncTask extends AsyncTask<String, Void, BaseResultModel<UserInfoModel>> {

		/**
		 * params[0] is the name and params[1] the password, in the order that execute is called
		 * with them.
		 */
		@Override
		protected BaseResultModel<UserInfoModel> doInBackground(String... params) {
			return UserManageHelper.getInstance(activity).login(params[0], params[1]);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(BaseResultModel<UserInfoModel> result) {
			if (result.getRs() != 1) {
				MCToastUtils.toast(activity, result.getErrorInfo());
				return;
			}
			MCToastUtils.toast(activity, resource.getString("mc_forum_login_succ"));
			// TARGET and PARAMS in the arguments bundle say where to go after login. With no
			// TARGET the activity just finishes. Each PARAMS entry becomes an intent extra under
			// the same key.
			Class<?> target = (Class<?>) getBundle().getSerializable(LoginHelper.TARGET);
			if (target != null) {
				Intent intent = new Intent(activity, target);
				HashMap<String, Serializable> params = (HashMap<String, Serializable>) getBundle()
						.getSerializable(LoginHelper.PARAMS);
				if (params != null) {
					for (String key : params.keySet()) {
						intent.putExtra(key, params.get(key));
					}
				}
				startActivity(intent);
			}
			// This line is reached on every success, with or without a target, so the login screen
			// is closed after signing in.
			activity.finish();
		}
	}
}
