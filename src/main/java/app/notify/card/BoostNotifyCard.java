package app.notify.card;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import app.common.util.helpers.CommonUtils;
import cleaner.core.base.utils.SettingsStore;
import app.analytics.UmengAnalytics;
import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.splash.SplashActivity;

import java.util.HashMap;
import java.util.Random;

/**
 * Card for notify type 1 that opens function 3 through the splash screen.
 */
public class BoostNotifyCard implements NotifyCardContent {

    public Activity activity;

    public BoostNotifyCard(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.boost);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SplashActivity.class);
                // NEW_TASK is set because the activity may be shown from outside the app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data open function", 3);
                intent.putExtra("data_enter_outside", true);
                activity.startActivity(intent);
                // Finishing after startActivity removes the card from the back stack.
                activity.finish();
                // The click success time is written once, on the first click only.
                if (!SettingsStore.isClickSelbeRaSuccess()) {
                    SettingsStore.setClickSelbeRaSuccess(true);
                    long setTime = System.currentTimeMillis();
                    CommonUtils.putValue(SettingsStore.prefs, "click_clean_ram_time", setTime);
                }
                HashMap<String, Object> event_params = new HashMap<>();
                event_params.put("notify_type_new", "1");
                UmengAnalytics.onEvent("click_outer_notify", event_params);
            }
        };
    }

    @Override
    public CharSequence getDetailText() {
        // nextInt(11) + 55 gives a value from 55 to 65, for example "61%".
        String perd = new Random().nextInt(11) + 55 + "%";
        // Only the first "%s" placeholder in the resource needs to match; replace swaps every
        // occurrence.
        String boostStr = activity.getString(R.string.ram_not_enough_detail).replace("%s", perd);
        SpannableString spannableString = new SpannableString(boostStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF4EA0F8);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.33f);
        // indexOf returns the first match, so if the same text appears earlier in the resource the
        // span lands there; a missing match gives -1 and setSpan throws.
        int start = boostStr.indexOf(perd);
        spannableString.setSpan(colorSpan, start, start + perd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, start, start + perd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public CharSequence getAlertText() {
        String tipsStr = activity.getString(R.string.ram_not_enough);
        SpannableString spannableString = new SpannableString(tipsStr);
        // The whole alert is one dark color with no highlighted part.
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, tipsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
