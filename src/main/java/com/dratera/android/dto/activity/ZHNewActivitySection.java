/*
 * One titled section of the activity list, exposed through the Groupable interface with the
 * time_slot string as its title. Both add methods create the list on first use, while getChildren
 * returns whatever is held, which is null if the JSON lacked activities and nothing was added.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.pulltorefresh.Groupable;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHNewActivitySection implements Serializable,Groupable<ZHNewActivity>{

	private static final long serialVersionUID = 7251936622834193760L;
	
	@SerializedName("time_slot")
	public String sectionTitle;
	
	@SerializedName("activities")
	public ArrayList<ZHNewActivity> activities;
	
	@Override
	public ArrayList<ZHNewActivity> getChildren() {
		return activities;
	}

	@Override
	public void addChildren(ArrayList<ZHNewActivity> children) {
		if(activities==null){
			activities = new ArrayList<ZHNewActivity>();
		}
		activities.addAll(children);
	}

	@Override
	public String getTitle() {
		return sectionTitle;
	}

	@Override
	public void addChild(ZHNewActivity child) {
		if(activities==null){
			activities = new ArrayList<ZHNewActivity>();
		}
		activities.add(child);
	}

}
