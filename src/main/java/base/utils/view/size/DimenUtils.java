package base.utils.view.size;

import android.content.res.Resources;

public class DimenUtils {
    /** Ad width in px: the screen width less {@code count} margins of {@code marginDp} each. */
    public static int calculateAdWidth(float marginDp, int count, int screenWidthPx) {
        // Truncates toward zero. For example, 2 margins of 16 dp at density 3 on 1080 px give 1080
        // - 96 = 984.
        return (int) (screenWidthPx - marginDp * count * Resources.getSystem().getDisplayMetrics().density);
    }
}
