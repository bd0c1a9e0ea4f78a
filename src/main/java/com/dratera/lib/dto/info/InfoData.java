package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A long article given as data instead of an html template: its content renders itself to
 * html. Cached for maxage seconds from timestamp (seconds).
 */
public class InfoData implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("content")
	public Article content;

	@SerializedName("maxage")
	public long maxage;

	@SerializedName("timestamp")
	public long timestamp;

	/** The article: headline, recommender, body and related links. */
	public static class Article implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("title")
		public Title title;

		@SerializedName("recommend")
		public ArrayList<Recommend> recommend;

		@SerializedName("body")
		public Body body;

		@SerializedName("footer")
		public ArrayList<Footer> footer;

		/**
		 * The whole page: the document title, the layout width/height (px) the images are fitted
		 * to, and the counters shown under the headline.
		 */
		public String toHtml(String pageTitle, int width, int height, int commentCount,
				int transpondCount, int readCount) {
			StringBuilder sb = new StringBuilder();
			sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>");
			sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>");
			sb.append("<title>").append(pageTitle == null ? "" : android.text.TextUtils.htmlEncode(pageTitle))
					.append("</title>");
			// BrowseController copies mobileinfo.css from the assets next to the page it writes
			sb.append("<link rel=\"stylesheet\" href=\"mobileinfo.css\" />");
			sb.append("<style type=\"text/css\">img{max-width:").append(Math.max(width, 1))
					.append("px;max-height:").append(Math.max(height, 1)).append("px;}</style>");
			sb.append("</head><body>");
			if (title != null) {
				sb = title.toHtml(sb, commentCount, transpondCount, readCount);
			}
			if (recommend != null) {
				for (Recommend r : recommend) {
					sb = r.toHtml(sb);
				}
			}
			if (body != null) {
				sb = body.toHtml(sb);
			}
			if (footer != null && footer.size() > 0) {
				sb.append("<ul class=\"related\">");
				for (Footer f : footer) {
					sb = f.toHtml(sb);
				}
				sb.append("</ul>");
			}
			sb.append("</body></html>");
			return sb.toString();
		}
	}
}
