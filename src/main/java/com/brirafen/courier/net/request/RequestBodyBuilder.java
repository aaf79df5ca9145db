/*
 * Builds a JSON request body: the map is passed with the method to RequestSigner.sign first, so
 * the JSON reflects the map as it stands after that call.
 */
package com.brirafen.courier.net.request;

import android.util.Log;

import java.util.Map;

import okhttp3.RequestBody;

public class RequestBodyBuilder {


    public static RequestBody buildBody(Map<String, String> map, String method){
        RequestSigner.sign(map, method);
        String params = RequestEncoder.mapToJson(map);
        Log.e("PARAMS",params);
        return  RequestEncoder.buildJsonBody(params);
    }

}
