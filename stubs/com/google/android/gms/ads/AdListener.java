// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the callbacks an app overrides.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
