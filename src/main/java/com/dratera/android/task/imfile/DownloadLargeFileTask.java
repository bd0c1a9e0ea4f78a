/*
 * Downloads a file in ranged parts of at most 40960 bytes, one part per task run. execute asks for
 * the part that starts at the info's endIndex by sending an HTTP Range header. handleFileProxy
 * then parses the response's Content-Range through getRes, writes the received bytes into the
 * local file at the reported start offset, and records the parsed range in downRes.
 * handleStringProxy returns that recorded range, so it is non-null only after handleFileProxy has
 * written a part.
 */
package com.dratera.android.task.imfile;

import android.content.Context;

import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class DownloadLargeFileTask extends BaseTask<DownloadFileRes, Failture, Object> {

    /**
     * Request state: endIndex is the first byte to ask for, hashCode serves as the request URL,
     * and filePath names the local file that is written.
     */
    private final HttpDownloadInfo downInfo;

    /**
     * Set only after a part has been written to disk; stays null when parsing or writing fails.
     */
    private DownloadFileRes downRes;

    public DownloadLargeFileTask(HttpDownloadInfo downInfo,
                                 Context context,
                                 TaskCallback<DownloadFileRes, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.downInfo = downInfo;
    }

    @Override
    public void execute() {
        // The Range end is inclusive, so an endIndex of 40960 gives "bytes=40960-81919", exactly
        // 40960 bytes.
        HashMap<String, String> headers = new HashMap<String, String>();

        // request the next 40960-byte part
        String range = String.format(Locale.US,
                "bytes=%d-%d", downInfo.endIndex, downInfo.endIndex + 40960L - 1L);
        headers.put("Range", range);

        get(null, headers);
    }

    @Override
    protected String getUrl() {
        // The info's hashCode field is used directly as the download URL.
        return downInfo.hashCode;
    }

    @Override
    protected String handleFileProxy(HttpResponse response) {
        // Null when Content-Range is absent, malformed or fails getRes's checks; nothing is then
        // written.
        DownloadFileRes res = getRes(response);
        if (res != null) {
            File fileSave = new File(downInfo.filePath);
            RandomAccessFile raf = null;
            ByteArrayOutputStream os = null;
            try {
                raf = new RandomAccessFile(fileSave, "rw");
                // Sizes the file to the full total, so each part can be written at its own offset
                // even while earlier parts are still absent.
                if (raf.length() != res.totalSize) {
                    raf.setLength(res.totalSize);
                }
                raf.seek(res.startIndex);

                // write file
                HttpEntity entity = response.getEntity();
                // Inclusive range length, which getRes caps at 40960; for example 40960-81919
                // gives 40960.
                int expected = (int) (res.endIndex - res.startIndex + 1L);
                os = new ByteArrayOutputStream(expected);
                InputStream in = entity.getContent();
                try {
                    byte[] buf = new byte[4096];
                    int remaining = expected;
                    int n;
                    // Reads no more than the range length even if the body carries more bytes; if
                    // the stream ends early, only the bytes actually read are written.
                    while (remaining > 0
                            && (n = in.read(buf, 0, Math.min(buf.length, remaining))) != -1) {
                        os.write(buf, 0, n);
                        remaining -= n;
                    }
                } finally {
                    in.close();
                }
                // The part is written in one call after the stream is drained, so a failed read
                // leaves the file region unchanged.
                raf.write(os.toByteArray());
                downRes = res;
            } catch (FileNotFoundException e) {
                // I/O failures are only logged; downRes is not updated by this call, so no file
                // path is reported for it.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Close failures are swallowed so that the file below is still closed.
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                    }
                }

                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return downRes != null ? downInfo.filePath : null;
    }

    /**
     * Parses a value such as "bytes 0-40959/100000" into start 0, end 40959 and total 100000; it
     * returns null when the header is missing or any step fails.
     */
    private DownloadFileRes getRes(HttpResponse response) {
        DownloadFileRes res = null;
        if (response.containsHeader("Content-Range")) {
            Header rangeHeader = response.getFirstHeader("Content-Range");
            String value = rangeHeader.getValue();
            if (!StringUtil.isNullOrEmpty(value)) {
                // such as "bytes 46023680-46186495/46559462"
                String[] sps = value.split(" ");
                if (sps.length > 1) {
                    String[] params = sps[1].split("/");
                    if (params.length > 1) {
                        String[] ranges = params[0].split("-");
                        // A range that lacks either end is rejected.
                        if (ranges.length < 2) {
                            return null;
                        }
                        res = new DownloadFileRes();

                        try {
                            // parseInt throws on non-digits and on values beyond the int range;
                            // both cases return null.
                            res.startIndex = Integer.parseInt(ranges[0].trim());
                            res.endIndex = Integer.parseInt(ranges[1].trim());
                            res.totalSize = Integer.parseInt(params[1].trim());
                        } catch (NumberFormatException e) {
                            return null;
                        }
                        // Accepts only an in-file range of at most 40960 bytes, the size execute
                        // requests; "bytes 0-40960/100000" spans 40961 bytes and is rejected.
                        if (res.startIndex < 0 || res.endIndex < res.startIndex
                                || res.endIndex >= res.totalSize
                                || res.endIndex - res.startIndex >= 40960L) {
                            return null;
                        }
                        res.contentLength = response.getEntity().getContentLength();
                        // A part is the last one when it reaches the final byte: with a total of
                        // 100000, an end of 99999 marks it finished.
                        if (res.endIndex >= res.totalSize - 1L) {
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

    /**
     * Ignores the string and returns the range recorded by handleFileProxy.
     */
    @Override
    protected DownloadFileRes handleStringProxy(String value) {
        return downRes;
    }

    @Override
    protected Failture handleFailureMessageInBackGround(Throwable e, String responseBody) {
        // Wraps the response body and the throwable into the failure result.
        return new Failture(responseBody, e);
    }
}
