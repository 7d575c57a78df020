/*
 * Holds the newest firmware's two version numbers and its file name, plus one FirmLang per
 * language that pairs the language with its note text.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** The newest firmware: version numbers, file name and notes by language. */
public class OdmVersion {
    public int ver, testver;
    public String firmwareName;
    public List<FirmLang> describe;

    public static class FirmLang {
        public String language, content;
    }
}
