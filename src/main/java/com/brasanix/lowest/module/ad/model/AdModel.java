package com.brasanix.lowest.module.ad.model;

import java.io.Serializable;

/**
 * One ad from the ad server: id, position, display type, title, picture, description and page URL.
 */
public class AdModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Only po has a setter; the other fields are read-only here.
	 */
	private long aid;
	private int po;
	/**
	 * One of AdConstant's DT_ values.
	 */
	private int dt;
	private String tx;
	private String pu;
	private String dx;
	private String adu;

	public long getAid() {
		return aid;
	}

	public int getPo() {
		return po;
	}

	public void setPo(int po) {
		this.po = po;
	}

	public int getDt() {
		return dt;
	}

	public String getTx() {
		return tx;
	}

	public String getPu() {
		return pu;
	}

	public String getDx() {
		return dx;
	}

	public String getAdu() {
		return adu;
	}
}
