/*
 * Callbacks for transfers from the band. Split picture packets and loop-back test packets arrive
 * as command strings. Language files arrive as a name plus bytes. Picture progress arrives as a
 * name, a 0–100 percent value, a completion flag and a message.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IDataReceiveCallBack {

    /**
     * 手机分包的数据
     * @param value 蓝牙命令
     */
    void onReceivePicPackage(String value );

    /**
     * 手机收发性能测试包数据
     * @param value 蓝牙指令
     */
    void onReceiveBackPackage(String value);


    /**
     * 收取语言文件
     *
     * @param name 文件名
     * @param result 收取的数据
     */
    void onReceiveLanguagePicture(String name, byte[] result);


    /**
     * @param name 收到的图片名字
     * @param progress 当前进度0-100
     * @param isSuccess 图片是否接收完成  自定义字体开始 1 字体结束 2
     * @param message 提示消息
     */
    void onReceivePictureName(String name, int progress, boolean isSuccess, String message);

}
