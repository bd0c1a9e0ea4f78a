/*
 * ZHSortedListUser with an added joinTime field, which carries no JSON key annotation.
 */
package com.dratera.android.dto.group3;

public class ZHSortedListUserByJoinTime extends ZHSortedListUser {
    private static final long serialVersionUID = 215338626443589448L;
    public long joinTime;

    public ZHSortedListUserByJoinTime(String str){
        this.title = str;
    }



}
