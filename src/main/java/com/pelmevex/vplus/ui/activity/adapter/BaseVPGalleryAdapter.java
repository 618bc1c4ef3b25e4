/*
 * List adapter base that adds gallery hooks for adding an item view, deciding removal, loading an
 * item image and giving an item animation. Every default does nothing and returns null or false,
 * so subclasses override only the hooks they use.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import java.util.List;

public abstract class BaseVPGalleryAdapter<D,H> extends BaseListAdapter<D, H>{

	public BaseVPGalleryAdapter(Context context, List<D> dataList) {
		super(context, dataList);
	}
	
	public View addItem(D dItem){return null;}
	
	public boolean isNeedRemove(D dItem, D dNeedRemove){return false;}
	
	public void loadItemImg(View itemView,D dItem, int position){}

	
	public Animation getItemAnimation(){return null;}
}
