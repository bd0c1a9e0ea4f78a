/*
 * Reads every phone entry from the device contacts provider, sorted by display name with localized
 * collation, and turns each usable one into a PhonebookItem. getPhoneContacts runs the query and
 * closes the cursor once getPBListByCursor has walked it. Each number goes through
 * removeNumberPre, entries whose result is null or empty are dropped, and the lowercase MD5 of the
 * cleaned number is stored as pnHashCode. Because the phone table has one row per number, a
 * contact with several numbers gives one item per number.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.dratera.improtocol.data.PhonebookItem;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 读取手机联系人列表
 */
public class PhoneBookContacts {

    // 联系人显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;

    /**
     * The column order must match the index constants: display name at 0, number at 1.
     */
    private static final String[] PHONES_PROJECTION = new String[] {
            Phone.DISPLAY_NAME, Phone.NUMBER };

    /**
     * Used only to get the ContentResolver for the query.
     */
    private final Activity activity;

    public PhoneBookContacts(Activity act) {
        activity = act;
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    public List<PhonebookItem> getPhoneContacts() {
        ContentResolver resolver = activity.getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, Phone.DISPLAY_NAME
                        + " COLLATE LOCALIZED ASC");

        // The list is built before the cursor is closed; a null cursor gives an empty list.
        List<PhonebookItem> pbItems = getPBListByCursor(phoneCursor);
        if (phoneCursor != null) {
            phoneCursor.close();
        }
        return pbItems;
    }

    private List<PhonebookItem> getPBListByCursor(Cursor phoneCursor) {
        List<PhonebookItem> pbItems = new ArrayList<PhonebookItem>();
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                // 得到手机号码
                String phoneNumber = phoneCursor
                        .getString(PHONES_NUMBER_INDEX);
                phoneNumber = removeNumberPre(phoneNumber);
                if (StringUtil.isNullOrEmpty(phoneNumber)) {
                    continue;
                }

                // 得到联系人名称
                String contactName = phoneCursor
                        .getString(PHONES_DISPLAY_NAME_INDEX);

                PhonebookItem vCard = new PhonebookItem();
                vCard.nickName = contactName;
                vCard.phoneNumber = phoneNumber;
                // The hash is taken from the cleaned number, so "+8613912345678" and "13912345678"
                // both hash "13912345678" and give the same pnHashCode.
                vCard.pnHashCode = MD5.getMD5(vCard.phoneNumber).toLowerCase(Locale.getDefault());
                pbItems.add(vCard);
            }
        }
        return pbItems;
    }

    public String removeNumberPre(String number) {
        String real = number.trim();
        int len = real.length();

        // Trimmed numbers of three characters or fewer return null, and the caller skips them.
        if (len <= 3) {
            return null;
        }

        if (real.charAt(0) == '+') {
            // A leading '+' drops the first three characters, for example "+8613912345678" becomes
            // "13912345678".
            return real.substring(3, len);
        } else {
            String sub = real.substring(0, 2);
            // Without a '+', a leading "86" is dropped, so "8613912345678" becomes "13912345678";
            // any other number is returned trimmed.
            if (sub.equals("86")) {
                return real.substring(2, len);
            }
        }

        return real;
    }
}
