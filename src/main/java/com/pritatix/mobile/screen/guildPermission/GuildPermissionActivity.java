/*
 * Opens over a system settings screen, with the settings action passed as an extra, and shows a
 * guide text chosen from that action; tapping the text closes it.
 */
package com.pritatix.mobile.screen.guildPermission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;

/**
 * Guide shown over a settings screen: tells what to switch on there; a tap closes it.
 */
public class GuildPermissionActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public static void start(Context context, String settingsAction) {
        // The extra key must match the one onCreate reads.
        context.startActivity(new Intent(context, GuildPermissionActivity.class).putExtra("settings action", settingsAction));
    }

    /** What to switch on in the settings screen opened with this action. */
    public static String describe(Context context, String settingsAction) {
        // The action string picks the text; any action not listed, including unknown ones, gets
        // the write-settings guide. A null action throws, as any switch on a null String does.
        switch (settingsAction) {
            case "android.settings.USAGE_ACCESS_SETTINGS":
                return context.getString(R.string.guide_usage_access);
            case "android.settings.action.MANAGE_OVERLAY_PERMISSION":
                return context.getString(R.string.guide_overlay);
            case "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS":
                return context.getString(R.string.guide_notification_access);
            default:
                return context.getString(R.string.guide_write_settings);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_permission);
        ButterKnife.bind(this);
        // The extra must be present, since a missing one reaches describe as null.
        tvContent.setText(describe(this, getIntent().getStringExtra("settings action")));
        tvContent.setOnClickListener(v -> finish());
    }
}
