/*
 * Builds a Volley request that sends a Gson-serialized body, optionally with caller-supplied
 * headers, and parses the response as an org.json JSONObject. The shorter constructor passes null
 * headers, so getHeaders then returns Volley's default headers. parseNetworkResponse decodes the
 * body with the charset from the headers. It reports only encoding and JSON syntax failures as
 * ParseError; other runtime exceptions are not caught here.
 */
package com.elvifen.mobile.dataaccess.requests;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonObjectRequest extends JsonRequest<JSONObject> {
    private static final Gson gson = new Gson();

    /**
     * When this is null, getHeaders uses the superclass headers. A non-null map replaces those
     * headers entirely rather than merging with them.
     */
    private final Map<String, String> headers;

    public GsonObjectRequest(int method, String url, Object httpBody,
                             Map<String, String> headers, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {

        super(method, url, gson.toJson(httpBody), listener, errorListener);
        // This logs the URL and the body at debug level. The body is serialized a second time just
        // for the log line.
        Log.d("request", url + "|" + gson.toJson(httpBody).toString());
        this.headers = headers;
    }

    public GsonObjectRequest(int method, String url, Object obj,
                             com.android.volley.Response.Listener<JSONObject> listener,
                             com.android.volley.Response.ErrorListener errorListener) {
        this(method, url, obj, null, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Text that is not a JSON object, for example an array like [], makes the JSONObject
            // constructor throw JSONException.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
