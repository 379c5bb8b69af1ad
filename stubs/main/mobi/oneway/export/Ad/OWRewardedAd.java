// Stand-in for the OneWay ad SDK (mobi.oneway.export), an ad service that no registry here serves:
// only the members this project calls; it makes ads from the placement id and shows nothing real.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

/**
 * A rewarded ad reports that it was watched to the end before it closes.
 */
public class OWRewardedAd extends OWInterstitialAd {
    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(activity, placementId, listener);
    }

    @Override
    protected void played() {
        ((OWRewardedAdListener) listener).onAdFinish();
    }
}
