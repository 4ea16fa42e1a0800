/*
 * Builds a Volley request that sends a JSON body and turns a JSON-array response into an ArrayList
 * of T using Gson. Each constructor fixes the body text once and stores the target list Type. On
 * the network thread, parseNetworkResponse decodes the bytes with the charset from the response
 * headers, parses them as a JSON array and has Gson map that array through listType. Any failure
 * in that chain, including a response that is not an array, is returned as a ParseError instead of
 * being thrown.
 */
package com.elvifen.mobile.dataaccess.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class GsonListRequest<T> extends JsonRequest<ArrayList<T>> {
    private static final Gson GSON = new Gson();

    /**
     * Gson builds the result from this Type, and the result is assigned to ArrayList<T> without a
     * check, so it should describe an ArrayList of T.
     */
    Type listType;

    public GsonListRequest(int method, String url, Object requestObj,  Type listType, Response.Listener<ArrayList<T>> listener,
                           Response.ErrorListener errorListener) {
        // Gson serializes any object here; a null requestObj becomes the body text "null".
        super(method, url, GSON.toJson(requestObj), listener, errorListener);
        this.listType = listType;
    }

    public GsonListRequest(int method, String url, JSONObject requestObj, Type listType, Response.Listener<ArrayList<T>> listener,
                           Response.ErrorListener errorListener) {

        // requestObj must be non-null because toString is called on it directly.
        super(method, url, requestObj.toString(), listener, errorListener);
        this.listType = listType;
    }

    @Override
    protected Response<ArrayList<T>> parseNetworkResponse(NetworkResponse response) {

        try {
            // With no charset in Content-Type, parseCharset falls back to Volley's default.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JsonParser p = new JsonParser();
            // A top-level object such as {} makes getAsJsonArray throw IllegalStateException,
            // which the catch-all below reports as a ParseError.
            JsonArray array = p.parse(json).getAsJsonArray();
            ArrayList<T> lstData = GSON.fromJson(array, listType);
            // Cache headers from the response let Volley's cache keep or expire this result.
            return Response.success(lstData, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }  catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
