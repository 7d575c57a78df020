/*
 * Serializable alarm, so it can travel in an Intent or Bundle as one object. The time is kept as a
 * string.
 */
package com.mivoto.cpluse.entity;

import java.io.Serializable;

/** An alarm of the watch; repeat bit 0 = Monday ... bit 6 = Sunday. */
public class Clock implements Serializable {
    /**
     * repeat 1 means Monday only. 65 (bits 0 and 6) means Monday and Sunday. 0 sets no day.
     */
    public int serial, repeat;
    public String time;
    public boolean isEnable;

    public void setEnable(boolean enable) { isEnable = enable; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public void setRepeat(int repeat) { this.repeat = repeat; }
}
