package com.zalneno.getset;

/**
 * A section header of the side menu. isSection always returns true.
 */
public class ListSection implements Header {

    String sectionTitle;

    public ListSection(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
