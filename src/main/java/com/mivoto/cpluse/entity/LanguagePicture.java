/*
 * Wraps a device's per-language picture sets in the same shape as the text sets, reusing
 * LanguageEntity.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** Language pictures of a device. */
public class LanguagePicture {
    public List<LanguageEntity> langlist;

    public List<LanguageEntity> getLanglist() { return langlist; }
}
