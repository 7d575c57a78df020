/*
 * One account's smart-glasses record for a date. It holds three daily counts plus a detail map
 * behind each count, with a getter and setter for every field so it can be read and written as a
 * bean. isUpLoad is an int flag kept alongside the data.
 */
package com.mivoto.cpluse.entity;

import java.util.Map;

/** One day of the smart glasses: counts and their detail by hour. */
public class GlassEntity {
    public String account, date;
    public int nearby, lowhead, lowlight, isUpLoad;
    /**
     * Each map holds the per-hour detail behind the matching count above. The maps are null until
     * set, so callers must check before iterating. The maps are not checked against the counts.
     */
    public Map<Integer, Integer> nearbyDetail, lowheadDetail, lowlightDetail;

    public String getAccount() { return account; }
    public String getDate() { return date; }
    public int getNearby() { return nearby; }
    public int getLowhead() { return lowhead; }
    public int getLowlight() { return lowlight; }
    public int getIsUpLoad() { return isUpLoad; }
    public Map<Integer, Integer> getNearbyDetail() { return nearbyDetail; }
    public Map<Integer, Integer> getLowheadDetail() { return lowheadDetail; }
    public Map<Integer, Integer> getLowlightDetail() { return lowlightDetail; }
    public void setAccount(String account) { this.account = account; }
    public void setDate(String date) { this.date = date; }
    public void setNearby(int nearby) { this.nearby = nearby; }
    public void setLowhead(int lowhead) { this.lowhead = lowhead; }
    public void setLowlight(int lowlight) { this.lowlight = lowlight; }
    public void setIsUpLoad(int isUpLoad) { this.isUpLoad = isUpLoad; }
    public void setNearbyDetail(Map<Integer, Integer> nearbyDetail) { this.nearbyDetail = nearbyDetail; }
    public void setLowheadDetail(Map<Integer, Integer> lowheadDetail) { this.lowheadDetail = lowheadDetail; }
    public void setLowlightDetail(Map<Integer, Integer> lowlightDetail) { this.lowlightDetail = lowlightDetail; }
}
