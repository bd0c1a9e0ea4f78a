/*
 * Looks up resource ids by name and type, using a package name and a Resources object captured
 * once by init. Every getter passes through getResourceId. It returns -1 until init has run, or
 * when the name is empty. Otherwise it returns what Resources.getIdentifier gives, which is 0 for
 * a name that does not exist.
 */
package com.dratera.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * 获取资源文件 id、 drawable 等资源
 */
public class ResourcesTool {

    static final String RAW = "raw"; //$NON-NLS-1$
    static final String DRAWABLE = "drawable"; //$NON-NLS-1$
    static final String ID = "id"; //$NON-NLS-1$
    static final String LAYOUT = "layout"; //$NON-NLS-1$
    static final String STYLE = "style"; //$NON-NLS-1$
    static final String COLOR = "color"; //$NON-NLS-1$
    static final String STRING = "string"; //$NON-NLS-1$
    static final String ATTR = "attr"; //$NON-NLS-1$
    static final String ANIM = "anim"; //$NON-NLS-1$

    /**
     * Both are set together by init and are never reset afterwards.
     */
    static String mPackageName;
    static Resources mResources;

    private static Object sInitLock = new Object();

    /**
     * Only the first call, made while both fields are still unset, stores values; later calls are
     * ignored, even with a different context.
     */
    public static void init(Context context){
        synchronized (sInitLock) {
            if(mResources == null && TextUtils.isEmpty(mPackageName)) {
                mPackageName = context.getPackageName();
                mResources = context.getResources();
            }
        }

    }

    /**
     * @param name
     * @param defType drawable, string, etc...
     */
    private static int getResourceId(String name, String defType) {
        if (mResources == null || TextUtils.isEmpty(name)) {
            return -1;
        }

        return mResources.getIdentifier(name, defType, mPackageName);
    }

    /**
     * An empty name is replaced by a fixed fallback string name, so once init has run the caller
     * gets that resource's id instead of -1.
     */
    public static int getResourceIdForString(String name){
        // 资源确保不小于0
        if(TextUtils.isEmpty(name)){
            name = "emptey_string_res";
        }
        return getResourceId(name, STRING);
    }

    public static int getResourceIdForID(String name){
        return getResourceId(name, ID);
    }

    public static int getResourceIdForLayout(String name){
        return getResourceId(name, LAYOUT);
    }

    /**
     * Same fallback rule as for strings, but with a fixed drawable name.
     */
    public static int getResourceIdForDrawable(String name){
        // 资源确保不小于0
        if(TextUtils.isEmpty(name)){
            name = "default_empty_drawable_transparent";
        }
        return getResourceId(name, DRAWABLE);
    }

    public static int getResourceIdForStyle(String name){
        return getResourceId(name, STYLE);
    }

    public static int getResourceIdForColor(String name){
        return getResourceId(name, COLOR);
    }

    public static int getResourceIdForRaw(String name){
        return getResourceId(name, RAW);
    }

    public static int getResourceForAnim(String name){
        return getResourceId(name, ANIM);
    }

    public static int getResourceForAttr(String name){
        return getResourceId(name, ATTR);
    }
}
