/*
 * Holds process-wide app state in one lazily created instance: login credentials and flags, the
 * device id, reference lists and the supported banks. init must run first with a Context; it loads
 * the persisted login fields, fills in the device id and parses the bank resource. saveToFile
 * writes back only autoLogin, remeberPhone, phone, password and locationCity. The token, logined,
 * channel id, apk URL and the industry and craft lists live only in memory.
 */
package com.zalberel.labourservicesuser.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.Bank;
import com.zalberel.labourservicesuser.model.CraftEntity;
import com.zalberel.labourservicesuser.model.IndustryEntity;
import com.zalberel.labourservicesuser.util.Constants;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 全局变量
 */
public class Global {


	private String token;
	// 用户登录状态
	private boolean logined;
	// 百度推送的ChannelId
	private String baiduChannelId;
	// 最新APK路径
	private String apkUrl;

	// 自动登录
	private boolean autoLogin;
	// 记住手机号
	private boolean remeberPhone;

	// 用户手机号
	private String phone;
	// 手机号对应密码
	private String password;
	// 定位城市
	private String locationCity;
	// 手机唯一识别码
	private String uniqueCode;

	/**
	 * Starts as an empty array rather than null, so callers can iterate before any setter runs;
	 * the setter stores whatever it is given, including null.
	 */
	private IndustryEntity[] industryList = new IndustryEntity[0];
	private CraftEntity[] craftList = new CraftEntity[0];

	private ArrayList<Bank> supportedBanks = new ArrayList<>();

	/**
	 * Never returns null: before init, or when neither the device id nor the Android id was found,
	 * the result is "".
	 */
	@NotNull
	public String getUniqueCode() {
		return uniqueCode == null ? "" : uniqueCode;
	}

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

	/**
	 * Returns the live list. init replaces it with a new list, so a reference taken before init
	 * keeps the old one.
	 */
	public ArrayList<Bank> getSupportedBanks() {
		return supportedBanks;
	}

	private Global() {
	}

	/**
	 * The nested class is initialized once, on the first getInstance call, so the single instance
	 * is created lazily without explicit locking.
	 */
	private static class GlobalFactory {
		private static Global localData = new Global();
	}

	public void saveToFile(Context context) {
		SharedPreferences pref = context.getSharedPreferences(Constants.SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean("autoLogin", autoLogin);
		editor.putBoolean("remeberPhone", remeberPhone);
		editor.putString("phone", phone);
		editor.putString("password", password);
		editor.putString("locationCity", locationCity);

		// apply writes to disk in the background and returns at once.
		editor.apply();
		Log.i("保存登陆数据", "autoLogin:" + autoLogin + "--remeberPhone:" + remeberPhone +
				"--phone:" + phone + "--logined:" + logined);
	}

	public void getDataFromFile(Context context) {
		SharedPreferences pref = context.getSharedPreferences(Constants.SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
		// Missing keys default to false or "", so a first launch reads an empty phone and
		// password.
		autoLogin = pref.getBoolean("autoLogin", false);
		remeberPhone = pref.getBoolean("remeberPhone", false);
		phone = pref.getString("phone", "");
		password = pref.getString("password", "");
		locationCity = pref.getString("locationCity", "");
		// 默认是未登陆
		logined = false;
		Log.i("读取登陆数据", "autoLogin:" + autoLogin + "--remeberPhone:" + remeberPhone +
				"--phone:" + phone + "--logined:" + logined);
	}

	public void init(Context context) {
		// Loads the stored preferences first. This also resets logined to false, so calling init
		// after a login clears the in-memory login state.
		getDataFromFile(context);
		// 设置手机的唯一识别码
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// getDeviceId may return null or throw; either outcome leads to the Android id
			// fallback below.
			uniqueCode = tm.getDeviceId();
		} catch (SecurityException e) {
			// Android 6 and later refuse the device id without the runtime permission
			uniqueCode = null;
		}
		// The Wi-Fi MAC is a fixed placeholder since Android 6; the system's Android id is unique
		if (uniqueCode == null || uniqueCode.length() == 0) {
			uniqueCode = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// 读取支持银行，每项格式为"银行名,银行代码"
		supportedBanks = new ArrayList<>();
		// Every entry must contain a comma. "name,code" gives bankName name and bankCode code, and
		// any part after a second comma is dropped. An entry with no comma throws
		// ArrayIndexOutOfBoundsException at bankInfo[1]. Null entries are skipped.
		TypedArray ta = context.getResources().obtainTypedArray(R.array.supportedBanks);
		for (int i = 0; i < ta.length(); ++i) {
			String text = ta.getString(i);
			if (text == null) {
				continue;
			}
			String[] bankInfo = text.split(",");
			Bank bank = new Bank();
			bank.setBankName(bankInfo[0]);
			bank.setBankCode(bankInfo[1]);
			supportedBanks.add(bank);
		}
		// A TypedArray must be recycled after use, so it is released once the loop ends.
		ta.recycle();
	}

	public static Global getInstance() {
		return GlobalFactory.localData;
	}

	/**
	 * Hands back the shared instance in place of this object.
	 */
	public Object readResolve() {
		return getInstance();
	}
}
