package com.dratera.android.util;

import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.group3.phoneCallDT;

/**
 * Keeps a record of the numbers the user dials from the app (table phoneCall), one row per call:
 * the number and the time it was dialled, keyed by that time.
 */
public class PhoneCallCollecter {

	public static void StorePhoneCall(String phoneNum) {
		if (phoneNum == null || phoneNum.length() == 0) {
			return;
		}
		phoneCallDT call = new phoneCallDT();
		call.time = System.currentTimeMillis();
		call.id = call.time;
		call.phoneNum = phoneNum;
		OrmDBHelper.getHelper().getDaoPhoneCall().put(String.valueOf(call.id), call);
	}
}
