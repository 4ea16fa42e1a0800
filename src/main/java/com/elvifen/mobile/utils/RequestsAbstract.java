/*
 * Sends HTTP POST, PUT, DELETE and GET requests off the calling thread and reports back through an
 * Android Handler. Each call starts a new Thread that builds its own HTTP/1.1 DefaultHttpClient,
 * copies every header pair onto the request, adds a UTF-8 string body for POST and PUT, and runs
 * it with a BasicResponseHandler. The outcome goes into one Message. On success the body sits in
 * its Bundle under RESPONCE_BUNDLE and what is 0; on failure what is REQUEST_ERROR and there is no
 * bundle. The methods are protected, so only subclasses and this package can call them.
 */
package com.elvifen.mobile.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public abstract class RequestsAbstract {

	static final String LOG = "networkServer";
	/**
	 * Bundle key holding the response body; a Handler must read it with this exact spelling.
	 */
	static final String RESPONCE_BUNDLE = "responce";
	/**
	 * Value put in Message.what on failure; success leaves what at 0, the Message default.
	 */
	static final int REQUEST_ERROR = -1;

	/**
	 * Returns at once. headers must not be null, since the worker thread iterates it before
	 * sending anything.
	 */
	protected void sendPostRequest(final String url, final String jsonString,
										 final List<NameValuePair> headers, final Handler handler) {
		new Thread() {
			public void run() {

				HttpParams params = new BasicHttpParams();
				params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				HttpClient client = new DefaultHttpClient(params);
				HttpPost request = new HttpPost(url);
				for (NameValuePair header : headers) {
					request.setHeader(new BasicHeader(header.getName(), header.getValue()));
				}
				// If UTF-8 were unsupported, the entity stays unset and the POST goes out with no
				// body.
				try {
					request.setEntity(new StringEntity(jsonString, "UTF-8"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// BasicResponseHandler returns the body for statuses below 300 and otherwise
				// throws HttpResponseException, a ClientProtocolException. So a 404 reaches the
				// first catch, sets REQUEST_ERROR and leaves no bundle.
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Message msg = new Message();
				try {
					String responseBody = client
							.execute(request, responseHandler);
					Bundle data = new Bundle();
					data.putString(RESPONCE_BUNDLE, responseBody);
					msg.setData(data);
					// A response without an entity gives null, which is stored as a null string
					// and logged as "null" by String.valueOf.
					Log.i(LOG, String.valueOf(responseBody));
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					msg.what = REQUEST_ERROR;
					Log.e(LOG, "wrong clientProtocol exception");
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = REQUEST_ERROR;
					Log.e(LOG, "io request exception");
				} finally {
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}
			}

		}.start();

	}
   /*http PUT*/
	protected void sendPutRequest(final String url, final String jsonString,
									 final List<NameValuePair> headers, final Handler handler) {
		new Thread() {
			public void run() {

				HttpParams params = new BasicHttpParams();
				params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				HttpClient client = new DefaultHttpClient(params);
				HttpPut request = new HttpPut(url);
				for (NameValuePair header : headers) {
					request.setHeader(new BasicHeader(header.getName(), header.getValue()));
				}

					try {
						request.setEntity(new StringEntity(jsonString, "UTF-8"));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Message msg = new Message();
				// Only IOException is caught here. It covers ClientProtocolException and statuses
				// of 300 and above, so those also end as REQUEST_ERROR, without a stack trace.
				try {
					String responseBody = client
							.execute(request, responseHandler);
					Bundle data = new Bundle();
					data.putString(RESPONCE_BUNDLE, responseBody);
					msg.setData(data);

					Log.i(LOG, String.valueOf(responseBody));

				} catch (IOException e) {
					msg.what = REQUEST_ERROR;
					Log.e(LOG, "put request error");
				} finally {
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}

			}

		}.start();

	}
//http DELETE
	protected void sendDeleteRequest(final String url,
									 final List<NameValuePair> headers, final Handler handler) {
		// DELETE sends no body, and its failure log adds the URL.
		new Thread() {
			public void run() {
				HttpParams params = new BasicHttpParams();
				params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				HttpClient client = new DefaultHttpClient(params);
				HttpDelete request = new HttpDelete(url);
				for (NameValuePair header : headers) {
					request.setHeader(new BasicHeader(header.getName(), header.getValue()));
				}

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Message msg = new Message();
				try {
					String responseBody = client
							.execute(request, responseHandler);
					Bundle data = new Bundle();
					data.putString(RESPONCE_BUNDLE, responseBody);
					msg.setData(data);

					Log.i(LOG, String.valueOf(responseBody));

				} catch (IOException e) {
					msg.what = REQUEST_ERROR;
					Log.e(LOG, "delete request error, url = " + url);
				} finally {
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}

			}

		}.start();

	}
  /*http GET*/
	protected void sendGetRequest(final String url,
									 final List<NameValuePair> headers, final Handler handler) {
		new Thread() {
			public void run() {
				HttpParams params = new BasicHttpParams();
				params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,HttpVersion.HTTP_1_1);
				HttpClient client = new DefaultHttpClient(params);
				HttpGet request = new HttpGet(url);
				for (NameValuePair header : headers) {
					request.setHeader(new BasicHeader(header.getName(), header.getValue()));
				}

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Message msg = new Message();
				try {
					String responseBody = client
							.execute(request, responseHandler);
					// Sets what to 0 explicitly, the same value the other three methods leave by
					// default.
					msg.what = 0;
					Bundle data = new Bundle();
					data.putString(RESPONCE_BUNDLE, responseBody);
					msg.setData(data);

					Log.i(LOG, String.valueOf(responseBody));

				} catch (IOException e) {
					msg.what = REQUEST_ERROR;
					Log.e(LOG, "get request error");
				} finally {
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}

			}

		}.start();

	}
}
