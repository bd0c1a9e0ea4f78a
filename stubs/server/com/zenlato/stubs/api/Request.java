package com.zenlato.stubs.api;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One HTTP request as the app sends it: the path with double slashes collapsed, and every
 * parameter from the query string and the body, whether the body is urlencoded or multipart
 * (files are kept as bytes).
 */
public class Request {

	public final String method;
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<>();
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	public final HttpExchange exchange;

	public Request(HttpExchange ex) throws IOException {
		exchange = ex;
		method = ex.getRequestMethod();
		// The target as sent: "//gapi/x" must not be read as an authority.
		java.net.URI uri = ex.getRequestURI();
		String target = uri.getScheme() != null ? uri.getRawPath() : uri.toString();
		int q = target.indexOf('?');
		String rawPath = q >= 0 ? target.substring(0, q) : target;
		path = decode(rawPath).replaceAll("/{2,}", "/");
		parseUrlEncoded(uri.getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("multipart/")) {
			int b = lower.indexOf("boundary=");
			if (b >= 0) {
				String boundary = type.substring(b + 9).split(";")[0].trim();
				if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
					boundary = boundary.substring(1, boundary.length() - 1);
				}
				parseMultipart(body, boundary);
			}
		} else if (body.length > 0) {
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
		}
	}

	public String get(String key) {
		return params.get(key);
	}

	public String get(String key, String def) {
		String v = params.get(key);
		return v == null ? def : v;
	}

	public long getLong(String key, long def) {
		try {
			return Long.parseLong(params.get(key).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(params.get(key).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private void parseUrlEncoded(String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq >= 0 ? pair.substring(0, eq) : pair;
			String v = eq >= 0 ? pair.substring(eq + 1) : "";
			params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next - 2; // CRLF before the next boundary
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd > 0 && headerEnd < end) {
				String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
				byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
				System.arraycopy(body, headerEnd + 4, content, 0, content.length);
				String name = headerParam(headers, "name");
				if (name != null) {
					if (headerParam(headers, "filename") != null) {
						files.put(name, content);
					} else {
						params.put(name, new String(content, StandardCharsets.UTF_8));
					}
				}
			}
			pos = next;
		}
	}

	private static String headerParam(String headers, String key) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
				continue;
			}
			for (String part : line.split(";")) {
				String p = part.trim();
				if (p.startsWith(key + "=")) {
					String v = p.substring(key.length() + 1);
					if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
						v = v.substring(1, v.length() - 1);
					}
					return v;
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
