package com.brasanix.lowest.module.ad.model;

import java.util.HashSet;

/**
 * One ad slot: its ads, its position and how it is laid out (margins in px, transparent or not).
 */
public class AdContainerModel {
	/**
	 * No setter: callers fill the set that getAdSet returns. AdModel keeps Object equality, so two
	 * ads with the same fields are both kept.
	 */
	private HashSet<AdModel> adSet = new HashSet<AdModel>();
	private int position;
	private int marginLeftRight;
	private int marginTopBottom;
	/**
	 * True when the slot is drawn with a transparent background.
	 */
	private boolean bgTranslate;

	public HashSet<AdModel> getAdSet() {
		return adSet;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getMarginLeftRight() {
		return marginLeftRight;
	}

	public void setMarginLeftRight(int marginLeftRight) {
		this.marginLeftRight = marginLeftRight;
	}

	public int getMarginTopBottom() {
		return marginTopBottom;
	}

	public void setMarginTopBottom(int marginTopBottom) {
		this.marginTopBottom = marginTopBottom;
	}

	public boolean isBgTranslate() {
		return bgTranslate;
	}

	public void setBgTranslate(boolean bgTranslate) {
		this.bgTranslate = bgTranslate;
	}
}
