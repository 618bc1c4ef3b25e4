package com.brasanix.lowest.android.ui.widget.scaleview;

import java.io.Serializable;

/**
 * One image of the preview: a url or a local file's path.
 */
public class RichImageModel implements Serializable {

	/**
	 * The id is fixed, so models stored in fragment arguments read back after the class changes.
	 */
	private static final long serialVersionUID = 2466195396514380611L;

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
