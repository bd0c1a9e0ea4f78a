package com.dratera.lib.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Collects patterns and their span creators, then builds a {@link ZHLink}.
 */
public class ZHLinkBuilder {

	private final List<ZHPattern> patterns = new ArrayList<ZHPattern>();

	/**
	 * @param regex
	 *            regular expression whose matches get a span
	 * @param flag
	 *            java.util.regex.Pattern flags used to compile it
	 */
	public ZHLinkBuilder registerPattern(String regex, int flag, SpanCreator creator) {
		patterns.add(new ZHPattern(Pattern.compile(regex, flag), flag, creator));
		return this;
	}

	public ZHLink create() {
		return new ZHLink(patterns);
	}
}
