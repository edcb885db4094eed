/*
 * Compresses a string to gzip and back, carrying the compressed bytes inside a Java string. Text
 * is encoded as GBK before compression and decoded as GBK after decompression.
 */
package com.selsalor.utils.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil{      
	public static String compress(String str) throws IOException {
        // Null and empty input are returned unchanged, and decompress does the same, so the pair
        // round-trips them.
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("GBK"));
        // close finishes the deflater and writes the gzip trailer, so the buffer must not be read
        // before it.
        gzip.close();
        // ISO-8859-1 maps each byte 0-255 to exactly one char, so getBytes with the same charset
        // in decompress recovers the compressed bytes one for one.
        return out.toString("ISO-8859-1");
    }
    public static String decompress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in =  new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream unzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        // read returns -1 only at end of stream, so the loop copies at most 256 bytes per pass
        // until then.
        while ((n = unzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        // toString()，将Byte数组转化为字符串
        return out.toString("GBK");
    }

}
