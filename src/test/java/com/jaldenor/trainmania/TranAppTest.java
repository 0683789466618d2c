/*
 * Checks that the application's onCreate builds a phone id from the Android id, the device id and
 * the SIM serial. It stores that id, with the device id as the user name, in its preferences file,
 * and keeps those values on later starts.
 */
package com.jaldenor.trainmania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranAppTest {

	@Test
	public void firstStartStoresDeviceIdentityAndLaterStartsKeepIt() {
		TranApp app = (TranApp) RuntimeEnvironment.getApplication();
		SharedPreferences pref = app.getSharedPreferences(TranApp.PREFER_FILE, Context.MODE_PRIVATE);
		// Clearing the file makes this onCreate count as a first start.
		pref.edit().clear().commit();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setSimSerialNumber("8914800000000");

		app.onCreate();
		// The Android id's hash, sign-extended, gives the high 64 bits. In the low 64 bits the
		// device id's hash fills the top half and the serial's hash fills the bottom half; the
		// mask keeps a negative hash from overwriting the top half.
		String phoneId = new UUID("a1b2c3".hashCode(),
				((long) "356938035643809".hashCode() << 32) | ("8914800000000".hashCode() & 0xffffffffL)).toString();
		assertEquals(phoneId, pref.getString(TranApp.PREFER_TAG_PHONE_ID, null));
		assertEquals("356938035643809", pref.getString(TranApp.PREFER_TAG_USER_NAME, null));

		// A new device id would give a different phone id, so matching values prove the stored
		// ones are reused.
		shadowOf(tm).setDeviceId("490154203237518");
		app.onCreate();
		assertEquals(phoneId, app.gPhoneID);
		assertEquals(phoneId, pref.getString(TranApp.PREFER_TAG_PHONE_ID, null));
		assertEquals("356938035643809", pref.getString(TranApp.PREFER_TAG_USER_NAME, null));
	}
}
