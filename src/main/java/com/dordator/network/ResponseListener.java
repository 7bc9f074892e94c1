package com.dordator.network;

/**
 * Receives the catalog API's answer on the main thread: an empty string when the request failed.
 */
public interface ResponseListener {

	void onResponse(String responseString);
}
