package com.brasanix.lowest.module.ad.delegate;

import com.brasanix.lowest.module.ad.model.AdContainerModel;

/**
 * What every ad view does: show the ads of one slot, and free what it holds.
 */
public interface AdViewDelegate {
	/**
	 * The container model's margins are in px, as AdContainerModel keeps them.
	 */
	public void setAdContainerModel(AdContainerModel adContainerModel);

	public void freeMemery();
}
