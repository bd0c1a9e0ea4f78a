/*
 * Records the number through PhoneCallCollecter, then returns a dial intent for it that the caller
 * must start itself.
 */
package com.dratera.android.blog;

import android.content.Intent;

import com.dratera.android.util.PhoneCallCollecter;
import com.dratera.lib.util.IntentUtil;

public class CallPhone {
    public static Intent call(final String aPhone) {
        PhoneCallCollecter.StorePhoneCall(aPhone);
        return IntentUtil.intentToDial(aPhone);
    }

}
