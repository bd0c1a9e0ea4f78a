/*
 * Turns an HTTP response into a string by delegating to Apache's BasicResponseHandler. That
 * handler returns the entity body as text and throws HttpResponseException for status codes of 300
 * or above.
 */
package com.dratera.lib.engine.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.impl.client.BasicResponseHandler;

public class DefaultResponseHandler extends AbstractResponseHandler {

    private BasicResponseHandler defaultResponseHandler = new BasicResponseHandler();


    @Override
    public String handleResponseImpl(final HttpResponse response) throws ClientProtocolException, IOException {
        return defaultResponseHandler.handleResponse(response);
    }

}
