package com.dratera.lib.engine.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;

/**
 * A ResponseHandler for HttpClient.execute: a status of 300 or more throws
 * HttpResponseException (after the body is consumed so the connection is released); otherwise
 * the subclass turns the response into its result.
 */
public abstract class AbstractResponseHandler implements ResponseHandler<Object> {

	@Override
	public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
		StatusLine status = response.getStatusLine();
		if (status.getStatusCode() >= 300) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity.consumeContent();
			}
			throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
		}
		return handleResponseImpl(response);
	}

	public abstract Object handleResponseImpl(HttpResponse response) throws ClientProtocolException,
			IOException;
}
