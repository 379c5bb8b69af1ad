/*
 * Stores app settings and session values in the default SharedPreferences through one process-wide
 * instance. Each setter opens an editor, writes one key and commits synchronously before
 * returning. Each getter reads with a fixed or caller-given default. Serializable objects are
 * stored as upper-case hex text: saveObject serialises the object to bytes and hex-encodes them,
 * and readObject reverses both steps. The stored "uid" string doubles as the login flag that
 * isLogin checks.
 */
package com.jalbenex.zyz.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.javascript.MyApplication;

public class SPUtils {

    /**
     * Created lazily on the first getInstance call and then kept for the life of the process.
     */
    private static SPUtils util;
    private SharedPreferences mPreferences;
    private SPUtils(Context context){
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The lock ensures that concurrent first calls build only one instance. MyApplication must
     * already exist, because its application context backs the preferences, which lets the
     * instance outlive any Activity.
     */
    public static SPUtils getInstance(){
        synchronized (SPUtils.class){
            if(util == null){
                util = new SPUtils(MyApplication.getInstance().getApplicationContext());
            }
        }
        return util;
    }


    public String getString(String key){
        // A missing key reads as "" rather than null, so callers can test the result with
        // ObjUtil.isEmpty.
        return mPreferences.getString(key, "");
    }
    public String getString(String key, String defValue){
        return mPreferences.getString(key, defValue);
    }
    /**
     * commit writes to disk on the calling thread, so the value is persisted when this returns,
     * and a call from the main thread waits on that write.
     */
    public void setString(String key, String val){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public void putLongShareData(String key, long value, boolean isPrivacy) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void setInt(String key, int val) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public void setFloat(String key, float val) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat(key, val);
        editor.commit();
    }

    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    public void setLong(String key, long val) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    /**
     * Clears every key in the default preferences, including "uid" and "jwt", so isLogin returns
     * false afterwards.
     */
    public void removePreference() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The object must be Serializable. A NotSerializableException is an IOException, so it is
     * printed and nothing is written for the key.
     */
    public void saveObject(String key, Object obj)
    {
        try
        {
            SharedPreferences.Editor editor = mPreferences.edit();

            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);
            // 将字节流编码成十六进制字符串

            editor.putString(key, bytesToHexString(baos.toByteArray()));
            // The hex text is twice as long as the byte array; for example, bytes {0x0A, 0xFF} are
            // stored as "0AFF".
            editor.commit();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is missing or empty, the text is odd-length, the bytes are not a
     * valid serialised stream, or the class cannot be found. Callers cast the result themselves.
     */
    public Object readObject(String key)
    {
        try
        {
            String hex = mPreferences.getString(key, "");
            if (TextUtils.isEmpty(hex)) return null;

            // 读取字节
            byte[] bytes = StringToBytes(hex);
            // Text that is not hex reads back as null too.
            if (bytes == null) return null;

            // 封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            // 再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);

            // 读取对象
             return bis.readObject();
        }
        catch (StreamCorruptedException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each byte is masked with 255 so negative bytes print as two digits: (byte) -1 becomes 255,
     * then "ff", then "FF". Byte 10 gives "a", which gets a leading 0 to make "0A".
     */
    private String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        } else if (src.length == 0) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer(src.length);

            for(int i = 0; i < src.length; ++i) {
                String hv = Integer.toHexString(src[i] & 255);
                if (hv.length() < 2) {
                    stringBuffer.append(0);
                }

                stringBuffer.append(hv.toUpperCase());
            }

            return stringBuffer.toString();
        }
    }

    private byte[] StringToBytes(String str) {
        // Upper-casing lets lower-case hex decode as well.
        str = str.toUpperCase().trim();
        if (str.length() % 2 != 0) {
            return null;
        } else {
            byte[] b = new byte[str.length() / 2];

            // i advances twice per pass, once here and once at charAt(++i), so each pass reads one
            // digit pair and i/2 is the index of the byte it fills.
            for(int i = 0; i < str.length(); ++i) {
                int byteChar1 = str.charAt(i);
                if (byteChar1 >= '0' && byteChar1 <= '9') {
                    // 48 is the code of '0' and 55 is the code of 'A' minus 10, so '0'..'9' map to
                    // 0..9 and 'A'..'F' map to 10..15.
                    byteChar1 -= 48;
                } else {
                    if (byteChar1 < 'A' || byteChar1 > 'F') {
                        return null;
                    }

                    byteChar1 -= 55;
                }

                byteChar1 <<= 4;
                int byteChar2 = str.charAt(++i);
                if (byteChar2 >= '0' && byteChar2 <= '9') {
                    byteChar2 -= 48;
                } else {
                    if (byteChar2 < 'A' || byteChar2 > 'F') {
                        return null;
                    }

                    byteChar2 -= 55;
                }

                // For example, "0A" has high digit 0, which shifted by 4 is still 0, and low digit
                // 10, so the result is 10. "FF" gives 240 + 15 = 255, which is stored as byte -1.
                int result = byteChar1 + byteChar2;
                b[i / 2] = (byte)result;
            }

            return b;
        }
    }

    public void putSetData(String key, Set set, boolean isPrivacy) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putStringSet(key, set);
        editor.commit();
    }

    /**
     * The default is a fresh empty set, so a missing key returns an empty set rather than null.
     */
    public Set getSetData(String key, boolean isPrivacy) {
        Set<String> set = new HashSet<String>();
        return mPreferences.getStringSet(key, set);
    }

    public String getUserId(){
        return getString("uid");
    }

    public String getShareData(String key, boolean isPrivacy) {

        return mPreferences.getString(key, "");
    }

    public void putShareData(String key, String value, boolean isPrivacy) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }



    public long getLongShareData(String key, long defValue, boolean isPrivacy) {
        return mPreferences.getLong(key, defValue);
    }

    public void putBooleanShareData(String key, boolean defValue, boolean isPrivacy) {
        setBoolean(key,defValue);
    }
    public boolean getBooleanShareData(String key, boolean defValue, boolean isPrivacy) {
        return getBoolean(key,defValue);
    }

    /**
     * 判断用户是否登陆
     *
     * @return true 已登录 false 未登录
     */
    public boolean isLogin() {
        // A user counts as logged in exactly when a non-empty "uid" string is stored;
        // SiliaoMingxiActivity writes that key from its launch intent.
        return ObjUtil.isNotEmpty(getUserId());
    }



}
