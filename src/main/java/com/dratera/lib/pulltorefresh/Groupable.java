package com.dratera.lib.pulltorefresh;

import java.util.ArrayList;

/**
 * A titled section of a section list and the children C it holds.
 */
public interface Groupable<C> {

	public String getTitle();

	public ArrayList<C> getChildren();

	public void addChild(C child);

	public void addChildren(ArrayList<C> children);
}
