/*
 * A preference whose row is a banner ad instead of a title and summary. On the first view request,
 * onCreateView builds a centered vertical LinearLayout holding a BANNER-size AdView and starts
 * loading the ad. It keeps that container, so later requests reuse the same view and ad.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.content.Context;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdPreference extends Preference {

    /**
     * adView and container are null until the first onCreateView; a non-null container means the
     * view is already built.
     */
    private AdView adView;
    private Context context;
    private LinearLayout container;

    public BannerAdPreference(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        adView = null;
        container = null;
    }

    protected void onBindView(View view) {
        super.onBindView(view);
    }


    protected View onCreateView(ViewGroup parent) {
        // Only the first call builds anything; later calls return the cached container, so each
        // instance requests its ad once.
        if (container == null) {
            adView = new AdView(context);

            String bannerAdId = context.getResources().getString(R.string.bannerAd);
            container = new LinearLayout(context);

            // With a unit id of "0", the container stays empty.
            if (!bannerAdId.equals("0")) {
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(bannerAdId);

                container.setGravity(Gravity.CENTER);
                container.setOrientation(LinearLayout.VERTICAL);

                // The banner fills the row's width, and its height wraps to the ad.
                ViewGroup.LayoutParams fullParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(adView, fullParams);

                adView.loadAd(new AdRequest.Builder().build());
            }
        }

        return container;
    }
}
