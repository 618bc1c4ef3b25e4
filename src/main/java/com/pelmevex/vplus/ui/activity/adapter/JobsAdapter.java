/*
 * Lists UserDictModel entries, each row showing dictValue, with a check image shown when isSelect
 * is true. The list starts empty and is replaced whole through setJobModels, and nothing here
 * notifies the view of changes.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.model.UserDictModel;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.ArrayList;
import java.util.List;

public class JobsAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;

	private List<UserDictModel> jobModels;
	
	private MCResource resource;

	public List<UserDictModel> getJobModels() {
		return jobModels;
	}

	/**
	 * A null list would make getCount and getView throw.
	 */
	public void setJobModels(List<UserDictModel> jobModels) {
		this.jobModels = jobModels;
	}
	
	public JobsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		resource = MCResource.getInstance(context);
		jobModels = new ArrayList<UserDictModel>();
	}
	
	@Override
	public int getCount() {
		return jobModels.size();
	}

	@Override
	public Object getItem(int position) {
		return jobModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so each row is
		// built fresh from the current model.
		View itemView = inflater.inflate(resource.getLayoutId("user_job_item"), null);
		TextView jobText = (TextView) itemView.findViewById(resource.getViewId("mc_forum_job"));
		jobText.setText(jobModels.get(position).dictValue);
		ImageView selectImage = (ImageView) itemView.findViewById(resource.getViewId("selected_img"));
		// GONE rather than INVISIBLE, so unselected rows give up the image's space.
		if (jobModels.get(position).isSelect) {
			selectImage.setVisibility(View.VISIBLE);
		} else {
			selectImage.setVisibility(View.GONE);
		}
		return itemView;
	}

}
