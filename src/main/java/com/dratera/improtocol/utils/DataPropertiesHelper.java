/*
 * Holds two fixed lists of user property names, both filled once by the static initializer when
 * the class loads. The first has five names. The second has ten names, including all five of the
 * first.
 */
package com.dratera.improtocol.utils;

import java.util.ArrayList;

public class DataPropertiesHelper {

    public static ArrayList<String> USER_MIN_PROPERTIES = null;
    public static ArrayList<String> USER_MID_PROPERTIES = null;
    static {
        // The capacity of 5 matches the five names added just below it.
        USER_MIN_PROPERTIES = new ArrayList<String>(5);
        USER_MIN_PROPERTIES.add("user_id");
        USER_MIN_PROPERTIES.add("nickname");
        USER_MIN_PROPERTIES.add("ch_name");
        USER_MIN_PROPERTIES.add("title");
        USER_MIN_PROPERTIES.add("avatar_url");

        USER_MID_PROPERTIES = new ArrayList<String>();
        USER_MID_PROPERTIES.add("user_id");
        USER_MID_PROPERTIES.add("relation");
        USER_MID_PROPERTIES.add("id_deleted");
        USER_MID_PROPERTIES.add("nickname");
        USER_MID_PROPERTIES.add("ch_name");
        USER_MID_PROPERTIES.add("title");
        USER_MID_PROPERTIES.add("avatar_url");
        USER_MID_PROPERTIES.add("type");
        USER_MID_PROPERTIES.add("vip_type");
        USER_MID_PROPERTIES.add("name_press");
    }
}
