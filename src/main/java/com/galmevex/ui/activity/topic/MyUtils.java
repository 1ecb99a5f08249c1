package com.galmevex.ui.activity.topic;

import android.app.Activity;
import android.content.Context;

import com.galmevex.ui.activity.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class MyUtils {

    /** Opens the photo preview at position, without delete. The context must be an Activity. */
    public static void imageBrower(Context context, int position, List<String> urls) {
        PhotoPreviewActivity.start((Activity) context, new ArrayList<>(urls), position, false);
    }
}
