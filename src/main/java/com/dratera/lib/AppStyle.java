/*
 * Holds optional style settings, where the pull-back color and cache root directory count as unset
 * while they hold 0 or null, so callers check each has method before its getter.
 */
package com.dratera.lib;

public class AppStyle {
    public int loadTextColor = -1;
    public int emptyTextColor = -1;

    /**
     * A color of 0 reads as unset, so hasPullBackColor returns false for it.
     */
    private int pullBackColor = 0;

    private String cacheRootDirName = null;

    public void setPulBackColor(int color)
    {
        pullBackColor = color;
    }

    public boolean hasPullBackColor()
    {
        return pullBackColor != 0;
    }

    public int getPullBackColor()
    {
        return pullBackColor;
    }

    public void setRootDir(String name)
    {
        cacheRootDirName = name;
    }

    public boolean hasRootDir()
    {
        return cacheRootDirName != null;
    }

    public String getRootDir()
    {
        return cacheRootDirName;
    }
}
