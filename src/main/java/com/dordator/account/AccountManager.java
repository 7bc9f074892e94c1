package com.dordator.account;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Gets an access token for the user's account through Android's account manager. Without an
 * account it starts the account chooser, whose "authAccount" result comes back to the activity
 * under request code 1000.
 */
public class AccountManager {

	public static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
	public static final String ACCOUNT_TYPE = "com.google";
	public static final String TOKEN_TYPE = "oauth2:https://www.googleapis.com/auth/userinfo.email";

	private AccountCallback callback;

	public static AccountManager getInstance() {
		return new AccountManager();
	}

	/**
	 * Drops the pending callback.
	 */
	public void cancel() {
		callback = null;
	}

	public void requestToken(String email, AccountCallback accountCallback, Activity activity) {
		callback = accountCallback;
		if (TextUtils.isEmpty(email)) {
			activity.startActivityForResult(android.accounts.AccountManager.newChooseAccountIntent(null, null,
					new String[] { ACCOUNT_TYPE }, null, null, null, null), REQUEST_CODE_PICK_ACCOUNT);
			return;
		}
		android.accounts.AccountManager.get(activity).getAuthToken(new Account(email, ACCOUNT_TYPE), TOKEN_TYPE, null,
				activity, new AccountManagerCallback<Bundle>() {
					@Override
					public void run(AccountManagerFuture<Bundle> future) {
						String token = null;
						try {
							token = future.getResult().getString(android.accounts.AccountManager.KEY_AUTHTOKEN);
						} catch (Exception e) {
							// No token: the callback gets null.
						}
						if (callback != null) {
							callback.onTokenReceived(token);
						}
					}
				}, null);
	}
}
