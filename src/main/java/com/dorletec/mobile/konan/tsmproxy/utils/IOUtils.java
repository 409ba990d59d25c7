/*
 * Reads a stream to its end into memory and decodes the bytes as text, using UTF-8 unless a
 * charset name is given. The stream is never closed here, so closing it stays with the caller.
 */
package com.dorletec.mobile.konan.tsmproxy.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class IOUtils {

    public static String streamToString(InputStream is) throws UnsupportedEncodingException, IOException {
        return streamToString(is, "UTF-8");
    }

    public static String streamToString(InputStream is, String charsetName) throws UnsupportedEncodingException, IOException {
        return new String(readAllBytes(is), charsetName);
    }

    private static byte[] readAllBytes(InputStream is) throws IOException{
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int read = 0;
            // read returns how many bytes it actually filled, which can be fewer than 1024, so
            // only that many are copied; -1 marks the end of the stream.
            while ((read = is.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            baos.flush();

            return baos.toByteArray();

        } finally {
            if (baos != null) {
                baos.close();
            }
        }
    }
}
