/*
 * Holds one exercise's type and status codes as public ints.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.io.Serializable;

public class ExerciseMode implements Serializable {
    public int type;//0：健走；1：跑步；2：骑行；3：游泳；4：跳绳；5：户外跑；6：健身；7：登山；9：瑜伽；10：羽毛球
    public int status;//1：有信号；2：开始；3：暂停；4：结束
}
