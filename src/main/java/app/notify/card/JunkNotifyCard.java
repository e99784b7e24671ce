package app.notify.card;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import app.analytics.UmengAnalytics;
import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.splash.SplashActivity;

import java.util.HashMap;
import java.util.Random;

/**
 * Card for notify type 2 that opens function 1 through the splash screen.
 */
public class JunkNotifyCard implements NotifyCardContent {

    public Activity activity;

    public JunkNotifyCard(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.op_clean);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SplashActivity.class);
                // NEW_TASK is set because the activity may be shown from outside the app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data open function", 1);
                intent.putExtra("data_enter_outside", true);
                activity.startActivity(intent);
                activity.finish();
                HashMap<String, Object> event_params = new HashMap<>();
                event_params.put("notify_type_new", "2");
                UmengAnalytics.onEvent("click_outer_notify", event_params);
            }
        };
    }

    @Override
    public CharSequence getDetailText() {
        // The count is 15 to 65 and the size is 10 to 100 MB, for example "42" and "73MB".
        String countStr = new Random().nextInt(51) + 15 + "";
        String spaceStr = new Random().nextInt(91) + 10 + "MB";

        // "%s" is replaced before "%t" so the count text cannot form a new placeholder; only the
        // size is highlighted.
        String layverStr = activity.getString(R.string.junk_uninstall_detail)
                .replace("%s", countStr);
        String junkStr = layverStr.replace("%t", spaceStr);
        SpannableString spannableString = new SpannableString(junkStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF4EA0F8);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.33f);
        // The size is looked up after both replacements; the count digits cannot match because
        // spaceStr ends in "MB". If no match is found, indexOf gives -1 and setSpan throws.
        int start = junkStr.indexOf(spaceStr);
        spannableString.setSpan(colorSpan, start, start + spaceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, start, start + spaceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public CharSequence getAlertText() {
        String tipsStr = activity.getString(R.string.junk_uninstall);
        SpannableString spannableString = new SpannableString(tipsStr);
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, tipsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
