package com.mivoto.cpluse.entity;

import java.util.Map;

/** Functions a firmware offers, with per-language switches. */
public class FunctionEntity {
    public Function function;

    public static class Function {
        public Map<String, String> language;
    }
}
