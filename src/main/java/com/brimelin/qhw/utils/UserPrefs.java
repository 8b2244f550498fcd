/*
 * Stores the signed-in user's session data in SharedPreferences, passing every key and value
 * through DesCipher before writing and after reading. Most keys carry the current user id as a
 * suffix, read from the "UserID" entry, so each account keeps its own token, names, login flags
 * and gesture lock. Changing the stored id switches which set every getter sees. Numbers and
 * booleans are saved as strings and parsed back, with the caller's default used for a missing or
 * unparsable value. Writes use apply, so they reach disk asynchronously.
 */
package com.brimelin.qhw.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class UserPrefs {

    /**
     * Empties every entry in the preferences file MY_SHAREPREFERENCE_QHW with an asynchronous
     * apply.
     */
    public static void clearPrefs(Context context){
        context.getSharedPreferences("MY_SHAREPREFERENCE_QHW", 0).edit().clear().apply();
    }

    public static void setUserId(Context context,int userId){
        SharedPrefsHelper.putInt(context,"UserID",userId);
    }

    public static void setToken(Context context,String token){
        // The key is built from the user id stored at the time of the call, so setUserId must come
        // first when a new user signs in.
        SharedPrefsHelper.putString2(context,"Token_"+getUserId(context),token);
    }

    public static void setAutoLogin(Context context,boolean autoLogin){
        SharedPrefsHelper.putBoolean(context,"AutoLogin_"+getUserId(context),autoLogin);
    }

    public static void logout(Context context){
        // Per-user entries are blanked while the old id is still stored, and setUserId(0) runs
        // last. Reversing that order would blank user 0's entries and leave the old user's values
        // in place. Entries are overwritten with empty or false values, not removed.
        context = context.getApplicationContext();
        setGestureLockState(context,false);
        setGestureLock(context,"");
        setAutoLogin(context,false);
        setLogin(context,false);
        setLoginName(context,"");
        setPassword(context,"");
        setToken(context,"");
        setFullName(context,"");
        setNickName(context,"");
        setMobilePhone(context,"");
        setUserId(context,0);
    }

    public static void setLoadingVersion(Context context,int loadingVersion){
        SharedPrefsHelper.putInt(context,"LoadingVersion",loadingVersion);
    }

    public static void setLoginName(Context context,String loginName){
        SharedPrefsHelper.putString2(context,"LoginName_"+getUserId(context),loginName);
    }

    public static void setFirst(Context context,boolean isFirst){
        SharedPrefsHelper.putBoolean(context,"IsFirst",isFirst);
    }

    public static String getToken(Context context){
        return SharedPrefsHelper.getString(context,"Token_"+getUserId(context),"");
    }

    public static void setPassword(Context context,String sharedPassword){
        SharedPrefsHelper.putString2(context,"Password_"+getUserId(context),sharedPassword);
    }

    public static void setGestureLockState(Context context,boolean isOpen){
        SharedPrefsHelper.putBoolean(context,"GestureLockState_"+getUserId(context),isOpen);
    }

    public static String getLoginName(Context context){
        return SharedPrefsHelper.getString(context,"LoginName_"+getUserId(context),"");
    }

    public static void setFullName(Context context,String fullName){
        SharedPrefsHelper.putString2(context,"FullName_"+getUserId(context),fullName);
    }

    public static void setLogin(Context context,boolean isLogin){
        SharedPrefsHelper.putBoolean(context,"isLogin_"+getUserId(context),isLogin);
    }

    public static String getPassword(Context context){
        return SharedPrefsHelper.getString(context,"Password_"+getUserId(context),"");
    }

    public static void setNickName(Context context,String nickName){
        SharedPrefsHelper.putString2(context,"NickName_"+getUserId(context),nickName);
    }

    public static void setFirstRegister(Context context,boolean isFirstRegister){
        SharedPrefsHelper.putBoolean(context,"isFirstRegister_"+getUserId(context),isFirstRegister);
    }

    /**
     * UserID is stored as text like every other value; a missing or unparsable entry gives 0.
     */
    public static int getUserId(Context context){
        return  SharedPrefsHelper.getInt(context,"UserID",0);
    }

    public static boolean isAutoLogin(Context context){
        return SharedPrefsHelper.getBoolean(context,"AutoLogin_"+getUserId(context),false);
    }

    public static boolean isFirst(Context context){
        return  SharedPrefsHelper.getBoolean(context,"IsFirst",true);
    }

    public static int getLoadingVersion(Context context){
        return SharedPrefsHelper.getInt(context,"LoadingVersion",0);
    }

    /**
     * Unlike the other string getters, the default here is null, so a lock that was never set
     * reads as null.
     */
    public static String getGestureLock(Context context){
        return  SharedPrefsHelper.getString(context,"GestureLock_"+getUserId(context),null);
    }

    public static void setGestureLock(Context context,String sharedGestureLock){
        SharedPrefsHelper.putString2(context,"GestureLock_"+getUserId(context),sharedGestureLock);
    }

    public static boolean isGestureLockState(Context context){
        return SharedPrefsHelper.getBoolean(context,"GestureLockState_"+getUserId(context),false);
    }

    public static boolean isLogin(Context context){
        return SharedPrefsHelper.getBoolean(context,"isLogin_"+getUserId(context),false);
    }

    public static boolean isFirstRegister(Context context){
        return SharedPrefsHelper.getBoolean(context,"isFirstRegister_"+getUserId(context),false);
    }

    public static String getMobilePhone(Context context){
        return  SharedPrefsHelper.getString(context,"MobilePhone_"+getUserId(context),"");
    }

    public static void setMobilePhone(Context context,String mobilePhone){
        SharedPrefsHelper.putString2(context,"MobilePhone_"+getUserId(context),mobilePhone);
    }

    /**
     * A gesture lock counts only when its switch is on and a non-empty pattern is stored.
     */
    public static boolean hasGestureLock(Context context){
        return isGestureLockState(context)&&!TextUtils.isEmpty(getGestureLock(context));
    }

    public static class SharedPrefsHelper {

        public static String decrypt(String data) {
            // Both directions use the same constant key with DesCipher. Null passes through as
            // null, so null defaults and values can flow through unchanged.
            return data != null ? DesCipher.decryptString("CHANGEME", data) : null;
        }

        public static String encrypt(String data) {
            return data != null ? DesCipher.encryptString("CHANGEME", data) : null;
        }

        public static SharedPreferences getPrefs(Context context) {
            // Mode 0 is MODE_PRIVATE.
            return context.getSharedPreferences("QHW_SP_VER2", 0);
        }

        public static int getInt(Context context, String key, int defValue) {
            int _default = defValue;
            // The int is read as text. A missing entry, or text that is not an integer such as
            // "abc", returns the caller's default.
            String value = getString(context,key,null);
            if (value != null) {
                try {
                    defValue = Integer.parseInt(value);
                    return defValue;
                } catch (Exception e) {
                    return _default;
                }
            } else {
                return _default;
            }
        }

        public static String getString(Context context, String key, @Nullable String defValue) {
            try {
                SharedPreferences prefs = SharedPrefsHelper.getPrefs(context);
                // The default is encoded so that prefs.getString can return it in stored form; it
                // is then decoded like a real value, and a null default stays null. Any exception,
                // including one from DesCipher, returns the plain default.
                String encryptedDefault = SharedPrefsHelper.encrypt(defValue);
                String encryptedKey = SharedPrefsHelper.encrypt(key);
                String encryptedValue = prefs.getString(encryptedKey, encryptedDefault);
                return SharedPrefsHelper.decrypt(encryptedValue);
            } catch (Exception e) {
                return defValue;
            }
        }

        public static boolean getBoolean(Context context, String key, boolean defValue) {
            boolean _default = defValue;
            // Boolean.valueOf never throws: only "true", in any letter case, gives true. A stored
            // value such as "yes" therefore reads as false rather than the default; only a missing
            // entry returns the default.
            String value = getString(context,key,null);
            if (value != null) {
                try {
                    defValue = Boolean.valueOf(value).booleanValue();
                    return defValue;
                } catch (Exception e) {
                    return _default;
                }
            } else {
                return _default;
            }
        }

        public static void putInt(Context context, String key, int value) {
            // Stored as decimal text, for example 42 as "42", and parsed back by getInt.
            putString2(context,key,String.valueOf(value));
        }

        public static void putString2(Context context, String key, @Nullable String value) {
            try {
                SharedPreferences prefs = SharedPrefsHelper.getPrefs(context);
                // The key goes through DesCipher as well, so the same plain key must always yield
                // the same stored key for reads to find it.
                String encryptedKey = SharedPrefsHelper.encrypt(key);
                // A null value stays null, and SharedPreferences treats putString with null as
                // removing the key. Any exception is dropped and nothing is written.
                String encryptedValue = SharedPrefsHelper.encrypt(value);
                prefs.edit().putString(encryptedKey, encryptedValue).apply();
            } catch (Exception e) {
            }
        }
        public static void putBoolean(Context context, String key, boolean value) {
            putString2(context,key,String.valueOf(value));
        }
    }

}
