/*
 * Conversions between hex strings, ints, bytes, binary strings and floats, plus the checks used on
 * device frames. A CRC-16 and a 16-bit byte sum are both emitted low byte first via
 * reverseHexBytes, and a one-byte sum is appended to 16-byte frames. Hex from the int helpers is
 * uppercase and padded to whole bytes; intToPaddedHex then pads or cuts it to a fixed width, which
 * the checksum and binary helpers rely on. All methods are static and keep no state between calls.
 */
package com.mivoto.cpluse.ProductList.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * @description: 实现字符串与16进制的转换，16进制和10进制、byte数组的转换。
 */

public class DigitalTrans {
    /*
     * 将字符串的每个字符编码成16进制数字
     */
    public static String stringToHex(String str) {
        // Each char's code is appended in lowercase hex with no padding, so the width varies per
        // char: 'A' gives "41" but a tab gives "9".
        String text = "";
        for (int i = 0; i < str.length(); i++) {
            text = text + Integer.toHexString(str.charAt(i));
        }
        return text;
    }

    static String text = "";

    /*
     * 按固定长度切分16进制字符串，每段解码成一个字符
     */
    public static String decodeHexChunks(String str, int size) {
        int slength = str.length();
        // Only whole chunks are decoded; a trailing remainder shorter than size is ignored, so
        // "41424" with size 2 gives "AB".
        int decodeNum = slength / size;
        int i = 0, j = 0;
        String decodeString = "";
        for (i = 0, j = i + 1; j <= decodeNum; i++, j++) {
            int num = hexToInt(str.substring(i * size, j * size));
            decodeString += (char) num;
        }
        return decodeString;
    }

    public static int hexToInt(String HexValue) {
        int resultValue = 0;
        String temp = "";
        temp = HexValue;
        temp = temp.toUpperCase();
        int hexLength = temp.length();
        int exposition = 0;
        int loop;
        // Walks from the rightmost digit, weighting each by 16 to the power of its position: "1F"
        // is 15*1 + 1*16 = 31.
        for (loop = hexLength; loop > 0; loop--) {
            int ascii = (int) temp.charAt(loop - 1);
            if (ascii >= 0x30 && ascii <= 0x39) {
                ascii = ascii - 48; //for 0-9
            } else {
                // After uppercasing, 'A'..'F' (65..70) minus 55 give 10..15.
                ascii = ascii - 55; //for A-F
            }
            resultValue = (int) (resultValue + (ascii * Math.pow(16, exposition)));
            exposition++;
        }
        return resultValue;
    }

    public static String intToPaddedHex(int in, int outLen) {
        String hex = Integer.toHexString(in);

        //确保此字符串内有偶数字节
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }

        hex = hex.toUpperCase();
        // Pads or cuts to outLen: 10 with outLen 2 gives "0A", while 0x12C becomes "012C" and is
        // cut to "01" because padLeft keeps the leftmost digits.
        return padLeft(hex, outLen);
    }

    public static String intToHex(int in) {
        // Negative input yields the full 8-digit two's complement, so -1 gives "FFFFFFFF".
        String hex = Integer.toHexString(in);
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;//确保此字符串内有偶数字节
        }
        hex = hex.toUpperCase();
        return hex;
    }

    public static String longToHex(long in) {
        String hex = Long.toHexString(in);
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;//确保此字符串内有偶数字节
        }
        hex = hex.toUpperCase();
        return hex;
    }

    public static String padLeft(String hex, int outLen) {
        String t = "";

        // 将头部补零
        for (int i = 0; i < outLen - hex.length(); i++) {
            t = "0" + t;
        }

        t += hex;

        // Keeps the leftmost outLen chars, so a longer hex loses its low digits rather than its
        // high ones.
        t = t.substring(0, outLen);

        return t;
    }

    /**
     * Hex value to byte array
     *
     * @param hexString The encoded string参数
     * @return Encoded byte array byte[]
     * @throw IllegalArgumentException hexString长度为奇数时抛出
     */
    public static final byte[] hexToBytes(String hexString)
            throws IllegalArgumentException {
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hexString.toCharArray();
        byte[] b = new byte[hexString.length() / 2];
        // i advances twice per pass, once inside the pair read and once in the loop header, while
        // j counts output bytes: "0A1F" gives {0x0A, 0x1F}.
        for (int i = 0, j = 0, l = hexString.length(); i < l; i++, j++) {
            String swap = "" + arr[i++] + arr[i];
            // parseInt throws NumberFormatException on a non-hex pair; "FF" becomes 255 and then
            // the byte -1.
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = new Integer(byteint).byteValue();
        }
        return b;
    }


    /**
     * @param b byte
     *          将字节型转为hex
     * @return Return a hex value to String.
     */
    public static String bytes2Hex(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops sign extension, so the byte -1 becomes "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() % 2 == 1) {
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret.toUpperCase();
    }


    /*
     * 高低互换：按字节反转16进制字符串的顺序（大小端互换）
     */
    public static String reverseHexBytes(String hexStr) {

        StringBuffer sb = new StringBuffer();
        // Each two-char pair is inserted at the front, reversing byte order: "1234" gives "3412";
        // a trailing odd char is dropped.
        for (int i = 0, j = i + 2; i < hexStr.length() / 2; i++, j += 2) {
            sb.insert(0, (hexStr.substring((j - 2), j)));
        }

        return sb.toString();
    }

    public static String padToEvenLength(String hexStr) {//补齐成偶数字节
        if (hexStr.length() % 2 == 1) {
            hexStr = "0" + hexStr;//确保此字符串内有偶数字节
        }
        return hexStr;
    }

    /*
     * 添加校验字节
     */
    public static String appendCheckByte(String hexStr1, String hexStr2) {
        String str = hexStr1 + hexStr2;
        int sum = 0;
        // Sums exactly the first 15 bytes (30 hex chars) of the joined string, so it needs at
        // least 30 chars. Anything past byte 15 stays in the result but is not summed.
        for (int i = 0; i < 15; i++) {
            sum += hexToInt(str.substring(i * 2, (i + 1) * 2));
        }
        int check = sum & 0xFF;//去除高位,取低8位
        return str + intToHex(check);
    }


    public static byte[] readFileBytes(String path) throws IOException {
        // Reads in 1024-byte chunks until end of stream and returns the whole file; the
        // available() count is only printed to standard output.
        BufferedInputStream bufferedinputstream = new BufferedInputStream(new FileInputStream(new File(path)));

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(1024);

        System.out.println("Available bytes:" + bufferedinputstream.available());

        byte buffer[] = new byte[1024];
        int len;
        while ((len = bufferedinputstream.read(buffer)) != -1) {
            bytearrayoutputstream.write(buffer, 0, len);
        }
        bufferedinputstream.close();
        return bytearrayoutputstream.toByteArray();
    }


    /**
     * @param hex 十六进制32数，如：0x42460000
     * @return 转换成浮点数，如：50.0
     */
    public static float hexToFloat(String hex) {
        // BigInteger accepts any 32-bit pattern and intValue keeps the low 32 bits, so a sign-bit
        // value such as "C2480000" reads as -50.0.
        return Float.intBitsToFloat(new BigInteger(hex, 16).intValue());
    }

    /*
     * 用CRC校验算法对原16进制字符串进行校验，并返回校验后的新的16进制字符串
     *
     * @param hexString（不带0x的）
     * @return
     */
    public static String crc16Hex(String hexString) {
        //对十六进制字符串进行CRC算法校验
        byte[] bytes = hexToBytes(hexString);
        // calcCrc16 stays within 16 bits, so four digits always hold it; the swap then puts the
        // low byte first, so 0x4B37 becomes "374B".
        int checkInt = calcCrc16(bytes);
        String checkStr = intToPaddedHex(checkInt, 4);
        //交换字节顺序
        checkStr = reverseHexBytes(checkStr);
        return checkStr;
    }

    /**
     * Gives the same result as the String overload, without the hex-to-bytes step.
     */
    public static String crc16Hex(byte[] bytes) {
        return reverseHexBytes(intToPaddedHex(calcCrc16(bytes), 4));
    }

    /** CRC-16/MODBUS: init 0xFFFF, reflected polynomial 0xA001. */
    public static int calcCrc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            // Each byte enters the low 8 bits and is shifted out bit by bit; an empty array
            // returns the initial 0xFFFF.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }

    /** The 16-bit sum of all bytes, low byte first. */
    public static String odmCheckSum(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        // Masking to 16 bits drops overflow before the byte swap: bytes 0x12 and 0x22 sum to 0x34,
        // written "0034" and returned as "3400".
        return reverseHexBytes(intToPaddedHex(sum & 0xFFFF, 4));
    }

    /** A 16-byte DATA frame: cmd, the data padded with zeros to 14 bytes, and the check byte. */
    public static String getZnsbCommand(String cmd, String data) {
        StringBuilder sb = new StringBuilder(data);
        // Data is right-padded with zeros to 28 hex chars and is never cut. With a one-byte cmd
        // this gives the 15 bytes appendCheckByte sums: cmd "01" with data "02" sums to 3, so the
        // frame ends in "03".
        while (sb.length() < 28) {
            sb.append('0');
        }
        return appendCheckByte(cmd, sb.toString());
    }

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        // Throws IndexOutOfBoundsException when begin+count runs past the end of src.
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    public static byte[] unitByteArray(byte[] first, byte[] second) {
        byte[] bs = new byte[first.length + second.length];
        System.arraycopy(first, 0, bs, 0, first.length);
        System.arraycopy(second, 0, bs, first.length, second.length);
        return bs;
    }

    /** n in binary, zero-padded to bits digits. */
    public static String decimal2binary(int n, int bits) {
        StringBuilder sb = new StringBuilder(Integer.toBinaryString(n));
        // Only pads; a value longer than bits is returned whole, and a negative n gives all 32
        // bits.
        while (sb.length() < bits) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** A binary string (a multiple of 8 digits) as hex, two digits per byte. */
    public static String binaryString2hexString(String bin) {
        StringBuilder sb = new StringBuilder();
        // Only full 8-digit groups are converted: "0000101011111111" gives "0AFF".
        for (int i = 0; i + 8 <= bin.length(); i += 8) {
            sb.append(intToPaddedHex(Integer.parseInt(bin.substring(i, i + 8), 2), 2));
        }
        return sb.toString();
    }

    /** Hex as binary, eight digits per byte. */
    public static String hexStringToBinary(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            // Each hex pair becomes eight digits, so "0A" gives "00001010"; a trailing odd char is
            // ignored.
            sb.append(decimal2binary(Integer.parseInt(hex.substring(i, i + 2), 16), 8));
        }
        return sb.toString();
    }
}
