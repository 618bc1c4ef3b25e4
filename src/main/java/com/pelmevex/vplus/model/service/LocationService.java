package com.pelmevex.vplus.model.service;

import com.pelmevex.vplus.model.model.LocationModel;

/**
 * 获取定位信息的接口
 * 
 */
public interface LocationService {
    /**
     * 根据经纬度通过百度获取位置信息
     * 
     * @param lat
     *            纬度
     * @param lng
     *            经度
     */
    public LocationModel getBdLocation(double lat, double lng);

    /**
     * 根据经纬度通过Google获取位置信息
     * 
     * @param latitude
     *            纬度
     * @param longitude
     *            经度
     * @return 位置信息
     */
    public LocationModel getGoogleLocation(double latitude,
                                           double longitude);
}
