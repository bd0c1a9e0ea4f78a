/*
 * Lazily builds one Gson that the whole program shares. It uses the project's exclusion strategy,
 * allows special floating-point values, and registers deserializers for Date, ZHPageData,
 * ZHPageRefreshData and ZHPrimitiveObject. Those deserializers call back into getGson for nested
 * items, so their elements also pass through this configuration.
 */
package com.dratera.android.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dratera.android.dto.ZHPrimitiveObject;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.list.ZHPageRefreshData;
import com.dratera.lib.task.DateDeserializer;
import com.dratera.lib.task.GsonExclusionStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 可以针对ZH的ZHPageData，或者其他类型，定制GSON帮助解析
 */
public class BlogGsonHelper {
    private static final String TIME_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";
    /**
     * Locale.US keeps day and month names in English whatever the device locale.
     */
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            TIME_FORMAT, Locale.US);

    private static final Object LockObj = new Object();

    /**
     * Declared volatile so that, with the double-checked locking below, other threads see a fully
     * built instance.
     */
    private static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (LockObj) {
                // Checked again under the lock so two threads that both passed the first check do
                // not build twice.
                if (gson == null) {
                    GsonBuilder gsonBuilder = new GsonBuilder()
                            .setExclusionStrategies(
                                    new GsonExclusionStrategy())
                            .serializeSpecialFloatingPointValues();
                    gsonBuilder.registerTypeAdapter(Date.class,
                            new DateDeserializer());

                    // Type adapters registered this way match these exact classes.
                    gsonBuilder.registerTypeAdapter(ZHPageData.class,
                            new PageDataDeserializer());

                    gsonBuilder.registerTypeAdapter(ZHPageRefreshData.class,
                            new PageRefreshDataDeserializer());

                    gsonBuilder.registerTypeAdapter(ZHPrimitiveObject.class,
                            new PrimitiveDeserializer());

                    gson = gsonBuilder.create();
                }
            }
        }
        return gson;
    }
}
