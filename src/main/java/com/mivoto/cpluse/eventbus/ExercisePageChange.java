/*
 * Carries the pager position to show; the constructor sets it once.
 */
package com.mivoto.cpluse.eventbus;

/** Asks the home page to show the pager position page. */
public class ExercisePageChange {
    public int page;

    public ExercisePageChange(int page) {
        this.page = page;
    }
}
