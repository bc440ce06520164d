/*
 * Holds the text, image and count values of one list section, and reports through Header that it
 * is not a section header. It can be built with an integer image and a video count, or with a
 * string image value. Every field can also be set through its setter.
 */
package com.zalneno.getset;

public class ListSectionData implements  Header{

    String title;
    String subTitle;
    String  parsing_cat_image;
    Integer cat_image;
    Integer total_cat_video;
    String categoryId;

    public String getCategoryId() {
        return categoryId;
    }


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    /**
     * Separate from title; no constructor sets it, so it stays null until setCategoryTitle is
     * called.
     */
    String categoryTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public ListSectionData(String title) {
        this.title = title;
    }
    public ListSectionData() {

    }

    public String getParsing_cat_image() {
        return parsing_cat_image;
    }

    public void setParsing_cat_image(String parsing_cat_image) {
        this.parsing_cat_image = parsing_cat_image;
    }

    public Integer getTotal_cat_video() {
        return total_cat_video;
    }

    public void setTotal_cat_video(Integer total_cat_video) {
        this.total_cat_video = total_cat_video;
    }

    public Integer getCat_image() {
        return cat_image;
    }

    public void setCat_image(Integer cat_image) {
        this.cat_image = cat_image;
    }

    /**
     * Leaves parsing_cat_image and categoryId null; the image comes in as an Integer.
     */
    public ListSectionData(String title, String subTitle,Integer image,Integer total_cat_video) {
        this.title = title;
        this.subTitle = subTitle;
        this.cat_image = image;
        this.total_cat_video = total_cat_video;
    }

    /**
     * Leaves cat_image and total_cat_video null, so callers reading those Integers must expect
     * null.
     */
    public ListSectionData(String title, String subTitle,String  parsing_image) {
        this.title = title;
        this.subTitle = subTitle;
        this.parsing_cat_image = parsing_image;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Always false, whichever constructor built the object.
     */
    @Override
    public boolean isSection() {
        return false;
    }
}
