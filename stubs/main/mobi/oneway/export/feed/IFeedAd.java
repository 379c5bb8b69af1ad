// Stand-in for the OneWay ad SDK (mobi.oneway.export), an ad service that no registry here serves:
// only the members this project calls; it makes ads from the placement id and shows nothing real.
package mobi.oneway.export.feed;

import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;

public interface IFeedAd {
    String getIconImage();

    List<String> getImages();

    String getTitle();

    /**
     * Reports an exposure each time view is attached to a window, and a click on view.
     */
    void handleAdEvent(ViewGroup view, OWFeedAdEventListener listener);
}
