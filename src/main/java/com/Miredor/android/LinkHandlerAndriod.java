/*
 * Opens a link by passing the parsed URI to the launcher activity as an ACTION_VIEW intent,
 * letting Android choose the app that handles it.
 */
package com.Miredor.android;

import android.content.Intent;
import android.net.Uri;

import com.Miredor.LinkHandler;

public class LinkHandlerAndriod implements LinkHandler {
    AndroidLauncher activity;
    public LinkHandlerAndriod(AndroidLauncher mainActivity){
        activity = mainActivity;
    }
    @Override
    public void openLink(String link){
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
