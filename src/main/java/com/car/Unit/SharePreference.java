/*
 * Static helpers around SharedPreferences files opened in mode 0 (private): single string reads
 * and writes, two login snapshots, and a fixed five-entry string list. Every write uses commit,
 * which writes synchronously.
 */
package com.car.Unit;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {

	/**
	 * 读取单个value值
	 * */
	public static String read(Context context, String info, String key) {

		SharedPreferences setting = context.getSharedPreferences(info, 0);
		// Returns an empty string when the key is absent.
		String name = setting.getString(key, "");

		return name;
	}

	/**
	 * 写入单个value值
	 */
	public static void write(Context context, String info, String key, String value) {
		SharedPreferences setting = context.getSharedPreferences(info, 0);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString(key, value);
		// commit blocks until the data is written and returns a success flag, which is discarded
		// here.
		editor.commit();
	}

	/*
	 * 用户登录信息
	 */

	/** 存储登录账号密码的信息 **/
	public static void writeLogin(Context context, String account, String password) {
		SharedPreferences setting = context.getSharedPreferences("Logindata", 0);
		SharedPreferences.Editor editor = setting.edit();
		// Clearing first means the file holds only phone and pass afterwards.
		editor.clear();
		editor.putString("phone", account);
		editor.putString("pass", password);
		editor.commit();
	}

	/** 存储登录个人的信息 **/
	public static void writeLogin(Context context, String name, String phone, String pass, int uid, int sid,
			String access_token, boolean MerchantLogin, int pUid, String renzheng, String fendianids, String mendianid,
			String quanxianid, String alias, boolean PersonLogin, String juese, String qiyemingcheng) {

		SharedPreferences setting = context.getSharedPreferences("Logininfo", 0);
		SharedPreferences.Editor editor = setting.edit();
		// The whole Logininfo file is wiped before the new values are stored, so keys from an
		// earlier login do not survive.
		editor.clear();
		editor.putString("name", name);
		editor.putInt("uid", uid);
		editor.putInt("sid", sid);
		editor.putString("access_token", access_token);
		editor.putBoolean("MerchantLogin", MerchantLogin);
		editor.putInt("pUid", pUid);
		editor.putString("renzheng", renzheng);
		editor.putString("fendianids", fendianids);
		editor.putString("mendianid", mendianid);
		editor.putString("quanxianid", quanxianid);
		editor.putString("alias", alias);
		editor.putBoolean("PersonLogin", PersonLogin);
		editor.putString("juese", juese);
		editor.putString("qiyemingcheng", qiyemingcheng);
		editor.commit();// 提交
	}

	/**
	 * The array needs at least five elements, or reading index 4 throws; any elements beyond five
	 * are dropped.
	 */
	public static void setUrls(Context context,String[] urls){
		SharedPreferences setting = context.getSharedPreferences("PersonHomeurls", 0);
		SharedPreferences.Editor editor = setting.edit();
		editor.clear();
		editor.putString("0", urls[0]);
		editor.putString("1", urls[1]);
		editor.putString("2", urls[2]);
		editor.putString("3", urls[3]);
		editor.putString("4", urls[4]);
		editor.commit();// 提交
	}
	
	/**
	 * Always returns five entries, with empty strings for keys that were never written.
	 */
	public static String[] getUrls(Context context){
		SharedPreferences setting = context.getSharedPreferences("PersonHomeurls", 0);
		String url0= setting.getString("0", "");
		String url1= setting.getString("1", "");
		String url2= setting.getString("2", "");
		String url3= setting.getString("3", "");
		String url4= setting.getString("4", "");
		
		return new String[]{url0,url1,url2,url3,url4};
		
	}
}
