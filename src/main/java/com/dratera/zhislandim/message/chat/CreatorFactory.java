package com.dratera.zhislandim.message.chat;

import com.dratera.lib.util.text.LinkSpanCreator;
import com.dratera.lib.util.text.SpanCreator;

/**
 * Shared span creators for the chat rows' link patterns.
 */
public class CreatorFactory {

	private static final SpanCreator LINK_CREATOR = new LinkSpanCreator();

	private CreatorFactory() {
	}

	/**
	 * Makes clickable link spans; the rows pass a ZHLink.OnLinkClickListener as the click data.
	 */
	public static SpanCreator getLinkSpanCreator() {
		return LINK_CREATOR;
	}
}
