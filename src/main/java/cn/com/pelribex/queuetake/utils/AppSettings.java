/*
 * Static accessors over one private SharedPreferences file named "queuetake_settings". init must
 * run before any other call, because prefs stays null until then and every accessor dereferences
 * it. Writes use apply: the in-memory value changes at once, so a later read in the same process
 * sees it, and the disk write happens in the background. Missing strings read as "" and missing
 * booleans as false. The two ints and the API base URL have their own defaults.
 */
package cn.com.pelribex.queuetake.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. Printer type: 1 Bluetooth (the default printer), 2 network, 3 built-in,
 * 4 USB. Paper width: 1 for 58 mm, 2 for 80 mm.
 */
public class AppSettings {
    /**
     * Assigned only in init and shared by every accessor.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // The application context is used, so the stored preferences do not hold on to the caller,
        // such as an activity.
        prefs = context.getApplicationContext().getSharedPreferences("queuetake_settings", Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // An absent key gives "" rather than null, so callers test for an empty value.
        return prefs.getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getPrinterType() {
        // An unset type reads as 1, the Bluetooth printer.
        return prefs.getInt("printer_type", 1);
    }

    public static void setPrinterType(int type) {
        putInt("printer_type", type);
    }

    public static int getPrintPaperWidth() {
        // An unset width reads as 2, meaning 80 mm paper.
        return prefs.getInt("print_paper_width", 2);
    }

    public static void setPrintPaperWidth(int width) {
        putInt("print_paper_width", width);
    }

    public static String getDefaultBluetoothAddress() {
        return getString("bt_address");
    }

    public static void setDefaultBluetoothAddress(String address) {
        putString("bt_address", address);
    }

    public static String getDefaultBluetoothName() {
        return getString("bt_name");
    }

    public static void setDefaultBluetoothName(String name) {
        putString("bt_name", name);
    }

    public static String getDefaultNetAddress() {
        return getString("net_address");
    }

    public static void setDefaultNetAddress(String address) {
        putString("net_address", address);
    }

    public static String getPrintName() {
        return getString("print_name");
    }

    public static void setPrintName(String name) {
        putString("print_name", name);
    }

    public static boolean isServerPrint() {
        return getBoolean("server_print");
    }

    public static void setServerPrint(boolean serverPrint) {
        putBoolean("server_print", serverPrint);
    }

    public static boolean isPhoneNeed() {
        return getBoolean("phone_need");
    }

    public static void setPhoneNeed(boolean phoneNeed) {
        putBoolean("phone_need", phoneNeed);
    }

    public static String getRemoteUrl() {
        // LauncherActivity passes this value to the main screen as its "url" extra; it is "" until
        // it is set.
        return getString("remote_url");
    }

    public static void setRemoteUrl(String url) {
        putString("remote_url", url);
    }

    public static String getUserId() {
        return getString("user_id");
    }

    public static void setUserId(String userId) {
        putString("user_id", userId);
    }

    public static String getUserPwd() {
        return getString("user_pwd");
    }

    public static void setUserPwd(String pwd) {
        putString("user_pwd", pwd);
    }

    public static void setMcName(String name) {
        putString("mc_name", name);
    }

    public static String getApiBaseUrl() {
        // Unlike getString, this has its own default, which is used until setApiBaseUrl stores a
        // value.
        return prefs.getString("api_base_url", "http://api.vendor.example/");
    }

    public static void setApiBaseUrl(String url) {
        putString("api_base_url", url);
    }
}
