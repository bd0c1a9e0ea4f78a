/*
 * Parses a successful response body with JSONTokener and passes the result to the onSuccess
 * overload for JSONObject or JSONArray.
 */
package com.dratera.lib.async.http;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpResponseHandler<S, F> extends AsyncHttpResponseHandler<S, S, S> {

    /** JSON response **/
    public void onSuccess(JSONObject response) {
    }

    public void onSuccess(JSONArray response) {
    }

    @Override
    protected S handleSuccessStringMessage(String content) {
        S response = null;

        try {
            // A parse error is reported through sendFailureMessage with the raw content, and null
            // is returned.
            response = parseResponse(content);
        } catch (JSONException e) {
            sendFailureMessage(e, content);
        }
        return response;
    }

    protected S parseResponse(String content) throws JSONException {
        // nextValue may yield a JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL,
        // and the unchecked cast to S is not verified at runtime.
        return (S) new JSONTokener(content).nextValue();
    }

    @Override
    public void onSuccess(Object content) {
        // Parsed values that are neither JSONObject nor JSONArray trigger no callback.
        if (content instanceof JSONObject) {
            onSuccess((JSONObject) content);
        } else if (content instanceof JSONArray) {
            onSuccess((JSONArray) content);
        }
    }

    @Override
    protected S handleSuccessFileMessage(HttpResponse file) {
        // File responses produce no parsed value in this handler.
        return null;
    }

    @Override
    protected S handleFailureMessage(Throwable e, String response) {
        return null;
    }
}
