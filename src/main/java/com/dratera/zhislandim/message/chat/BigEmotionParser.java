/*
 * Loads and caches big-emotion bitmaps from the app assets, shared through one lazily created
 * instance. buildLargeToRes loads a whole set up front and turns it into a list of items, pairing
 * file names with display names from two string-array resources. getBitmap then serves each
 * picture from the cache and loads it on a miss. Both methods store the cache under the asset path
 * that FileManager builds from file name and package. destroy recycles every cached bitmap and
 * drops the instance.
 */
package com.dratera.zhislandim.message.chat;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dratera.improtocol.utils.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class BigEmotionParser {
    /**
     * The one shared parser. It keeps the Context from the first getInstance call until destroy
     * clears it.
     */
    private static BigEmotionParser _instance;

    private final Context mContext;

    /**
     * Cache keyed by full asset path; getBitmap or buildLargeToRes creates it on first use.
     */
    private HashMap<String, Bitmap> expToRes;

    public static BigEmotionParser getInstance(Context context) {
        if (_instance == null) {
            _instance = new BigEmotionParser(context);
        }
        return _instance;

    }

    /**
     * After this the next getInstance builds a fresh parser with an empty cache.
     */
    public void destroy(Context context) {
        if (expToRes != null) {
            Collection<Bitmap> bitmaps = expToRes.values();
            for (Bitmap bm : bitmaps) {
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
            expToRes.clear();
        }
        _instance = null;
    }

    private BigEmotionParser(Context context) {
        this.mContext = context;
    }

    /**
     * Looks up the asset path in the cache and, on a miss, reads the picture from assets. Returns
     * null if the asset can't be opened or decoded.
     */
    public Bitmap getBitmap(String fileName, String pkgName) {
        String iconFileName = FileManager.getEmotionFileName(fileName, pkgName);

        if (expToRes == null) {
            expToRes = new HashMap<String, Bitmap>();
        }

        Bitmap bm = expToRes.get(iconFileName);

        if (bm == null) {
            bm = getImageFromAssets(mContext, iconFileName);

            // A failed load is not cached, so each later call tries the asset again.
            if (bm != null) {
                expToRes.put(iconFileName, bm);
            }
        }

        return bm;
    }

    /**
     * Needs emoNames to have at least as many entries as fileNames, because names are picked by
     * the same index.
     */
    public ArrayList<BigEmotionItem> buildLargeToRes(int fileNamesResId, int emoNamesResId, String pkgName) {
        String[] fileNames = mContext.getResources().getStringArray(
            fileNamesResId);
        String[] emoNames = mContext.getResources().getStringArray(emoNamesResId);
        ArrayList<BigEmotionItem> items = new ArrayList<BigEmotionItem>(fileNames.length);

        if (expToRes == null) {
            expToRes = new HashMap<String, Bitmap>();
        }
        String iconFileName = "";
        Bitmap iconBitmap = null;
        int i =0;
        for (String str : fileNames) {
            iconFileName = FileManager.getEmotionFileName(str, pkgName);
            // Every picture in the set is decoded here, at once, instead of on first display.
            iconBitmap = getImageFromAssets(mContext, iconFileName);

            if (iconBitmap != null) {
                expToRes.put(iconFileName, iconBitmap);
                // The counter i advances even for skipped files, so names stay aligned. For
                // example, with files a, b, c where b fails, the items are a with emoNames[0] and
                // c with emoNames[2].
                BigEmotionItem item = new BigEmotionItem(str, emoNames[i], pkgName);
                items.add(item);
            }
            i++;
        }

        return items;
    }

    /**
     * Returns null when the asset can't be opened; the exception is only printed.
     */
    static Bitmap getImageFromAssets(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    public class BigEmotionItem {
        public String fileName;

        public String emotionName;

        public String pkgName;

        public BigEmotionItem(String fileName, String emotionName, String pkgName) {
            super();
            this.fileName = fileName;
            this.emotionName = emotionName;
            this.pkgName = pkgName;
        }

    }

    /**
     * Returns null if the stream does not hold a decodable image.
     */
    public static Bitmap decodeStream(InputStream picStream) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 4;
        return BitmapFactory.decodeStream(picStream);
    }

}
