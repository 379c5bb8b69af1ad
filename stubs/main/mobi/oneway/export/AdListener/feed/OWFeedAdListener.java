// Stand-in for the OneWay ad SDK (mobi.oneway.export), an ad service that no registry here serves:
// only the members this project calls; it makes ads from the placement id and shows nothing real.
package mobi.oneway.export.AdListener.feed;

import java.util.List;

import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public interface OWFeedAdListener {
    void onAdLoad(List<IFeedAd> list);

    void onError(OnewaySdkError error, String message);
}
