/*
 * Builds each face page on demand as a four-column grid over one map's keys, in the map's
 * insertion order, drawing each key's face through DZFaceUtil. When the pager drops a page, the
 * grid is removed from the container. The grid itself is the page object, which is why
 * isViewFromObject compares by identity.
 */
package com.brasanix.discuz.module.publish.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brasanix.discuz.activity.utils.DZFaceUtil;
import com.brasanix.lowest.base.utils.MCPhoneUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The face panel's pages: each page a grid of the faces of one map (key -> drawable name); a tap
 * hands the face's key and image to the listener.
 */
public class FacePagerAdapter extends PagerAdapter {

	private Context context;
	private List<LinkedHashMap> faceList;
	private OnFaceImageClickListener onFaceImageClickListener;

	public FacePagerAdapter(Context context, List<LinkedHashMap> faceList) {
		this.context = context;
		this.faceList = faceList;
	}

	public void setOnFaceImageClickListener(OnFaceImageClickListener onFaceImageClickListener) {
		this.onFaceImageClickListener = onFaceImageClickListener;
	}

	@Override
	public int getCount() {
		return faceList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Copying the keys into a list gives them stable indices: a cell's index i and a tap's
		// index i both name keys.get(i), in insertion order.
		final List<String> keys = new ArrayList<String>(faceList.get(position).keySet());
		GridView grid = new GridView(context);
		grid.setNumColumns(4);
		// The resource id 0 is never inflated, because getView is overridden and builds each cell
		// itself.
		grid.setAdapter(new ArrayAdapter<String>(context, 0, keys) {
			@Override
			public View getView(int i, View convertView, ViewGroup parent) {
				ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
				// Converting 40 dp to pixels keeps every cell at least that tall on any screen
				// density.
				image.setMinimumHeight(MCPhoneUtil.dip2px(context, 40));
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				image.setImageDrawable(DZFaceUtil.getFaceDrawable(context, keys.get(i)));
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// The listener is read at tap time, so a listener set after the page was built
				// still receives taps; with none set, a tap does nothing.
				if (onFaceImageClickListener != null) {
					onFaceImageClickListener.onFaceImageClick(keys.get(i), DZFaceUtil.getFaceDrawable(context, keys.get(i)));
				}
			}
		});
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface OnFaceImageClickListener {
		void onFaceImageClick(String key, Drawable dr);
	}
}
