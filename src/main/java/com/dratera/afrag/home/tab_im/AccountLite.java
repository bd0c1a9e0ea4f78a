/*
 * Serializable holder of a user's id, name and VIP type.
 */
package com.dratera.afrag.home.tab_im;

import java.io.Serializable;

public class AccountLite implements Serializable {
    public long uid;
    public String name;
    public int vip_type;
}
