/*
 * Opens a fixed website in whichever app handles ACTION_VIEW for its URI, started from the given
 * activity.
 */
package com.dalmetro.omygod;

import android.content.Intent;
import android.net.Uri;

public class Util {

    public static void goToWebsite(BaseActivity activity) {
        String url = "http://www.appstudio.example";

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

}
