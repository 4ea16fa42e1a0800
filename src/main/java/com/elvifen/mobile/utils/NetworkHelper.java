/*
 * Returns a new two-entry list on each call, asking for JSON responses and declaring a UTF-8 JSON
 * body, in the form RequestsAbstract's methods take as headers.
 */
package com.elvifen.mobile.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetworkHelper {

    public static List<NameValuePair> getRequestHeaders() {
        List<NameValuePair> headerParams = new ArrayList<NameValuePair>();
        headerParams.add(new BasicNameValuePair("Accept", "application/json"));
        headerParams.add(new BasicNameValuePair("Content-Type", "application/json;charset=UTF-8"));
        return headerParams;
    }
}
