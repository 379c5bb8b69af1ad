// Stand-in for the OneWay ad SDK (mobi.oneway.export), an ad service that no registry here serves:
// only the members this project calls; it makes ads from the placement id and shows nothing real.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class OWFeedAd {
    private final String placementId;

    public OWFeedAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Loads one ad made from the placement id; an empty placement id is an error.
     */
    public void load(OWFeedAdListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            listener.onError(OnewaySdkError.LOAD_ERROR, "placement id is empty");
            return;
        }
        listener.onAdLoad(Collections.<IFeedAd>singletonList(new IFeedAd() {
            @Override
            public String getIconImage() {
                return "oneway/" + placementId + "/icon.png";
            }

            @Override
            public List<String> getImages() {
                return Collections.singletonList("oneway/" + placementId + "/image.png");
            }

            @Override
            public String getTitle() {
                return "OneWay " + placementId;
            }

            @Override
            public void handleAdEvent(ViewGroup view, final OWFeedAdEventListener eventListener) {
                final IFeedAd ad = this;
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        eventListener.onExposured(ad);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                view.setOnClickListener(v -> eventListener.onClicked(ad));
            }
        }));
    }
}
