/*
 * Client identity and version helpers, plus small string and user checks. The device id comes from
 * preferences or, failing that, from the Wi-Fi MAC address (or a random UUID when none is
 * reported) joined with a fixed GUID and hashed. It is saved to preferences and cached in a static
 * field. The access token falls back to a hash of that id and the session id. The version string
 * and its packed number are read from the package manager once and cached together.
 */
package com.dratera.improtocol.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.StringUtil;

import java.util.Locale;
import java.util.UUID;

public class IMUtils {
    private static final String guid = "550e8400-e29b-41d4-a716-446655440000";
    private static String macAddress = null;
    private static String deviceId = null;

    private static String appVersion = null;
    private static short appVerNum = 0;

    /**
     * Uses the stored token when there is one; otherwise returns the lowercase MD5 of the device
     * id followed by the session id.
     */
    public static String getFinalAccessToken() {
        String token = AppPreference.getInstance().getToken();

        if (StringUtil.isNullOrEmpty(token)) {
            token = MD5.getMD5(getDeviceId() + AppPreference.getInstance().getSessionID()).toLowerCase(Locale.getDefault());
        }

        return token;
    }

    /**
     * Checks the static cache first, then preferences, then derives a fresh id and saves it back
     * for later launches. Derivation needs IMService.APP_CONTEXT to be set.
     */
    public static String getDeviceId() {
        if (deviceId == null) {
            deviceId = AppPreference.getInstance().getDeviceId();
            if (deviceId == null) {
                if (macAddress == null) {
                    WifiManager wifi = (WifiManager) IMService.APP_CONTEXT
                            .getSystemService(Context.WIFI_SERVICE);
                    macAddress = wifi.getConnectionInfo().getMacAddress();
                    if (macAddress == null) {
                        // A random UUID gives a different id each time derivation runs, so the
                        // saved preference is what keeps the id stable.
                        UUID deviceUuid = UUID.randomUUID();
                        macAddress = deviceUuid.toString();
                    }
                }

                if (macAddress != null) {
                    String code = macAddress + guid;
                    deviceId = MD5.getDecMD5(code);
                    AppPreference.getInstance().setDeviceId(deviceId);
                }
            }
        }
        return deviceId;
    }

    /**
     * The packed number is computed only on the first call, together with the version string, so
     * getVersionNum relies on this method to fill it in.
     */
    public static String version() {
        if (appVersion == null) {
            PackageManager manager = IMService.APP_CONTEXT.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(IMService.APP_CONTEXT.getPackageName(), 0);
                appVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // packs the major and minor version into one short: major in the high byte
            int dotIdx = appVersion.indexOf('.');
            // Keeps the major part and one digit after the first dot; for 3.5.4 the string 3.5 is
            // parsed.
            float vserion = Float.valueOf(dotIdx >= 0 && dotIdx + 2 <= appVersion.length()
                    ? appVersion.substring(0, dotIdx + 2) : appVersion);
            int mainVer = (int) vserion;
            int p = 10;
            while (true) {
                float fNUm = vserion * p;
                int iNum = (int) (fNUm);
                // Scales by 10, 100 and so on until truncation loses nothing, then takes the
                // remainder by that same power as the minor part. Example: 3.5 times 10 is 35, 35
                // % 10 is 5, and 3 << 8 | 5 is 773.
                if (iNum >= fNUm) {
                    int minorVer = iNum % p;
                    appVerNum = (short) ((mainVer << 8 | minorVer) & 0xFFFF);
                    break;
                } else {
                    p = p * 10;
                }
            }
        }

        return appVersion;
    }

    public static short getVersionNum() {
        // Called first so the cached packed number is filled in.
        version();
        return appVerNum;
    }

    /**
     * Null and empty count as equal to each other; otherwise the check is a plain equals.
     */
    public static boolean isEquals(String s1, String s2) {
        return StringUtil.isNullOrEmpty(s1) ? StringUtil.isNullOrEmpty(s2) : s1.equals(s2);
    }

    /**
     * Inserts subStr before the last dot. It returns null for null, for strings of four characters
     * or fewer, and for strings whose only dot is at index 0 or which have none. Example: a/b.jpg
     * with _m gives a/b_m.jpg.
     */
    private static String insertSubStrBeforeExt(String url, String subStr) {
        if (url != null && url.length() > 4) {
            int lastDotIdx = url.lastIndexOf('.');
            if (lastDotIdx > 0) {
                final StringBuilder strBuilder = new StringBuilder(url);
                strBuilder.insert(lastDotIdx, subStr);

                return strBuilder.toString();
            }
        }
        return null;
    }

    public static String getAvatar_M_Url(String avatarUrl) {
        return insertSubStrBeforeExt(avatarUrl, "_m");
    }

    public static String getAvatar_L_Url(String avatarUrl) {
        return insertSubStrBeforeExt(avatarUrl, "_l");
    }

    /**
     * True only when the user is found in the local database and marked as a service user. A
     * missing DAO or user gives false.
     */
    public static boolean isServiceUser(long uid) {
        UserDao dao = DatabaseHelper.getHelper().getUserDao();
        if (dao != null) {
            IMUser imUser = dao.getUserById(uid);
            if (imUser != null) {
                return imUser.isService();
            }
        }

        return false;
    }
}
