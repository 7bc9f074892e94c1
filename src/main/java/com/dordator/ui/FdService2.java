/*
 * Decides whether, and from which network, an interstitial is shown. showInterstitial checks
 * connectivity and RemoteConfig.onPost, then runs showInter on the UI thread. showInter can cap
 * impressions with a counter in shared preferences and tries ready ads in a fixed order. Ready
 * flags, ad objects and the close listener used there are static fields of FdServiceM.
 */
package com.dordator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.vallenor.services.RemoteConfig;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class FdService2 {

    /**
     * Static, so setAdCloseListener on any instance replaces it for every caller, and each new
     * instance clears it to null.
     */
    public static  AdCloseListener adCloseListener;

    public FdService2() {
        adCloseListener = null;
    }


    public AdCloseListener setAdCloseListener(final AdCloseListener adCloseListener) {
        this.adCloseListener = adCloseListener;
        return this.adCloseListener;
    }

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static void showInterstitial(final Activity activity, final Context context,final AdCloseListener adCloseListener){

        // Building an instance for this check also resets the static adCloseListener to null.
        boolean isNetOk = new FdService2().isNetworkAvailable(context);
        // Without network, or with onPost off, no ad is shown and the close listener is called at
        // once.
        if(!isNetOk || !(RemoteConfig.onPost)){
            adCloseListener.onAdClosed();
            return ;
        }
        else {

            // Ads must be shown from the UI thread
            if (Looper.myLooper() != Looper.getMainLooper()) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        showInter(activity, context, adCloseListener);
                    }
                };
                // Posted through FirstFragment's activity, not the activity passed in.
                FirstFragment.getFragReady().getActivity().runOnUiThread(runnable);
            }else{
                showInter(activity, context, adCloseListener);
            }
        }

    }

    public static void showInter(Activity activity, Context context,FdService2.AdCloseListener adCloseListener){

        // With capping on, ads show while the count is below impCt, then are skipped until the
        // count reaches impCtRe, which resets it. For example, with impCt 2 and impCtRe 5, counts
        // 0 and 1 show ads, counts 2 to 4 skip and step up, and count 5 skips and resets to 0.
        if (RemoteConfig.impCtAc) {

            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Kept in the private preferences file named after the package, starting at 0 when the
            // key is absent.
            String SP_NUM_OF_IMPRS="na";
            int numOfImprs = sharedPreferences.getInt(SP_NUM_OF_IMPRS,0);

            editor.apply();

            if(numOfImprs< RemoteConfig.impCt){

                // Tried in order: the dtb interstitial, the FdServiceM interstitial, Unity, then
                // IronSource. Only a shown ad raises the count, and the close listener is not
                // called here.
                if (FdServiceM.dtbAdInterstitialReady) {
                    FdServiceM.dtbAdInterstitial.show();
                    editor.putInt(SP_NUM_OF_IMPRS, numOfImprs+1);
                    editor.apply();

                }else if (FdServiceM.mInterIsLoaded) {
                    FdServiceM.showInter(activity);
                    editor.putInt(SP_NUM_OF_IMPRS, numOfImprs+1);
                    editor.apply();

                    // After the FdServiceM interstitial is used, a Unity ad is preloaded if Unity
                    // is initialized but has none ready.
                    if (!FdServiceM.isUnityReady) {
                        if (UnityAds.isInitialized()) {
                            FdServiceM.loadUn(activity);
                        }
                    }

                }else if (FdServiceM.isUnityReady)
                {

                    UnityAds.show(activity, "video", new UnityAdsShowOptions(), FdServiceM.showListener);
                    editor.putInt(SP_NUM_OF_IMPRS, numOfImprs+1);
                    editor.apply();


                }else if(IronSource.isInterstitialReady()){
                    IronSource.showInterstitial();
                    editor.putInt(SP_NUM_OF_IMPRS, numOfImprs+1);
                    editor.apply();
                }else {

                    // With nothing ready, the count stays unchanged, all four sources start
                    // loading for a later call, and the flow continues at once through the close
                    // listener.
                    FdServiceM.loadAmzInt(activity);
                    FdServiceM.loadInter(activity);
                    FdServiceM.loadUn(activity);
                    FdServiceM.ironFull(activity);
                    FdServiceM.adCloseListener.onAdClosed();
                }


            }else if(numOfImprs>=RemoteConfig.impCt && numOfImprs<RemoteConfig.impCtRe){

                editor.putInt(SP_NUM_OF_IMPRS, numOfImprs + 1);
                editor.apply();
                FdServiceM.adCloseListener.onAdClosed();

            }else if(numOfImprs>= RemoteConfig.impCtRe){

                editor.putInt(SP_NUM_OF_IMPRS, 0);
                editor.apply();
                FdServiceM.adCloseListener.onAdClosed();
            }



        }
        else if (!RemoteConfig.impCtAc) {

            if (FdServiceM.dtbAdInterstitialReady) {
                FdServiceM.dtbAdInterstitial.show();

            }else if (FdServiceM.mInterIsLoaded) {
                FdServiceM.showInter(activity);

                if (!FdServiceM.isUnityReady) {
                    if (UnityAds.isInitialized()) {
                        FdServiceM.loadUn(activity);
                    }
                }

            }else if (FdServiceM.isUnityReady)
            {
                UnityAds.show(activity, "video", new UnityAdsShowOptions(), FdServiceM.showListener);

            }else if(IronSource.isInterstitialReady()){
                IronSource.showInterstitial();
            }else {
                FdServiceM.loadAmzInt(activity);
                FdServiceM.loadInter(activity);
                FdServiceM.loadUn(activity);
                FdServiceM.ironFull(activity);
                FdServiceM.adCloseListener.onAdClosed();
            }

        }
    }

    /**
     * Returns false when there is no active network, and otherwise whether it reports being
     * connected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
