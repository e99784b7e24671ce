/*
 * Records the loading view's measured width and height once, after its first global layout.
 */
package cleaner.core.base.anim;

import android.view.ViewTreeObserver;

import com.pritatix.mobile.widget.RotateLoading;

public class RotateLoadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RotateLoading loading;

    public RotateLoadingLayoutListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once, so later layouts keep the first size.
        RotateLoading.removeLayoutListener(this.loading, this);
        this.loading.viewWidth = this.loading.getMeasuredWidth();
        this.loading.viewHeight = this.loading.getMeasuredHeight();
    }
}
