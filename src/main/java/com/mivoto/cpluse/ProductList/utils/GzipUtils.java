/*
 * Serializes an object with Java serialization through a GZIP stream into a byte array, and runs
 * the chain in reverse to rebuild it. The bytes gzipObject returns are the input gunzipToObject
 * expects. Errors are printed and turn into a null result instead of being thrown.
 */
package com.mivoto.cpluse.ProductList.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * @description: 使用GZIPOutputStream和GZIPInputStream进行压缩与解压缩
 */

public class GzipUtils {

    /*
     * Object兼容性强,所有对象的父类
     */
    //解压字节数组到Object
    public static Object gunzipToObject(byte[] binaryObj) {
        Object obj = null;
        try {
            //解压的数据,通过ByteArrayInputStream流对象binaryObj字节数组获取
            ByteArrayInputStream baInStream = new ByteArrayInputStream(binaryObj);
            //解压流
            GZIPInputStream gzinstream = new GZIPInputStream(baInStream);
            //对象流从解压流读入
            ObjectInputStream obinstream = new ObjectInputStream(gzinstream);
            // Reads one object; a missing class, malformed data or non-GZIP input is caught below
            // and yields null.
            obj = obinstream.readObject();
            obinstream.close();
            gzinstream.close();
            baInStream.close();
        } catch (ClassNotFoundException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        }
        return obj;
    }

    //压缩Object为byte数组
    public static byte[] gzipObject(Object object) {
        try {
            byte[] byteObj = null;
            try {
                //用于装压缩后的数据
                ByteArrayOutputStream baOutStream = new ByteArrayOutputStream();
                //存储将产生的压缩数据
                GZIPOutputStream gzoutstream = new GZIPOutputStream(baOutStream);
                //通过Object流从压缩流写到baOutStream中
                ObjectOutputStream objoutstream = new ObjectOutputStream(gzoutstream);
                //压缩object
                objoutstream.writeObject(object);
                objoutstream.flush();
                // Closing the object and GZIP streams before toByteArray finishes the deflater and
                // writes the GZIP trailer; reading the array earlier would give incomplete data.
                objoutstream.close();
                gzoutstream.close();
                //压缩后返回byte字节数组
                byteObj = baOutStream.toByteArray();
                baOutStream.close();
            } catch (Exception e) {
                // Any failure here, such as an object that is not Serializable, leaves byteObj
                // null.
                e.printStackTrace();
            }
            return byteObj;
        } finally {

        }
    }
}
