/*
 * Location result from LocationService, with place names and coordinates.
 */
package com.pelmevex.vplus.model.model;

/**
 * 定位信息
 */
public class LocationModel {
	public String country;
	public String city;
	public String district;
	public double lat;
	public double lng;

	/**
	 * 得到简短地址
	 * 
	 * @return 城市 区
	 */
	public String getSimpleAdd() {
		// Null parts are skipped; the rest are joined without a separator.
		return (city == null ? "" : city)
				+ (district == null ? "" : district);
	}
}
