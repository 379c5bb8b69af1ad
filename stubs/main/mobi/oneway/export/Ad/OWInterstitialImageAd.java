// Stand-in for the OneWay ad SDK (mobi.oneway.export), an ad service that no registry here serves:
// only the members this project calls; it makes ads from the placement id and shows nothing real.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;

public class OWInterstitialImageAd extends OWInterstitialAd {
    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        super(activity, placementId, listener);
    }
}
