/*
 * Reverse-geocodes a coordinate pair through either a Baidu or a Google HTTP geocoding endpoint,
 * fetching the response with VPHttpClientUtil and reading it with org.json. Each method builds a
 * fresh LocationModel and fills in the input coordinates first, then adds whatever place names the
 * response yields. A missing node or a parse error ends the method early with the partly filled
 * model instead of throwing.
 */
package com.pelmevex.vplus.model.service.impl;

import android.content.Context;

import com.pelmevex.vplus.model.model.LocationModel;
import com.pelmevex.vplus.model.service.LocationService;
import com.pelmevex.vplus.model.utils.VPHttpClientUtil;
import com.brasanix.lowest.base.utils.MCLogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationServiceImpl implements LocationService {

    private Context context;
    public String   TAG       = "LocationServiceImpl";
    private String  bdUrl     = "http://api.map.baidu.com/geocoder/v2/";
    private String  googleUrl = "http://maps.googleapis.com/maps/api/geocode/json";

    public LocationServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public LocationModel getBdLocation(double lat, double lng) {
        // Coordinates are set before the request so that every return path carries them.
        LocationModel locationModel = new LocationModel();
        locationModel.lng = lng;
        locationModel.lat = lat;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ak", "YOUR_BAIDU_AK");
        // Sent as "lat,lng"; lat 39.9 and lng 116.4 become "39.9,116.4".
        params.put("location", lat + "," + lng);
        params.put("output", "json");
        params.put("pois", "0");
        String json = VPHttpClientUtil.doGetRequest(bdUrl, params, context);
        try {
            // A null or non-JSON response throws here and falls through to the catch, which
            // returns only the coordinates.
            JSONObject jsonObj = new JSONObject(json);
            JSONObject resultObj = jsonObj.optJSONObject("result");
            if (resultObj == null) {
                return locationModel;
            }
            JSONObject addressObj = resultObj.optJSONObject("addressComponent");
            if (addressObj == null) {
                return locationModel;
            }
            // optString yields an empty string for absent keys, so these fields may be empty
            // rather than null.
            locationModel.city = addressObj.optString("city");
            locationModel.country = addressObj.optString("country");
            locationModel.district = addressObj.optString("district");
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            e.printStackTrace();
        }
        return locationModel;
    }

    /**
     * 只取国家名，同时填入city与country。
     */
    @Override
    public LocationModel getGoogleLocation(double lat, double lng) {
        LocationModel locationModel = new LocationModel();
        locationModel.lng = lng;
        locationModel.lat = lat;
        HashMap<String, String> params = new HashMap<String, String>();
        // Requests Chinese place names through the language parameter.
        params.put("latlng", lat + "," + lng);
        params.put("sensor", "false");
        params.put("language", "zh-CN");
        String json = VPHttpClientUtil.doGetRequest(googleUrl, params, context);
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray resultArr = jsonObj.optJSONArray("results");
            if (resultArr == null || resultArr.length() == 0) {
                return locationModel;
            }
            // Only the first result is examined.
            JSONObject resultObj = resultArr.optJSONObject(0);
            if (resultObj == null) {
                return locationModel;
            }
            JSONArray addressArr = resultObj.optJSONArray("address_components");
            if (addressArr == null || addressArr.length() == 0) {
                return locationModel;
            }
            // Takes the first component whose types list contains exactly "country" and copies its
            // long_name into both city and country; if none matches, only the coordinates are
            // returned.
            for (int i = 0; i < addressArr.length(); i++) {
                JSONObject addressObj = addressArr.optJSONObject(i);
                JSONArray typeArr = addressObj.optJSONArray("types");
                if (typeArr != null && typeArr.length() > 0) {
                    for (int j = 0; j < typeArr.length(); j++) {
                        String type = typeArr.optString(j);
                        if (type.equals("country")) {
                            locationModel.city = addressObj
                                    .optString("long_name");
                            locationModel.country = locationModel.city;
                            return locationModel;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed here, not sent to MCLogUtil as in the Baidu lookup.
            e.printStackTrace();
        }
        return locationModel;
    }

}
