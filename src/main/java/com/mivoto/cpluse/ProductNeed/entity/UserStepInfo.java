/*
 * Declares six private fields; the class defines no constructors or methods.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.util.Date;

public class UserStepInfo {
   private int stepId;
   private Date stepData;
   private int userName;
   private int uId;
   private int  stepNum;
   private long  timestampe;
}
