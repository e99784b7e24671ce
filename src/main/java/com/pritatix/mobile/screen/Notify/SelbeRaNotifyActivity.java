/*
 * start opens the popup from the app context as a new task and passes notify_type. onCreate picks
 * a card for that type and fills the title, alert and detail text from it. It wires the action
 * button to the card's listener and the close icon to SelbeRaNotifyClickListener.
 * PopupState.active stays true from onCreate until onDestroy, so other code can tell that the
 * popup is showing.
 */
package com.pritatix.mobile.screen.Notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.notify.card.BoostNotifyCard;
import app.notify.card.JunkNotifyCard;
import app.notify.card.NotifyCardContent;
import app.notify.card.PowerNotifyCard;
import app.notify.card.SelbeRaNotifyClickListener;
import cleaner.core.base.utils.PopupState;
import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.R;

import org.litepal.LitePalApplication;

/**
 * Outer popup card: 1 boost (RAM low), 2 junk (app removed), 3 power (battery low).
 */
public class SelbeRaNotifyActivity extends AppCompatActivity {
    public int notifyType;
    public NotifyCardContent content;

    public static void start(int notifyType) {
        Context context = LitePalApplication.getContext();
        Intent intent = new Intent(context, SelbeRaNotifyActivity.class);
        // NEW_TASK is required when starting from a non-Activity context; CLEAR_TOP closes
        // anything above an existing instance in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notify_type", notifyType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selbera_notify);
        PopupState.active = true;
        // A missing extra defaults to 1; any value other than 2 or 3, such as 0 or 5, also falls
        // through to the boost card.
        notifyType = getIntent().getIntExtra("notify_type", 1);
        if (notifyType == 2) {
            content = new JunkNotifyCard(this);
        } else if (notifyType == 3) {
            content = new PowerNotifyCard(this);
        } else {
            content = new BoostNotifyCard(this);
            // Only the boost case records setShowSelbeRaSuccess(true).
            SettingsStore.setShowSelbeRaSuccess(true);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(content.getTitle());
        ((TextView) findViewById(R.id.tv_alert)).setText(content.getAlertText());
        ((TextView) findViewById(R.id.tv_detail)).setText(content.getDetailText());
        findViewById(R.id.btn_action).setOnClickListener(content.getClickListener());
        findViewById(R.id.iv_close).setOnClickListener(new SelbeRaNotifyClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopupState.active = false;
    }
}
