/*
 * Carries the new connection text, which the constructor sets and getText returns.
 */
package com.mivoto.cpluse.eventbus;

/** A new connection text for the device page. */
public class ConnectStateText {
    public String text;

    public ConnectStateText(String text) {
        this.text = text;
    }

    public String getText() { return text; }
}
