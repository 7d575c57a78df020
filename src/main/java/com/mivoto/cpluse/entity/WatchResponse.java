/*
 * Describes one store watch face by its ids, counts and links; every field also has a getter.
 */
package com.mivoto.cpluse.entity;

import java.util.Map;

/** A watch face of the store; name and describe are keyed by language. */
public class WatchResponse {
    public int id, size, downloadNum;
    /**
     * The values are typed Object, so a reader casts each language's entry to the type it expects.
     */
    public Map<String, Object> name, describe;
    public String preview, resource;

    public int getId() { return id; }
    public int getSize() { return size; }
    public int getDownloadNum() { return downloadNum; }
    public Map<String, Object> getName() { return name; }
    public Map<String, Object> getDescribe() { return describe; }
    public String getPreview() { return preview; }
    public String getResource() { return resource; }
}
