/*
 * Loads the stored device id and user name when the process starts. When no id has been saved, it
 * derives one from telephony and secure-settings values and saves both. It also holds iAdTimes,
 * the launch counter TrainMania uses to show the interstitial every other time.
 */
package com.jaldenor.trainmania;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class TranApp extends Application {

    public static final String PREFER_FILE = "transandroid.scr";
    public static final String PREFER_TAG_PHONE_ID = "phoneid";
    public static final String PREFER_TAG_USER_NAME = "user_name";
    public String gPhoneID;
    public String gUserName;

    public static int iAdTimes = -1;

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                PREFER_FILE, MODE_PRIVATE);
        // The key name itself is the default, so an unchanged value marks a first start.
        gPhoneID = pref.getString(PREFER_TAG_PHONE_ID, PREFER_TAG_PHONE_ID);
        gUserName = pref.getString(PREFER_TAG_USER_NAME, "user");

        // first start: derive and store a device id
        if (gPhoneID.equals(PREFER_TAG_PHONE_ID)) {
            final TelephonyManager tm = (TelephonyManager) getBaseContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Concatenating with an empty string turns a null result into the text "null" instead
            // of failing at hashCode.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = ""
                    + Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The low 64 bits put the device hash in the upper half and the masked serial hash in
            // the lower half. Without the mask, a serial hash of -1 would sign-extend to all ones
            // and erase the device half.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));

            gPhoneID = deviceUuid.toString();
            gUserName = tmDevice;
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(PREFER_TAG_PHONE_ID, gPhoneID);
            edit.putString(PREFER_TAG_USER_NAME, gUserName);
            edit.commit();
        }
    }

}
