/*
 * Declares the IM file fetch and the picture and web search calls on top of the engine base and
 * load APIs. Each delivers its result through a TaskCallback: the fetch as a String, each search
 * as a ZHGoogleSearchPageData of GoogleSearchItem.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.googlesearch.GoogleSearchItem;
import com.dratera.android.dto.googlesearch.ZHGoogleSearchPageData;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.load.ZHLoadAPI;
import com.dratera.lib.task.TaskCallback;

public interface ZHImAPI extends WeiboEngineBase, ZHLoadAPI {
    void getFile(String type, String url,
                 TaskCallback<String, Failture, Object> responseCallback);

    void doSearchPic(String keyword, String key,
                     int count,
                     TaskCallback<ZHGoogleSearchPageData<GoogleSearchItem>, Failture, Object> responseCallback);

    void doSearchWeb(String keyword, String key,
                     int count,
                     TaskCallback<ZHGoogleSearchPageData<GoogleSearchItem>, Failture, Object> responseCallback);

}
