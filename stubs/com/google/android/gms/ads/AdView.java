/* Stand-in for the Google Mobile Ads SDK, which is not to be had here: no ad server, blank ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner slot that inflates from the layouts; with no ad server it stays blank. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the SDK fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
