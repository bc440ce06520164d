package com.zalneno.getset;

/**
 * One cell of the home grid: a category's title, image URL and number of videos.
 */
public class CategoryForHomePage {

    String categoryTitle;
    String categoryImage;
    Integer totalVideo;

    public CategoryForHomePage(String categoryTitle, String categoryImage, Integer totalVideo) {
        this.categoryTitle = categoryTitle;
        this.categoryImage = categoryImage;
        this.totalVideo = totalVideo;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
