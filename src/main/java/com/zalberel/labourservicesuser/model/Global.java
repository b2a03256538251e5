/*
 * Keeps one process-wide instance of app state: login flags, phone, password, token, city, a
 * device code and two lookup arrays. init reads the saved login fields from the app's private
 * shared preferences and then works out the device code. saveToFile writes a subset of the same
 * fields back, so the two methods must agree on key names. The instance comes from getInstance,
 * and every caller that holds it shares its fields.
 */
package com.zalberel.labourservicesuser.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalberel.labourservicesuser.util.Constants;

import org.jetbrains.annotations.NotNull;

public class Global {
    /**
     * Never returns null. Before init runs, or if both the device id and the Android id come back
     * null, callers get an empty string.
     */
    @NotNull
    public String getUniqueCode() {
        return null==uniqueCode?"":uniqueCode;
    }

    private String uniqueCode;
    /**
     * Both lookup arrays start empty rather than null, so loops over them work before the lists
     * are loaded, unless a setter stores null.
     */
    private CraftEntity[] craftList = new CraftEntity[0];
    private IndustryEntity[] industryList = new IndustryEntity[0];

    private String locationCity;
    private String baiduChannelId;
    private String apkUrl;
    private boolean autoLogin;
    private boolean remeberPhone;
    private String phone;
    private String token;
    private String password;
    /**
     * Held only in memory. saveToFile does not write it, and getDataFromFile resets it to false,
     * so each load starts logged out.
     */
    private boolean logined;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public String getBaiduChannelId() {
        return baiduChannelId;
    }

    public void setBaiduChannelId(String baiduChannelId) {
        this.baiduChannelId = baiduChannelId;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isRemeberPhone() {
        return remeberPhone;
    }

    public void setRemeberPhone(boolean remeberPhone) {
        this.remeberPhone = remeberPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public IndustryEntity[] getIndustryList() {
        return industryList;
    }

    public void setIndustryList(IndustryEntity[] industryList) {
        this.industryList = industryList;
    }

    public CraftEntity[] getCraftList() {
        return craftList;
    }

    public void setCraftList(CraftEntity[] craftList) {
        this.craftList = craftList;
    }

    public void saveToFile(Context context) {
        // Writes only autoLogin, remeberPhone, phone, password and locationCity. The token,
        // logined, the device code and the arrays are not saved.
        SharedPreferences pref = context.getSharedPreferences(Constants.SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("autoLogin", autoLogin);
        editor.putBoolean("remeberPhone", remeberPhone);
        editor.putString("phone", phone);
        editor.putString("password", password);
        editor.putString("locationCity", locationCity);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read made right after this sees the new values.
        editor.apply();
        Log.i("保存登陆数据", "autoLogin:" + autoLogin + "--remeberPhone:" + remeberPhone + "--phone:" + phone+"--logined:"+this.logined);
    }

    public void getDataFromFile(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Constants.SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Keys must match those used in saveToFile. On a first run with nothing saved, the flags
        // read as false and the strings as empty, never null.
        autoLogin = pref.getBoolean("autoLogin", false);
        remeberPhone = pref.getBoolean("remeberPhone", false);
        phone = pref.getString("phone", "");
        password = pref.getString("password", "");
        locationCity = pref.getString("locationCity", "");
        this.logined = false;
        Log.i("读取登陆数据", "autoLogin:" + autoLogin + "--remeberPhone:" + remeberPhone + "--phone:" + phone + "--logined:" + logined);
    }

    public void init(Context context){
        // Saved preferences are loaded before the device code is looked up, and the device id is
        // tried before the Android id.
        getDataFromFile(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            uniqueCode = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // Android 6 and later refuse the device id without the runtime permission
            uniqueCode = null;
        }
        // fall back to the system's Android id (the Wi-Fi MAC is a fixed placeholder since Android 6)
        if (null == uniqueCode||0 == uniqueCode.length()) {
            uniqueCode = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Holder class: the JVM creates localData when getInstance first touches GlobalFactory, so
     * exactly one instance is built, lazily and without explicit locking.
     */
    private static class GlobalFactory {
        private static Global localData = new Global();
    }

    public static Global getInstance() {
        return GlobalFactory.localData;
    }
    public Object readResolve() {
        return getInstance();
    }

    private Global() {

    }
}
