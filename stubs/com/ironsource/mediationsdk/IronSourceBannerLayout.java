// Stand-in for the IronSource ad SDK 7 (an ad service; the served SDK no longer has this API): the banner view.
// A click on it is reported to its listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerAdClicked();
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
