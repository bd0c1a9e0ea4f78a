/*
 * Carries what is needed to deliver a response: the Android Context, the handler that receives
 * callbacks, the request's UUID, and whether the request should be cancelled after destroy.
 */
package com.dratera.lib.async.http;

import android.content.Context;

import java.util.UUID;

public class ResponseContext<S,F,P> {
	
	private Context context;
	
    /**
     * Starts at 0 and is public, so callers set it directly.
     */
    public long postTime = 0;
	
	private AsyncHttpResponseHandler<S, F, P> responseHandler;

	private UUID requestUid;
	
	private boolean shouldCanceledAfterDestroy;
	

	public ResponseContext(Context context,
	        AsyncHttpResponseHandler<S, F, P> responseHandler,UUID requestUid,boolean shouldCanceledAfterDestroy) {
		this.context=context;
		this.responseHandler = responseHandler;
		this.requestUid = requestUid;
		this.shouldCanceledAfterDestroy = shouldCanceledAfterDestroy;
	}

	   /**
	    * Returns the flag fixed at construction, which this class never changes.
	    */
	   public boolean shouldCanceledAfterDestroy() {
	        return shouldCanceledAfterDestroy;
	    }
	   
	public Context getContext() {
		return context;
	}


	public AsyncHttpResponseHandler<S, F, P> getResponseHandler() {
		return responseHandler;
	}
	
	public UUID getRequestUid(){
		return requestUid;
	}


}
