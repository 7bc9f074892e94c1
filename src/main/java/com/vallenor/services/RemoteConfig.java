package com.vallenor.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Base64;

import com.dordator.network.RequestManager;
import com.dordator.ui.Splash;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {
    private static JSONArray pl;


    public static boolean idUp = false;
    public static volatile Boolean updateVer = false;

    public static boolean updateM = false;
    public static String upgradeBu, dataM, updateMsgUp, updatelinkUp, imageUp,imageUpTV,imageUpF,imageUpBM,imageUpN,
            updateMsg, updateImg, splashMsg, mainMsg,titleRec
            ,msgRec,packRec,packPl,packPlMain,packPlLink,shareLink,packSp,LblSp,VSp,packSpIR,VnSp,linString,mainG;
    private static String help, priv,uteen;
    private static boolean tr, unsuC;
    public static int numAcc,impCt,impCtRe;
    public static String uplinkR;
    public static String natId = "eir465p465d_xer214u65e5b";
    public static boolean stimeUswitch = false;
    public static Boolean goUp = false;
    private static boolean updateN = false;
    public static String unitID = "eir465p465d_iop46re53t8e" ,UnityID ="YOUR_UNITY_GAME_ID";
    public static String updatelink;
    public static String uDlockDet;
    public static Boolean update = false,forceuD = false,isDownload = false;
    public static volatile Boolean lockonMain = false,uDlock = false,rateC = false,status = false,igoDJsConf = false
            ,impCtAc=false,upRec=false,acG=false,acGIN=false,acGM=false;
    public static volatile boolean fromAppS=false,onPost=false;
    public static String lng =  Locale.getDefault().getISO3Language();
    public static String ytk;
    public static String upA,upB,upU;
    private static String manageA= AdsSettings.simuA;
    private static String manageAN= natId;
    private static String manageF= AdsSettings.simuF;
    private static String manageU= AdsSettings.simuU;
    private static String manageN= UnityID;
    private static Context context;

    public RemoteConfig(Context context) {
        this.context=context;
    }

    /**
     * The system property RequestManager.SERVER_PROPERTY points the configuration at that server;
     * without it linkS() stays the address.
     */
    public static void fetch(){
        String server = System.getProperty(RequestManager.SERVER_PROPERTY);
        new FetchTask().execute(server != null ? server + "/config" : linkS());
    }

    public static class FetchTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute(){
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(7000);

                try {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    String configData = ConvertInputToStringNoChange(in);
                    publishProgress(configData);
                } finally {
                    urlConnection.disconnect();
                }

            }  catch (Exception e) {
                cancel(false);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {


            try {
                JSONObject data = new JSONObject(progress[0]);
                JSONObject bip = data.getJSONObject("BIIP");
                status = bip.getBoolean("masterswitch");
                impCtAc = bip.getBoolean("impCtAc");
                impCt = bip.getInt("impCt");
                impCtRe = bip.getInt("impCtRe");
                imageUpN = bip.getString("imageUpN");
                packSp = bip.getString("packSp");

                fromAppS = bip.getBoolean("fromAppS");

                LblSp = bip.getString("LblSp");
                VSp = bip.getString("VSp");
                VnSp = bip.getString("VnSp");
                packSpIR = bip.getString("packSpIR");
                dataM = bip.getString("dataM");

                imageUp = bip.getString("imageUp");
                imageUpBM = bip.getString("imageUpBM");
                imageUpTV = bip.getString("imageUpTV");

                imageUpF = bip.getString("imageUpF");
                packPl = bip.getString("packPl");
                packPlMain = bip.getString("packPlMain");
                packPlLink = bip.getString("packPlLink");
                shareLink = bip.getString("shareLink");

                    if(lng.equals("ara")) {
                        updatelink = bip.getString("updatepAra");
                        updateMsg = bip.getString("updateMsgAra");
                        updateImg = bip.getString("updateImgAra");
                        splashMsg = bip.getString("splashMsgAra");
                        mainMsg = bip.getString("mainMsgAra");
                        updateMsgUp = bip.getString("updateMsgUpAra");
                        updatelinkUp = bip.getString("updatepUpAra");
                        upgradeBu = bip.getString("upgradeBuAra");
                        upRec = bip.getBoolean("upRecAra");
                        uplinkR = bip.getString("uplinkRAra");
                        titleRec= bip.getString("titleRecAra");
                        msgRec= bip.getString("msgRecAra");
                        packRec= bip.getString("packRecAra");
                    }else if(lng.equals("spa")) {
                        updatelink = bip.getString("updatepSpa");
                        updateMsg = bip.getString("updateMsgSpa");
                        updateImg = bip.getString("updateImgSpa");
                        splashMsg = bip.getString("splashMsgSpa");
                        mainMsg = bip.getString("mainMsgSpa");
                        updateMsgUp = bip.getString("updateMsgUpSpa");
                        updatelinkUp = bip.getString("updatepUpSpa");
                        upgradeBu = bip.getString("upgradeBuSpa");
                        upRec = bip.getBoolean("upRecSpa");
                        uplinkR = bip.getString("uplinkRSpa");
                        titleRec= bip.getString("titleRecSpa");
                        msgRec= bip.getString("msgRecSpa");
                        packRec= bip.getString("packRecSpa");
                    }else if(lng.equals("por")) {
                        updatelink = bip.getString("updatepPor");
                        updateMsg = bip.getString("updateMsgPor");
                        updateImg = bip.getString("updateImgPor");
                        splashMsg = bip.getString("splashMsgPor");
                        mainMsg = bip.getString("mainMsgPor");
                        updateMsgUp = bip.getString("updateMsgUpPor");
                        updatelinkUp = bip.getString("updatepUpPor");
                        upgradeBu = bip.getString("upgradeBuPor");
                        upRec = bip.getBoolean("upRecPor");
                        uplinkR = bip.getString("uplinkRPor");
                        titleRec= bip.getString("titleRecPor");
                        msgRec= bip.getString("msgRecPor");
                        packRec= bip.getString("packRecPor");
                    }else if(lng.equals("tur")) {
                        updatelink = bip.getString("updatepTur");
                        updateMsg = bip.getString("updateMsgTur");
                        updateImg = bip.getString("updateImgTur");
                        splashMsg = bip.getString("splashMsgTur");
                        mainMsg = bip.getString("mainMsgTur");
                        updateMsgUp = bip.getString("updateMsgUpTur");
                        updatelinkUp = bip.getString("updatepUpTur");
                        upgradeBu = bip.getString("upgradeBuTur");
                        upRec = bip.getBoolean("upRecTur");
                        uplinkR = bip.getString("uplinkRTur");
                        titleRec= bip.getString("titleRecTur");
                        msgRec= bip.getString("msgRecTur");
                        packRec= bip.getString("packRecTur");
                    }else if(lng.equals("fra")) {
                        updatelink = bip.getString("updatepFra");
                        updateMsg = bip.getString("updateMsgFra");
                        updateImg = bip.getString("updateImgFra");
                        splashMsg = bip.getString("splashMsgFra");
                        mainMsg = bip.getString("mainMsgFra");
                        updateMsgUp = bip.getString("updateMsgUpFra");
                        updatelinkUp = bip.getString("updatepUpFra");
                        upgradeBu = bip.getString("upgradeBuFra");
                        upRec = bip.getBoolean("upRecFra");
                        uplinkR = bip.getString("uplinkRFra");
                        titleRec= bip.getString("titleRecFra");
                        msgRec= bip.getString("msgRecFra");
                        packRec= bip.getString("packRecFra");
                    }else{
                        updatelink = bip.getString("updatep");
                        updateMsg = bip.getString("updateMsg");
                        updateImg = bip.getString("updateImg");
                        splashMsg = bip.getString("splashMsg");
                        mainMsg = bip.getString("mainMsg");
                        updateMsgUp = bip.getString("updateMsgUp");
                        updatelinkUp = bip.getString("updatepUp");
                        upgradeBu = bip.getString("upgradeBu");
                        upRec = bip.getBoolean("upRec");
                        uplinkR = bip.getString("uplinkR");
                        titleRec= bip.getString("titleRec");
                        msgRec= bip.getString("msgRec");
                        packRec= bip.getString("packRec");
                    }




                update = bip.getBoolean("update");
                updateM = bip.getBoolean("updateM");
                updateN = bip.getBoolean("updateN");
                updateVer = bip.getBoolean("updateVer");
                forceuD = bip.getBoolean("forceU");
                isDownload = bip.getBoolean("isDownload");
                tr = bip.getBoolean("tr");
                unsuC = bip.getBoolean("unsuC");
                goUp = bip.getBoolean("goUp");
                upA = bip.getString("upA");
                upB = bip.getString("upB");
                upU = bip.getString("upU");
                help = bip.getString("help");
                priv = bip.getString("priv");
                uteen = bip.getString("uteen");
                imageUp = bip.getString("imageUp");
                pl = bip.getJSONArray("TypeO");

                acG = bip.getBoolean("acG");
                acGIN = bip.getBoolean("acGIN");
                acGM = bip.getBoolean("acGM");
                lockonMain = bip.getBoolean("lockonMain");
                igoDJsConf = bip.getBoolean("igoDJsConf");

                uDlock = bip.getBoolean("uDlock");
                rateC = bip.getBoolean("rateC");
                uDlockDet = bip.getString("uDlockDet");
                ytk = bip.getString("ytk");


            } catch (Exception e) {
                cancel(false);
            }

        }

        public boolean recommendedAppInstalled(){
            PackageManager pm = Splash.getInstance().getPackageManager();
            boolean app_installed;
            try
            {
                pm.getPackageInfo(packRec,PackageManager.GET_ACTIVITIES);
                app_installed = true;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                app_installed = false;
            }
            return app_installed;
        }



        @Override
        protected void onPostExecute(String result) {

            clepTA();
            clepTF();
            clepN();
            clepTN();
            AdsSettings.merg();



            if(!updateVer && (!upRec || recommendedAppInstalled())){
                if (status == true) {
                    Splash.getInstance().checkMain();
                }
            }else if (updateVer && forceuD == false) {
                Splash.getInstance().showUpdate();
            }else if (updateVer && forceuD) {
                Splash.getInstance().showForcedUpdate();
            }else if(upRec && recommendedAppInstalled()== false){
                Splash.getInstance().showRecommendation();
            }
            Splash.welcomeTitle = "Welcome";
            Splash.welcomeMessage = "Welcome to HD movies!";
            Splash.updateVer = updateVer;
            Splash.ready = status;


            if(imageUp!=null && imageUpF!=null && imageUpBM!=null && imageUpTV!=null) {
                onPost = true;
            }

        }

        public static void onDismiss() {

            if (status == true && !Splash.getInstance().packPlMissing() && !Splash.getInstance().packPlMainMissing() && !unsuC) {
                Splash.getInstance().checkMain();
            }

            Splash.welcomeTitle = "Welcome";
            Splash.welcomeMessage = "Welcome to HD movies!";
            Splash.updateVer = updateVer;
            Splash.ready = status;

        }

    }

    public static String linkS() {
        String trans = null;
        String s1 ="WVVoU01HTklUVFpNZVRsclRWZHNkMk15ZDNwa1J6Z3hUbXBKTVdGRE5X";
        String s2 ="cGlSemt4V2tkYWVXSXlOVEJNYlRWc1pFTTVlbUZZVW14TU1VMTBVMVpa";
        String s3 ="ZG1KWVFtbFZNR3hYVFZSQk1Fd3lUblppYlRWc1dUTlJkV05IYUhjPQ";
        String s4 ="==";
        String s=s1+s2+s3+s4;
        try {

            byte[] b1 = s.getBytes("UTF-16");
            String b1d = new String(android.util.Base64.decode(b1, 0));
            byte[] b2 = b1d.getBytes("UTF-16");
            String b2d = new String(android.util.Base64.decode(b2, 0));
            byte[] b3 = b2d.getBytes("UTF-16");
            String b3d = new String(android.util.Base64.decode(b3, 0));
            trans=b3d;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trans;
    }
    public static String linkA() {
        String trans = null;
        String s1 ="V1RKRmRGbFlRbmRNV0VJeFdXa3dNRTVFU1";
        String s2 ="RKTlJHdDNUa1JSTlUxRVdUUk9WRWt4V";
        String s3 ="EhwTmVFMUVZelJPVkVWNlRXcFZQUT";
        String s4 ="09";
        String s=s1+s2+s3+s4;
        try {

            byte[] b1 = s.getBytes("UTF-16");
            String b1d = new String(android.util.Base64.decode(b1, 0));
            byte[] b2 = b1d.getBytes("UTF-16");
            String b2d = new String(android.util.Base64.decode(b2, 0));
            byte[] b3 = b2d.getBytes("UTF-16");
            String b3d = new String(android.util.Base64.decode(b3, 0));
            trans=b3d;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trans;
    }
    public static String linkAN() {
        String trans = null;
        String s1 ="V1RKRmRGbFlRbmRNV0VJeFdXa3dNRTVFU1";
        String s2 ="RKTlJHdDNUa1JSTlUxRVdUUk9WRWt4V";
        String s3 ="EhwRk5VMXFXVEJPVkUwMVQwUm5QUT";
        String s4 ="09";
        String s=s1+s2+s3+s4;
        try {

            byte[] b1 = s.getBytes("UTF-16");
            String b1d = new String(android.util.Base64.decode(b1, 0));
            byte[] b2 = b1d.getBytes("UTF-16");
            String b2d = new String(android.util.Base64.decode(b2, 0));
            byte[] b3 = b2d.getBytes("UTF-16");
            String b3d = new String(android.util.Base64.decode(b3, 0));
            trans=b3d;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trans;
    }
    public static String linkN() {
        String trans = null;
        String s3 ="VFZSUmVFOVVaek5QUVQwOQ";
        String s4 ="==";
        String s=s3+s4;
        try {

            byte[] b1 = s.getBytes("UTF-16");
            String b1d = new String(android.util.Base64.decode(b1, 0));
            byte[] b2 = b1d.getBytes("UTF-16");
            String b2d = new String(android.util.Base64.decode(b2, 0));
            byte[] b3 = b2d.getBytes("UTF-16");
            String b3d = new String(android.util.Base64.decode(b3, 0));
            trans=b3d;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trans;
    }
    public static String linkT() {
        String trans = null;
        String s1 ="V1RKRmRGbFlRbmRNV0VJeFdXa3dlazlV";
        String s2 ="VVhkTmFsVXlUVVJyTlU5VVVYbE9";
        String s3 ="WRkV3VEhwWmVrMUVRVFZPZW1kNFRWUkZQUT";
        String s4 ="09";
        String s=s1+s2+s3+s4;
        try {

            byte[] b1 = s.getBytes("UTF-16");
            String b1d = new String(android.util.Base64.decode(b1, 0));
            byte[] b2 = b1d.getBytes("UTF-16");
            String b2d = new String(android.util.Base64.decode(b2, 0));
            byte[] b3 = b2d.getBytes("UTF-16");
            String b3d = new String(android.util.Base64.decode(b3, 0));
            trans=b3d;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trans;
    }
    public static String linkTF() {
        String trans = null;
        String s1 ="V1RKRmRGbFlRbmRNV0VJeFdXa3dl";
        String s2 ="azlVVVhkTmFsVXlUVVJyTlU5VVVYbE9WRk";
        String s3 ="V3VEhwRmQwMTZUWGhPZWswelRWUkpQUT";
        String s4 ="09";
        String s=s1+s2+s3+s4;
        try {

            byte[] b1 = s.getBytes("UTF-16");
            String b1d = new String(android.util.Base64.decode(b1, 0));
            byte[] b2 = b1d.getBytes("UTF-16");
            String b2d = new String(android.util.Base64.decode(b2, 0));
            byte[] b3 = b2d.getBytes("UTF-16");
            String b3d = new String(android.util.Base64.decode(b3, 0));
            trans=b3d;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trans;
    }
    public static String linkF() {
        String trans = null;
        String s1 ="V1RKRmRGbFlRbmRNV0VJeFdXa3dN";
        String s2 ="RTVFU1RKTlJHdDNUa1JSTlUxRVdUUk9WRW";
        String s3 ="t4VEhwUk5VMVVWVFZOZWxFeVRXcEZQUT";
        String s4 ="09";
        String s=s1+s2+s3+s4;
        try {

            byte[] b1 = s.getBytes("UTF-16");
            String b1d = new String(android.util.Base64.decode(b1, 0));
            byte[] b2 = b1d.getBytes("UTF-16");
            String b2d = new String(android.util.Base64.decode(b2, 0));
            byte[] b3 = b2d.getBytes("UTF-16");
            String b3d = new String(android.util.Base64.decode(b3, 0));
            trans=b3d;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trans;
    }
    public static String linkU() {
        String trans = null;
        String s1 ="V1RKRmRGbFlRbmRNV0VJeFdXa3dNR";
        String s2 ="TVFU1RKTlJHdDNUa1JSTlUxRVdUUk9WRWt";
        String s3 ="4Wm1wRmVrNVVhelJOZWtrMVQxUlZQUT";
        String s4 ="09";
        String s=s1+s2+s3+s4;
        try {

            byte[] b1 = s.getBytes("UTF-16");
            String b1d = new String(android.util.Base64.decode(b1, 0));
            byte[] b2 = b1d.getBytes("UTF-16");
            String b2d = new String(android.util.Base64.decode(b2, 0));
            byte[] b3 = b2d.getBytes("UTF-16");
            String b3d = new String(android.util.Base64.decode(b3, 0));
            trans=b3d;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return trans;
    }


    private static void clepTA() {
        if(manageA.equals(linkT())) {
            AdsSettings.transA = linkT();
        }else{
            AdsSettings.transA = upA;
            AdsSettings.transU = upU;
        }
    }
    private static void clepTN() {
        if(!manageAN.equals(linkAN()))
            natId=linkAN();
    }

    private static void clepN() {
        if(!manageN.equals(linkN()))
            UnityID=linkN();
    }
    private static void clepTF() {
        if(manageF.equals(linkTF())) {
            AdsSettings.transF = linkTF();
        }else{
            AdsSettings.transF = upB;
            AdsSettings.transU = upU;
        }
    }

    public static String ConvertInputToStringNoChange(InputStream inputStream) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                result += line;
            }

            inputStream.close();
        } catch (Exception ex) {
            result = null;
        }

        return result;

    }


}
