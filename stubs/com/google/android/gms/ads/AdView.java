// Stand-in for Google Mobile Ads' banner view: a plain View that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdRequest;
import unnamed.AdViewController;

public class AdView extends View implements AdViewController {
    public AdView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
