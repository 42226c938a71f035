package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the StartApp banner (no ad service is rebuilt here): a plain, empty view.
 */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
