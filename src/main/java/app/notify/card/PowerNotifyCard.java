package app.notify.card;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import app.analytics.UmengAnalytics;
import app.selbera.SelbeRaPopupManager;
import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.splash.SplashActivity;

import java.util.HashMap;

/**
 * Card for notify type 3 that opens function 5 through the splash screen.
 */
public class PowerNotifyCard implements NotifyCardContent {

    public Activity activity;

    public PowerNotifyCard(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.op_save_battery);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SplashActivity.class);
                // NEW_TASK is set because the activity may be shown from outside the app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data open function", 5);
                intent.putExtra("data_enter_outside", true);
                activity.startActivity(intent);
                activity.finish();
                HashMap<String, Object> event_params = new HashMap<>();
                event_params.put("notify_type_new", "3");
                UmengAnalytics.onEvent("click_outer_notify", event_params);
            }
        };
    }

    @Override
    public CharSequence getDetailText() {
        String countStr;
        // powerSaveLevel 1 uses the higher numbers, 35 here and 20% in the alert; any other level
        // uses 25 and 10%.
        if (SelbeRaPopupManager.getInstance().powerSaveLevel == 1) {
            countStr = "35";
        } else {
            countStr = "25";
        }

        String layverStr = activity.getString(R.string.power_lower_detail)
                .replace("%s", countStr);
        SpannableString spannableString = new SpannableString(layverStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF4EA0F8);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.33f);
        // The first match of the count gets the highlight; if it also shows up earlier in the
        // resource text, that earlier copy is highlighted instead. No match gives -1 and setSpan
        // throws.
        int start = layverStr.indexOf(countStr);
        spannableString.setSpan(colorSpan, start, start + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, start, start + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public CharSequence getAlertText() {
        // The detail and alert texts read powerSaveLevel separately, so a level change between the
        // two calls can make them disagree.
        String perStr = SelbeRaPopupManager.getInstance().powerSaveLevel == 1 ? "20%" : "10%";
        String tipsStr = activity.getString(R.string.power_lower)
                .replace("%s", perStr);
        SpannableString spannableString = new SpannableString(tipsStr);
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, tipsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
