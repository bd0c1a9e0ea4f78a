/*
 * Compresses and decompresses byte arrays in memory with gzip. Both directions log or print an
 * IOException and return null instead of throwing, so callers must check for null. The whole-array
 * overloads pass offset 0 and the full length.
 */
package com.dratera.improtocol.utils;

import com.dratera.lib.util.MLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {

    private static final int BUFFER_SIZE = 4 * 1024;
    /**
     * Used only to size gzip's first output buffer at a fifth of the input length; the buffer
     * grows as needed.
     */
    private static final int EXPECTED_COMPRESSION_RATIO = 5;

    public static byte[] ungzip(byte[] gzipped) {
        // A null array throws here, before any try block.
        return ungzip(gzipped, 0, gzipped.length);
    }

    /**
     * Reads the slice through GZIPInputStream in 4 KB chunks until end of stream. Data that is
     * corrupt or not gzip makes the stream throw, which is logged and gives null.
     */
    public static byte[] ungzip(byte[] gzipped, int offset, int length) {
        byte[] ungzipped = null;
        GZIPInputStream gzipIn = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream bytesOut = null;
        try {
            bais = new ByteArrayInputStream(gzipped, offset, length);
            gzipIn = new GZIPInputStream(bais);
            // The starting capacity is the whole array's length rather than the slice's, and it is
            // only an initial size.
            bytesOut = new ByteArrayOutputStream(
                    gzipped.length);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead = 0;
            while (bytesRead != -1) {
                bytesRead = gzipIn.read(buffer, 0, BUFFER_SIZE);
                if (bytesRead != -1) {
                    bytesOut.write(buffer, 0, bytesRead);
                }
            }
            ungzipped = bytesOut.toByteArray();
        } catch (IOException e) {
            MLog.d("GZipUtil", "Could not ungzip. Heartbeat will not be working. " + e.getMessage());
        } finally {
            try {
                if (gzipIn != null) {
                    gzipIn.close();
                }
                if (bais != null) {
                    bais.close();
                }
                if (bytesOut != null) {
                    bytesOut.close();
                }
            } catch (IOException e) {
            }
        }
        return ungzipped;
    }

    public static byte[] gzip(byte[] ungzipped) {
        return gzip(ungzipped, 0, ungzipped.length);
    }

    /**
     * Compresses only the given slice of the array.
     */
    public static byte[] gzip(byte[] ungzipped, int offset, int length) {
        byte[] gzipped = null;
        GZIPOutputStream outStream = null;
        ByteArrayOutputStream bytesOut = null;

        try {
            bytesOut = new ByteArrayOutputStream
                    (ungzipped.length / EXPECTED_COMPRESSION_RATIO);
            outStream = new GZIPOutputStream(bytesOut);
            outStream.write(ungzipped, offset, length);
            // closing finishes the gzip stream before the bytes are taken
            outStream.close();
            // Clearing the reference stops the finally block from closing the stream a second
            // time.
            outStream = null;
            gzipped = bytesOut.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (bytesOut != null) {
                    bytesOut.close();
                }
            } catch (IOException e) {
            }
        }
        return gzipped;
    }

}
