/*
 * Reads the whole HTTP entity body into a byte array. The result is null when the response or its
 * entity is absent, and a failure while reading surfaces as an IOException.
 */
package com.dratera.lib.engine.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

public class ByteArrayResponseHandler extends AbstractResponseHandler {

    public static final String TAG = "ByteArrayResponseHandler";

    private String requestUrl;

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public byte[] handleResponseImpl(HttpResponse response)
            throws ClientProtocolException, IOException {
        byte[] result = null;
        if (response != null) {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Every Throwable caught while reading, runtime exceptions and errors included,
                // leaves as an IOException. An IOException is rethrown unchanged, and anything
                // else is wrapped as the cause.
                try {
                    result = EntityUtils.toByteArray(entity);
                } catch (Throwable e) {
                    if (e instanceof IOException) throw (IOException) e;
                    throw new IOException(e);
                }
            }
        }
        return result;
    }
}
