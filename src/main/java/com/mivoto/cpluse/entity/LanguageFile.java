/*
 * Wraps a device's per-language text sets in one list, which is also readable through a getter.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** Language texts of a device. */
public class LanguageFile {
    public List<LanguageEntity> langlist;

    public List<LanguageEntity> getLanglist() { return langlist; }
}
