/*
 * Declares a factory for button views: round ones built from an id, a text or both, an arrow one
 * from a text, and configuration of existing TextViews.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public interface ITitleBtnCreator {
	public View createRoundButton(Context context, int id);

	public View createRoundButton(Context context, String sValue);

	public View createRoundButton(Context context, String sValue, int id);

	public View createArrowButton(Context context, String sValue);

	public void configArrowButton(TextView btnTextView);

	public void configRoundButtonParams(TextView btnTextView, int buttonSize);
}
