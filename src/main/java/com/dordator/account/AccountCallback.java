package com.dordator.account;

/**
 * Receives the access token of the user's account: null when none could be had.
 */
public interface AccountCallback {

	void onTokenReceived(String accessToken);
}
