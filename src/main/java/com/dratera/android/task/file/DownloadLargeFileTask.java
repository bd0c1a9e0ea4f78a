/*
 * Downloads one byte range of a file per task. It requests 20480 bytes starting at
 * downInfo.endIndex through a Range header, using the URL held in downInfo.hashCode. getRes parses
 * the reply's Content-Range header, and handleFileProxy writes the body into the local file at the
 * reported offset. handleStringProxy returns downRes, which handleFileProxy sets only after a
 * successful write, so it is null until then.
 */
package com.dratera.android.task.file;

import android.content.Context;

import com.dratera.android.file.DownloadInfo;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class DownloadLargeFileTask extends
		BaseTask<DownloadFileRes, Failture, Object> {

	private final DownloadInfo downInfo;
	/**
	 * Holds the parsed range of the last written chunk; it is not updated when the header is
	 * missing or invalid or the write fails.
	 */
	private DownloadFileRes downRes;

	public DownloadLargeFileTask(DownloadInfo downInfo, Context cxt,
			TaskCallback<DownloadFileRes, Failture, Object> responseCallback) {
		super(cxt, responseCallback);
		this.downInfo = downInfo;
	}

	@Override
	public void execute() {
		// request the next 20480-byte chunk after what has been downloaded
		HashMap<String, String> header = new HashMap<String, String>();
		// Range ends are inclusive, hence the minus one: endIndex 40960 gives "bytes=40960-61439".
		// Locale.US keeps the digits ASCII.
		String range = String.format(Locale.US, "bytes=%d-%d",
				downInfo.endIndex, downInfo.endIndex
						+ 20480L - 1L);
		header.put("Range", range);
		get(null, header);

	}

	@Override
	protected String getUrl() {
		return downInfo.hashCode;
	}

	@Override
	protected String handleFileProxy(HttpResponse response) {
		DownloadFileRes res = getRes(response);
		if (res != null) {
			File file = new File(downInfo.localPath);
			RandomAccessFile raFile = null;
			ByteArrayOutputStream buffer = null;

			try {
				raFile = new RandomAccessFile(file, "rw");
				// Sizing the file to the full total lets each chunk be written at its own offset;
				// the length is changed only when it differs.
				if (raFile.length() != res.totalSize) {
					raFile.setLength(res.totalSize);
				}
				raFile.seek(res.startIndex);
				HttpEntity entity = response.getEntity();
				// Inclusive range: bytes 0-20479 give a length of 20480.
				long rangeLength = (long) res.endIndex - res.startIndex + 1L;
				// The starting capacity follows Content-Length, clamped to 0..20480; an unknown
				// length (negative) gives 0 and the buffer grows as the body is copied.
				int initialSize = (int) Math.min(
						Math.max(res.contentLength, 0L), 20480L);
				buffer = new ByteArrayOutputStream(initialSize);
				entity.writeTo(buffer);
				byte[] data = buffer.toByteArray();
				// Writes at most the range length, so a body longer than Content-Range claims
				// cannot spill past endIndex.
				raFile.write(data, 0, (int) Math.min(data.length, rangeLength));
				downRes = res;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (buffer != null) {
					try {
						buffer.close();
					} catch (Exception e) {
					}
				}

				if (raFile != null) {
					try {
						raFile.close();
					} catch (Exception e) {
					}
				}
			}
		}

		return downRes != null ? downInfo.localPath : null;
	}

	private DownloadFileRes getRes(HttpResponse response) {
		DownloadFileRes res = null;
		// Parses a header such as "bytes 0-20479/100000": splitting on a space isolates the range,
		// "/" separates the total, and "-" separates the two ends, giving start 0, end 20479 and
		// total 100000.
		if (response.containsHeader("Content-Range")) {
			Header header = response.getFirstHeader("Content-Range");
			String r = header.getValue();
			if (!StringUtil.isNullOrEmpty(r)) {
				String[] range = r.split(" ");
				if (range.length > 1) {
					String str = range[1];
					String[] upRange = str.split("/");
					String[] fromTo = upRange[0].split("-");
					if (upRange.length > 1 && fromTo.length > 1) {
						int startIndex;
						int endIndex;
						int totalSize;
						try {
							startIndex = Integer.parseInt(fromTo[0]);
							endIndex = Integer.parseInt(fromTo[1]);
							// Values are parsed as int, so a position too large for int fails
							// parsing and yields null.
							totalSize = Integer.parseInt(upRange[1]);
						} catch (NumberFormatException e) {
							return null;
						}
						// Rejects a negative start, a reversed range, or an end at or past the
						// total size.
						if (startIndex < 0 || endIndex < startIndex
								|| totalSize <= endIndex) {
							return null;
						}
						res = new DownloadFileRes();
						res.startIndex = startIndex;
						res.endIndex = endIndex;
						res.totalSize = totalSize;
						res.contentLength = response.getEntity()
								.getContentLength();
						// The chunk is final when it reaches the last byte, for example end 99999
						// of total 100000.
						if (res.endIndex >= res.totalSize - 1) {
							res.isfinished = 1;
						} else {
							res.isfinished = 0;
						}
					}
				}
			}
		}

		return res;
	}

	@Override
	protected DownloadFileRes handleStringProxy(String content) {
		return downRes;
	}

	@Override
	protected Failture handleFailureMessageInBackGround(Throwable error,
			String content) {
		return new Failture(content, error);
	}

}
