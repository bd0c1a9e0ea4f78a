/*
 * Gson-mapped user summary holding a name, three avatar URLs, trades and addresses as id/title
 * lists, and two text fields. Its helpers render those lists for display or join their ids:
 * display helpers return 未选择 for a null or empty list, while id joins return an empty string.
 * isEqualList compares two id lists by membership.
 */
package com.dratera.android.dto.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZHIMUserDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName(value = "name")
    public String name;

    /**
     * Key profile_image_url fills the small variant; the _m and _b keys fill the middle and big
     * ones.
     */
    @SerializedName(value = "profile_image_url")
    public String profileImageUrlSmall;

    @SerializedName(value = "profile_image_url_m")
    public String profileImageUrlMiddle;

    @SerializedName(value = "profile_image_url_b")
    public String profileImageUrlBig;

    @SerializedName(value = "trades")
    public ArrayList<IdTitle> trades; // 所从事的行业

    @SerializedName(value = "address")
    public ArrayList<IdTitle> addresses; // 所在地

    @SerializedName(value = "descript")
    public String summary;

    @SerializedName(value = "description")
    public String description;

    public String getTrades() {
        // Puts each trade title on its own line and cuts the last newline, so A and B become two
        // lines; a null or empty list gives 未选择.
        String categoires = "";
        if (trades == null || trades.size() < 1) {
            categoires = "未选择";
            return categoires;
        }
        for (IdTitle it : trades) {
            categoires = categoires + it.title + "\n";
        }
        if (categoires.length() > 1) {
            String substring = categoires.substring(0, categoires.length() - 1);
            categoires = substring;
        }
        return categoires;
    }

    public String getAddress() {
        return getinfo(addresses);
    }

    /**
     * Joins titles with three spaces and then trims, which drops the trailing spacing; e.g. A and
     * B give A   B.
     */
    protected String getinfo(ArrayList<IdTitle> idTitles) {
        String ret = "未选择";
        if (idTitles == null || idTitles.size() == 0)
            return ret;
        else {
            StringBuffer ads = new StringBuffer();
            for (int i = 0; i < idTitles.size(); i++) {
                IdTitle adr = idTitles.get(i);
                ads.append(adr.title);
                ads.append("   ");
            }
            ret = ads.toString().trim();
        }
        return ret;
    }

    public String categoryIds() {
        return getIds(trades);
    }

    public String addressIds() {
        return getIds(addresses);
    }

    /**
     * Comma-joined ids of each entry; the loop always leaves a trailing comma, which the substring
     * removes.
     */
    private String getIds(ArrayList<IdTitle> idTitles) {
        String ids = "";
        String ret = ids;
        if (idTitles == null || idTitles.size() == 0)
            return ret;
        else {
            for (IdTitle it : idTitles) {
                ids = ids + it.id + ",";
            }
            ret = ids.substring(0, ids.length() - 1);
        }
        return ret;
    }

    /**
     * 判断两个list中的id是否一一对应
     */
    public boolean isEqualList(List<IdTitle> pList1, List<IdTitle> pList2) {
        // True only when both lists are non-null, have equal size and every id of pList1 is found
        // in pList2 by ==. The inner loop leaves i at pList2.size() only when no match exists,
        // which stops the scan with count below the size. E.g. ids 1,2 against 2,1 give true; 1,2
        // against 1,3 give false.
        boolean isEqual = false;
        int i = 0;
        int count = 0;

        if (pList1 == null || pList2 == null) {
            return isEqual;
        }
        if (pList1.size() == pList2.size()) {
            Iterator<IdTitle> iterator = pList1.iterator();
            while (iterator.hasNext()) {
                IdTitle item = iterator.next();
                for (i = 0; i < pList2.size(); i++) {
                    if (item.id == pList2.get(i).id) {
                        break;
                    }
                }
                if (i == pList2.size()) {
                    break;
                }
                count++;
            }
            if (count == pList1.size()) {
                isEqual = true;
            }
        } else {
            isEqual = false;
        }
        return isEqual;
    }
}
