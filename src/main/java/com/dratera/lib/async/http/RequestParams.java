package com.dratera.lib.async.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * The parameters of one request: text fields and file parts (a whole file or a byte range of
 * it). Without files they go as a UTF-8 form (or the query string of a GET); with files as
 * multipart/form-data.
 */
public class RequestParams {

	static final String ENCODING = "UTF-8";

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private final Map<String, FilePart> fileParams = new LinkedHashMap<String, FilePart>();

	/** Adds or replaces a text field; a null key or value is ignored. */
	public synchronized void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** Adds a whole file as a part. */
	public synchronized void put(String key, File file) {
		if (key != null && file != null) {
			fileParams.put(key, new FilePart(file, 0, -1));
		}
	}

	/** Adds length bytes of the file, from offset, as a part (one block of an upload). */
	public synchronized void put(String key, File file, long offset, int length) {
		if (key != null && file != null) {
			fileParams.put(key, new FilePart(file, offset, length));
		}
	}

	/** The text fields, form-encoded ("a=1&b=x%20y"). */
	public synchronized String getParamString() {
		return URLEncodedUtils.format(getParamsList(), ENCODING);
	}

	synchronized List<NameValuePair> getParamsList() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return list;
	}

	/** The body for a POST: a form, or multipart when files were added. */
	public synchronized HttpEntity getEntity() throws IOException {
		if (fileParams.isEmpty()) {
			return new UrlEncodedFormEntity(getParamsList(), ENCODING);
		}
		return new MultipartEntity(new LinkedHashMap<String, String>(urlParams),
				new LinkedHashMap<String, FilePart>(fileParams));
	}

	@Override
	public synchronized String toString() {
		StringBuilder sb = new StringBuilder(getParamString());
		for (Map.Entry<String, FilePart> e : fileParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append("=FILE(").append(e.getValue().file.getName()).append(')');
		}
		return sb.toString();
	}

	static class FilePart {
		final File file;
		final long offset;
		/** -1 = to the end of the file. */
		final int length;

		FilePart(File file, long offset, int length) {
			this.file = file;
			this.offset = offset;
			this.length = length;
		}

		long size() {
			long rest = Math.max(0, file.length() - offset);
			return length < 0 ? rest : Math.min(rest, length);
		}

		void writeTo(OutputStream out) throws IOException {
			long left = size();
			if (left <= 0) {
				return;
			}
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			try {
				raf.seek(offset);
				byte[] buf = new byte[8192];
				while (left > 0) {
					int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
					if (n < 0) {
						break;
					}
					out.write(buf, 0, n);
					left -= n;
				}
			} finally {
				raf.close();
			}
		}
	}

	/** multipart/form-data body, written part by part. */
	static class MultipartEntity extends AbstractHttpEntity {
		private static final byte[] CRLF = { '\r', '\n' };
		private final String boundary;
		private final Map<String, String> fields;
		private final Map<String, FilePart> files;

		MultipartEntity(Map<String, String> fields, Map<String, FilePart> files) {
			this.fields = fields;
			this.files = files;
			StringBuilder b = new StringBuilder("----ZHFormBoundary");
			Random r = new Random();
			for (int i = 0; i < 16; i++) {
				b.append(Integer.toHexString(r.nextInt(16)));
			}
			boundary = b.toString();
			setContentType(new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary));
		}

		private byte[] fieldHead(String name) throws UnsupportedEncodingException {
			return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
					+ "\"\r\nContent-Type: text/plain; charset=" + ENCODING + "\r\n\r\n").getBytes(ENCODING);
		}

		private byte[] fileHead(String name, File file) throws UnsupportedEncodingException {
			return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(ENCODING);
		}

		private byte[] tail() throws UnsupportedEncodingException {
			return ("--" + boundary + "--\r\n").getBytes(ENCODING);
		}

		@Override
		public long getContentLength() {
			try {
				long len = 0;
				for (Map.Entry<String, String> e : fields.entrySet()) {
					len += fieldHead(e.getKey()).length + e.getValue().getBytes(ENCODING).length + 2;
				}
				for (Map.Entry<String, FilePart> e : files.entrySet()) {
					len += fileHead(e.getKey(), e.getValue().file).length + e.getValue().size() + 2;
				}
				return len + tail().length;
			} catch (UnsupportedEncodingException e) {
				return -1;
			}
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				out.write(fieldHead(e.getKey()));
				out.write(e.getValue().getBytes(ENCODING));
				out.write(CRLF);
			}
			for (Map.Entry<String, FilePart> e : files.entrySet()) {
				out.write(fileHead(e.getKey(), e.getValue().file));
				e.getValue().writeTo(out);
				out.write(CRLF);
			}
			out.write(tail());
			out.flush();
		}

		@Override
		public InputStream getContent() throws IOException {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			writeTo(bos);
			return new ByteArrayInputStream(bos.toByteArray());
		}

		@Override
		public boolean isRepeatable() {
			return true;
		}

		@Override
		public boolean isStreaming() {
			return false;
		}
	}
}
