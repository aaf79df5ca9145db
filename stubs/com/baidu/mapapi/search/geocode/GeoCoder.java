// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode), which no registry serves.
// The geocoding server can't be reached from here: a lookup answers, on the main thread, with the position
// that the setting courier.geocode.<address> gives as "latitude,longitude", or with NETWORK_ERROR where
// the address has none.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return false;
        }
        GeoCodeResult result = new GeoCodeResult();
        String[] position = System.getProperty("courier.geocode." + option.address, "").split(",");
        result.error = position.length == 2 ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.NETWORK_ERROR;
        if (position.length == 2) {
            result.location = new LatLng(Double.parseDouble(position[0].trim()), Double.parseDouble(position[1].trim()));
        }
        handler.post(() -> target.onGetGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
