package com.zalneno.getset;

/**
 * Add Header Detection.
 */
public interface Header {

    /**
     * True when the row is a section header rather than an item.
     */
    boolean isSection();
}
