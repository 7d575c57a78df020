/*
 * Parsed firmware capability reply. Each flag is a string rather than a boolean, so callers
 * compare it with "1". A flag missing from the reply stays null and compares unequal.
 */
package com.mivoto.cpluse.entity;

import java.util.Map;

/** Functions a firmware offers, with per-language switches. */
public class FunctionEntity {
    public Function function;

    public static class Function {
        public Map<String, String> language;
        /** "1": the watch has a metronome; "1": exercises are mapped from the phone's GPS. */
        public String metronomevisible, usephonegps;
        /** "1": the watch measures blood pressure, blood oxygen, temperature (wrist and body), armpit temperature, has glasses or infrared wear detection. */
        public String bloodpressure, bloodoxygen, temperature, armpit, glasses, infrared;
    }
}
