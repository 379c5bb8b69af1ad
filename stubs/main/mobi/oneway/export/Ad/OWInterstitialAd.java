// Stand-in for the OneWay ad SDK (mobi.oneway.export), an ad service that no registry here serves:
// only the members this project calls; it makes ads from the placement id and shows nothing real.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.text.TextUtils;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * A full-screen ad: loadAd makes it ready, show plays it once; after destory it reports nothing.
 */
public class OWInterstitialAd {
    protected OWInterstitialAdListener listener;
    private final String placementId;
    private boolean ready;

    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(placementId)) {
            listener.onSdkError(OnewaySdkError.LOAD_ERROR, "placement id is empty");
            return;
        }
        ready = true;
        listener.onAdReady();
    }

    public void show(Activity activity) {
        if (listener == null || !ready) {
            return;
        }
        ready = false;
        listener.onAdShow();
        played();
        listener.onAdClose();
    }

    /**
     * Between the ad's show and its close.
     */
    protected void played() {
    }

    public void destory() {
        listener = null;
    }
}
