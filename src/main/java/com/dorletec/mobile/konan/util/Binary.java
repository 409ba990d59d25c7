/*
 * Static helpers that convert between byte arrays, hex text and integers, plus byte merge, slice,
 * nibble swap and XOR. All hex output is uppercase. The hex parsers differ: StringToByteArray
 * rejects an odd length or non-hex characters, while hex2Bytes pads an odd-length string with a
 * trailing zero digit. Several helpers return null or an empty string for missing or out-of-range
 * input instead of throwing, so callers must check.
 */
package com.dorletec.mobile.konan.util;

import java.math.BigInteger;
import java.util.Locale;

/**
 *  Binary 변환 메서드 모음
 */
public class Binary {

    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Compares length bytes from each offset and stops at the first difference. A length of 0
     * gives true, and indexes past either array throw ArrayIndexOutOfBoundsException.
     */
    public static boolean arraycompare(byte[] a, int offsetA, byte[] b, int offsetB, int length) {
        boolean rtn = true;
        for (int i = 0; i < length; i++) {
            if (a[offsetA + i] != b[offsetB + i]) {
                rtn = false;
                break;
            }
        }
        return rtn;
    }

    public static String binArrayToString(byte[] bytes) {
        int v = 0;
        char[] hexChars = new char[bytes.length * 2];

        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0..255, so the shift yields the high
            // nibble; e.g. (byte)0xA7 gives 'A' and then '7'.
            v = bytes[j] & 0xFF;

            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static String byte2HexDigit(byte b) {
        // Formatter prints a negative byte as its unsigned value, so (byte)-1 gives "FF", always
        // as two digits.
        return String.format("%02X", b);
    }

    public static String byte2HexDigit(byte b, char delimiter) {
        return String.format("%02X%c", b, delimiter);
    }

    /**
     * Fast Calculation Method
     */
    private static int hexDigitValue(char c) {
        if ('0' <= c && c <= '9') {
            return c - '0';
        }

        if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
        }
        if ('a' <= c && c <= 'f') {
            return c - 'a' + 10;
        }
        return -1; // invalid
    }

    /**
     * Fast Calculation Method, for HEX String to Byte Array.
     *
     * @param hex
     * @return byte[]
     */
    public static byte[] StringToByteArray(String hex) {
        // This check runs before spaces are removed, so an all-space string falls through and also
        // yields an empty array.
        if (hex.length() == 0) {
            return new byte[0];
        }

        hex = hex.replace(" ", "");
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Input string must contain an even number of characters: " + hex);
        }
        final byte result[] = new byte[hex.length() >> 1];

        for (int i = 0, len = hex.length(); i < len; i += 2) {
            int h = hexDigitValue(hex.charAt(i));
            int l = hexDigitValue(hex.charAt(i + 1));
            if (h == -1 || l == -1) {
                throw new IllegalArgumentException("Input string must contain digits or alphabet characters: " + hex);
            }

            // e.g. "1f" gives h=1 and l=15, so 31; "FF" gives 255, which the cast stores as -1.
            result[i / 2] = (byte) (h * 16 + l);
        }

        return result;
    }

    public static String ByteArrayToString(byte[] btArray) {
        return ByteArrayToString(btArray, 0, btArray.length);
    }

    public static String ByteArrayToString(byte[] btArray, int offset) {
        return ByteArrayToString(btArray, offset, (btArray.length - offset));
    }

    public static String ByteArrayToString(byte[] btArray, int offset, int byte_len) {
        // Returns null when offset is not inside the array, which includes every call on an empty
        // array, or when offset+byte_len runs past the end.
        if (btArray.length <= offset || btArray.length < offset + byte_len) {
            return null;
        }

        int v = 0;
        char[] hexChars = new char[byte_len * 2];

        for (int j = 0; j < byte_len; j++) {
            v = btArray[offset + j] & 0xFF;

            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static String bytes2HexDigits(byte[] bts) {
        String result = "";
        if (bts == null || bts.length == 0) {
            return result;
        }

        for (byte b : bts) {
            result += byte2HexDigit(b);
        }
        return result;
    }

    public static String bytes2HexDigits(byte[] bts, char delimiter) {
        String result = "";
        if (bts.length == 0) {
            return result;
        }

        result = "";
        for (byte b : bts) {
            result += (byte2HexDigit(b) + delimiter);
        }
        // Each byte is followed by the delimiter and the last delimiter is cut off; e.g. {0x01,
        // 0xAB} with ' ' gives "01 AB".
        return result.substring(0, result.length() - 1);
    }

    public static byte[] hex2Bytes(String hex) {
        // Removes all whitespace, then appends '0' if the length is odd, so "ABC" becomes {0xAB,
        // 0xC0}; a pair that is not hex throws NumberFormatException from parseInt.
        hex = hex.replaceAll("\\s", "");
        int len = hex.length();

        if (len % 2 == 1) {
            len++;
            hex = hex + "0";
        }

        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return data;
    }

    public static int bytes2Integer(byte[] bytes, int offset, int length) {
        int value = 0;
        if (bytes == null || bytes.length < offset + length) {
            return value;
        }

        for (int i = offset; i < (offset + length); i++) {
            // Big-endian: each step shifts in the next byte, so {0x01, 0x02} gives 0x0102 = 258.
            // With more than 4 bytes only the last 4 remain, and a null array or an out-of-range
            // span gives 0.
            value = (value << 8) & 0xFFFFFF00 | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static String int2Hex(int value) {
        String hex = Integer.toHexString(value).toUpperCase(Locale.US);
        // Pads to an even number of digits so the text splits into whole bytes: 5 gives "05" and
        // 0x123 gives "0123".
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        return hex;
    }

    public static String int2HexStr(String decValue) {
        BigInteger bigint = new BigInteger(decValue);
        // No padding is added here: "10" gives "A", and a string that is not a decimal number
        // throws NumberFormatException.
        return bigint.toString(16).toUpperCase(Locale.US);
    }

    public static byte[] mergeBytes(byte[]... bts) {
        int len = 0;
        for (byte[] bt : bts) {
            if (bt == null) {
                continue;
            }
            len += bt.length;
        }

        // Null arrays are skipped. When the total length is 0 (no arrays, or all null or empty)
        // the result is null, not an empty array.
        if (len == 0) {
            return null;
        }

        byte[] out = new byte[len];

        int offset = 0;
        for (byte[] bt : bts) {
            if (bt == null) {
                continue;
            }
            System.arraycopy(bt, 0, out, offset, bt.length);
            offset += bt.length;
        }
        return out;
    }

    public static byte[] getMid(byte[] btSrc, int startPos, int len) {
        if (btSrc == null || btSrc.length < startPos + len) {
            return null;
        }

        byte[] res = new byte[len];
        System.arraycopy(btSrc, startPos, res, 0, len);
        return res;
    }

    public static String bytesToString(byte[] btArr) {
        if (btArr == null) {
            return "";
        }

        StringBuffer scrCode = new StringBuffer();
        for (int i = 0, len = btArr.length; i < len; i++) {
            scrCode.append(String.format("%02X ", btArr[i] & 0xFF));
        }

        String stStr = scrCode.toString();
        if (stStr.length() > 0) {
            stStr = stStr.substring(0, stStr.length() - 1);
        }
        return stStr;
    }

    public static byte[] swapNibble(byte[] btArr) {
        byte[] result = new byte[btArr.length];
        int lastIndex = 0;
        for (byte b : btArr) {
            result[lastIndex] = swapNibble(b);
            lastIndex++;
        }
        return result;
    }

    public static byte swapNibble(byte b) {
        // b >> 4 sign-extends, so the 0x0F mask keeps only the old high nibble; e.g. 0xF1 becomes
        // 0x1F.
        return (byte) ((byte) (b >> 4 & 0x0F) | (byte) (b << 4 & 0xF0));
    }

    public static byte[] xor(byte[] b1, byte[] b2) {
        byte[] result = null;
        // The result takes b1's length. If b2 is shorter the result is null, and any extra bytes
        // in b2 are ignored.
        if (b1.length > b2.length) {
            return result;
        }

        result = new byte[b1.length];
        for (int i = 0; i < b1.length; i++) {
            result[i] = (byte) (b1[i] ^ b2[i]);
        }
        return result;
    }

    public static String xor(String s1, String s2) {
        byte[] b1 = hex2Bytes(s1);
        byte[] b2 = hex2Bytes(s2);
        // If the first hex string is longer, xor returns null and bytes2HexDigits turns that into
        // an empty string.
        return bytes2HexDigits(xor(b1, b2));
    }

    public static void dumpHex(String tag, byte[] arr, int length) {
        byte[] temp = new byte[length];
        System.arraycopy(arr, 0, temp, 0, length);
        bytes2HexDigits(temp, ' ');
    }

    public static long String2Long(String str) {
        if (str == null || str.trim().length() == 0) {
            return 0;
        }

        StringBuffer bx = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            // Keeps only digit characters, so "12-34a" gives 1234 and a sign is never kept;
            // Long.valueOf throws NumberFormatException if the digits overflow a long.
            if (Character.isDigit(str.charAt(i))) {
                bx.append(str.charAt(i));
            }
        }
        if (bx.length() == 0) {
            return 0;
        }
        return Long.valueOf(bx.toString());
    }

    public static int StringToInt(String strValue, int defaultValue) {
        int nRet = 0;
        try {
            // Any failure to parse, including a null or out-of-range string, returns defaultValue.
            nRet = Integer.parseInt(strValue);
        } catch (Exception e) {
            return defaultValue;
        }

        return nRet;
    }
}
