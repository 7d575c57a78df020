/*
 * Pairs a language name with its key-to-text map, which keeps insertion order.
 */
package com.mivoto.cpluse.entity;

import java.util.LinkedHashMap;

/** Texts of one language: key to text. */
public class LanguageEntity {
    public String language;
    public LinkedHashMap<String, String> file;
}
