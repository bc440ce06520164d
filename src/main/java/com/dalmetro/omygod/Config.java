/*
 * Shared server endpoints and static state that several screens read and write. The request URLs
 * end in "?" so that callers can append query parameters directly, as CommonActivity does.
 */
package com.dalmetro.omygod;

import com.zalneno.getset.ListSectionData;

import java.util.ArrayList;

public class Config {	
    public final static String MAIN_LINK = "http://www.media-portal.example/admin/json/";
    public final static String DRAWER_LINK = MAIN_LINK + "getCategories.php";
    public final static String CATEGORY_DETAIL_LINK = MAIN_LINK+"getContents.php?";
    public final static String UPDATE_VIEWERS = MAIN_LINK+"updateViewer.php?";
    public final static String ABOUT_US_LINK = "http://www.media-portal.example/about-us/";
    public final static String ABOUT_PRIVACY_POLICY = "http://www.media-portal.example/privacy-policy/";
    public final static String ABOUT_TERMS_AND_CONDITIONS = "http://www.media-portal.example/terms-condition/"; 

    public static int lastSelectedPos = 0;
    /**
     * Set when an item is tapped and read by the view-count task when it runs.
     */
    public static int VIDEO_ID = 0;
    public static boolean DOWNLOAD_COMPLETE = false;
    public static String LAST_FRAGMENT = "";
    public static String CATEGORY_ID = "";
    
    /**
     * One list shared by every screen that reads it; it is never copied here.
     */
    public static ArrayList<ListSectionData> copyParsingData = new ArrayList<ListSectionData>();
}
