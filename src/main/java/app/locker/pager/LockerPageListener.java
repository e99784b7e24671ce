package app.locker.pager;

import androidx.viewpager.widget.ViewPager;

import com.pritatix.mobile.screen.locker.InfoLockerActivity;
import com.pritatix.mobile.screen.locker.LockerNativeAdFragment;

/**
 * Page listener for the locker pager; only page selection acts, the scroll callbacks are left
 * empty.
 */
public class LockerPageListener implements ViewPager.OnPageChangeListener {

    public final InfoLockerActivity lockerActivity;

    public LockerPageListener(InfoLockerActivity lockerActivity) {
        this.lockerActivity = lockerActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping back to page 0 closes the locker when the ad shown came from cache or the ad
        // fragment reports a failed load.
        if (position == 0) {
            if (lockerActivity.showingCachedAd
                    || (lockerActivity.adFragment != null && lockerActivity.adFragment.adLoadFailed
                    )) {
                lockerActivity.finish();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
