/*
 * Adapts a JSON group of users to the Groupable interface: the bus_ability key fills the title and
 * users fills the children list. Both add methods create the list on first use, so getChildren
 * returns null until something is added or parsed.
 */
package com.dratera.android.dto.group3;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.pulltorefresh.Groupable;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHBusAbilityUsers implements Serializable, Groupable<ZHNewUser> {
    private static final long serialVersionUID = 1L;
    @SerializedName("bus_ability")
    public String title;
    @SerializedName("users")
    public ArrayList<ZHNewUser> children;

    public ZHBusAbilityUsers(){}
    public ZHBusAbilityUsers(String str){
        this.title = str;
    }


    @Override
    public ArrayList<ZHNewUser> getChildren() {
        return children;
    }

    @Override
    public void addChildren(ArrayList<ZHNewUser> children) {
        if (this.children == null){
            this.children = new ArrayList<>();
        }
        // A null argument makes addAll throw NullPointerException.
        this.children.addAll(children);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void addChild(ZHNewUser child) {
        if (children == null){
            children = new ArrayList<>();
        }
        children.add(child);
    }

}
