/*
 * Volley request that sends an object as a JSON body and turns the JSON reply into an instance of
 * the given class. Both directions use a single Gson instance shared by every request of this
 * type, and one listener receives both success and error callbacks.
 */
package com.elvifen.mobile;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.elvifen.mobile.dataaccess.WebLogic;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonObjectRequest<T> extends JsonRequest<T> {

	private Class<T> clazz;
	/**
	 * Static, so it is shared by all instances; the body is serialised in the constructor, before
	 * setGson can be called on the new object.
	 */
	private static Gson gson = new Gson();
	private final Map<String, String> headers;

	public GsonObjectRequest(int method, String url, Object posting, Map<String, String> headers, Class<T> clazz, WebLogic.OnResponseListener<T> listener) {
		super(method, url, gson.toJson(posting), listener, listener);
		this.clazz = clazz;
		this.headers = headers;
	}

	public GsonObjectRequest(int method, String url, Object posting, Class<T> clazz, WebLogic.OnResponseListener<T> listener) {
		this(method, url, posting, null, clazz, listener);
	}
	
	public GsonObjectRequest setGson(Gson gson){
		// Replaces the Gson for every request of this type, and this one only uses it when parsing
		// its reply.
		GsonObjectRequest.gson = gson;
		return this;
	}
	
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers passed to the constructor replace the default set completely instead of being
        // merged into it.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The charset comes from the reply's Content-Type header, and cache metadata is taken
            // from the reply headers so Volley can cache the parsed result.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } 
    }

}
