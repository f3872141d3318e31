/*
 * Wraps two private SharedPreferences files. One holds the ad unit ids, ads status, folder name,
 * passcode and security question and answer; the other holds only the interstitial display
 * counter. Every setter writes through a shared editor and calls apply(), so new values are
 * readable at once and reach disk asynchronously. Getters return fixed defaults when a key is
 * absent: 0 for the status and counter, "" for the passcode, question and answer, a single space
 * for the folder name, and null from getString.
 */
package com.player.video;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    SharedPreferences countPrefs;
    SharedPreferences.Editor countEditor;

    /**
     * Key names for the main file; the value under ADS_STATUS_KEY picks the ad path in the
     * adapter, which acts on 0 and 1.
     */
    public static String APP_ID_KEY = "g_app_id", BANNER_KEY = "banner", INTERSTITIAL_KEY = "interstrial",
            GL_NATIVE_KEY = "gl_native_key", FB_BANNER_KEY = "fb_banner", FB_INTERSTITIAL_KEY = "fb_interstrial",
            NATIVE_KEY = "native", MORE_APP_ID_KEY = "more_app_id",
            ADS_STATUS_KEY = "ads_status", INTERSTITIAL_AD_COUNT_KEY = "interstitalAdCount", FOLDER_NAME_KEY = "foldername", FIREBASE_KEY = "firebase_key",
            PASS_CODE_KEY = "paacode", SECURE_QUESTION_KEY = "secure_que", SECURE_ANSWER_KEY = "secure_ans";

    String prefsName = "demo";
    String countPrefsName = "Count";

    public AppPrefs(Context context) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        this.countPrefs = context.getSharedPreferences(countPrefsName, Context.MODE_PRIVATE);
        this.countEditor = this.countPrefs.edit();
    }

    /**
     * The nativeAd parameter is stored under GL_NATIVE_KEY and gnative under NATIVE_KEY; all nine
     * puts are written in a single apply().
     */
    public void saveAdKeys(String appID, String banner, String interstitial, String nativeAd, String fbBanner, String fbInterstitial, String gnative, String more_app_id, String firebase_key) {
        editor.putString(APP_ID_KEY, appID);
        editor.putString(BANNER_KEY, banner);
        editor.putString(INTERSTITIAL_KEY, interstitial);
        editor.putString(GL_NATIVE_KEY, nativeAd);
        editor.putString(FB_BANNER_KEY, fbBanner);
        editor.putString(FB_INTERSTITIAL_KEY, fbInterstitial);
        editor.putString(NATIVE_KEY, gnative);
        editor.putString(MORE_APP_ID_KEY, more_app_id);
        editor.putString(FIREBASE_KEY, firebase_key);
        editor.apply();
    }

    public int getAdsStatus() {
        // Defaults to 0, so the adapter takes its interstitial and native-ad path until some other
        // status is saved.
        return prefs.getInt(ADS_STATUS_KEY, 0);
    }

    public int getInterstitialAdCount() {
        return countPrefs.getInt(INTERSTITIAL_AD_COUNT_KEY, 0);
    }

    public String getFolderName() {
        // The default is a single space, not an empty string, when no folder name is saved.
        return prefs.getString(FOLDER_NAME_KEY, " ");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    /**
     * Reads, adds one and writes back to the Count file; for example a stored 4 becomes 5, and a
     * missing entry reads as 0 and becomes 1.
     */
    public void incrementAdCount() {
        int adCount = getInterstitialAdCount() + 1;
        countEditor.putInt(INTERSTITIAL_AD_COUNT_KEY, adCount);
        countEditor.apply();
    }

    /**
     * Writes any key into the main file. The adapter stores video base names here, which share one
     * namespace with the keys above.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void setAdsStatus(int adsStatus) {
        editor.putInt(ADS_STATUS_KEY, adsStatus);
        editor.apply();
    }

    public void setFolderName(String folderName) {
        editor.putString(FOLDER_NAME_KEY, folderName);
        editor.apply();
    }

    public String getString(String key){
        // Returns null when the key is absent, unlike the other string getters here.
        return prefs.getString(key, null);
    }

    public String getPassCode(){
        return prefs.getString(PASS_CODE_KEY, "");
    }

    public String getSecureAnswer(){
        return prefs.getString(SECURE_ANSWER_KEY, "");
    }

    public String getSecureQuestion(){
        return prefs.getString(SECURE_QUESTION_KEY, "");
    }

    public void setSecureAnswer(String answer){
        editor.putString(SECURE_ANSWER_KEY, answer);
        editor.apply();
    }

    public void setSecureQuestion(String question){
        editor.putString(SECURE_QUESTION_KEY, question);
        editor.apply();
    }

    public void setPassCode(String passCode){
        editor.putString(PASS_CODE_KEY, passCode);
        editor.apply();
    }

}
