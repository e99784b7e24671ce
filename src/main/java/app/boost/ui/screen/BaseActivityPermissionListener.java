/*
 * Wraps a base activity as a permission dialog listener, keeping the activity in a final field and
 * adding no callback code.
 */
package app.boost.ui.screen;

import com.pritatix.mobile.dialog.DialogAskPermission;
import com.pritatix.mobile.screen.BaseActivity;

public class BaseActivityPermissionListener implements DialogAskPermission.PermissionDialogListener{
    public final BaseActivity activity;

    public BaseActivityPermissionListener(BaseActivity activity) {
        this.activity = activity;
    }

}
