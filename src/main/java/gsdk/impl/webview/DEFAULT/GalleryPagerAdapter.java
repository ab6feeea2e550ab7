package gsdk.impl.webview.DEFAULT;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the gallery, one image fragment each; only the page shown is resumed.
 */
public abstract class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    public GalleryPagerAdapter(FragmentManager fm) {
        // Pages off screen stay at STARTED, so only the image fragment on screen is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
