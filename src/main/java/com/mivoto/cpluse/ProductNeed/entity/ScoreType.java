/*
 * Nests two enums: six step levels in twenties, and one sleep constant.
 */
package com.mivoto.cpluse.ProductNeed.entity;

public class ScoreType {

    public enum StepType{
        STEP_0, STEP_20, STEP_40, STEP_60,STEP_80, STEP_100
    }

    public enum SleepType{
        SLEEP_

    }

}
