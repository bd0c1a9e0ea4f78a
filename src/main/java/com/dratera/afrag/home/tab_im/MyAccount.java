/*
 * Serializable account-log record: a total count plus entries whose description, amount, time,
 * avatar URL and name are all strings.
 */
package com.dratera.afrag.home.tab_im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyAccount  implements Serializable{
    public int total;
    @SerializedName("account_log")
    public List<Amount> account_log;

    public class Amount implements Serializable{
        public String op_desc;
        public String amount;
        public String ctime;
        public String avatar_url;
        public String name;

    }
}
