package com.dordator.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dordator.prem.R;
import com.vallenor.services.RemoteConfig;

/**
 * The launcher: it fetches the remote configuration, which then opens the main screen or asks for
 * an update.
 */
public class Splash extends Activity {

	public static String welcomeTitle, welcomeMessage;
	public static boolean updateVer, ready;
	private static Splash instance;

	public static Splash getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.splash);
		RemoteConfig.fetch();
	}

	/**
	 * Starts the ad networks on this screen's banner slots, then opens the category search.
	 */
	public void checkMain() {
		FdServiceM.initForAll(this);
		FdServiceM.loadAd(this);
		startActivity(new Intent(this, FrmCategorySearch.class));
	}

	/**
	 * The update dialog: its dismissal goes on with the start.
	 */
	public void showUpdate() {
		showDialog(null, RemoteConfig.updateMsg, RemoteConfig.upgradeBu, RemoteConfig.updatelink, true)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						RemoteConfig.FetchTask.onDismiss();
					}
				});
	}

	/**
	 * The forced update dialog, which can't be dismissed.
	 */
	public void showForcedUpdate() {
		showDialog(null, RemoteConfig.updateMsg, RemoteConfig.upgradeBu, RemoteConfig.updatelink, false);
	}

	/**
	 * The dialog that recommends another app.
	 */
	public void showRecommendation() {
		showDialog(RemoteConfig.titleRec, RemoteConfig.msgRec, getString(android.R.string.ok), RemoteConfig.uplinkR, true);
	}

	public boolean packPlMissing() {
		return notInstalled(RemoteConfig.packPl);
	}

	public boolean packPlMainMissing() {
		return notInstalled(RemoteConfig.packPlMain);
	}

	private boolean notInstalled(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	/**
	 * Its button opens the link and leaves the dialog up.
	 */
	private AlertDialog showDialog(String title, String message, String button, final String link, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(button, null).setCancelable(cancelable).create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
		});
		return dialog;
	}
}
