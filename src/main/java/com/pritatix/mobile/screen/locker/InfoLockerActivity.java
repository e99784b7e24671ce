/*
 * Lock-screen activity shown above the keyguard, holding a two-page ViewPager. Its pages are the
 * ad fragment and an info fragment given type 2. It opens on the info page, and page changes go to
 * a LockerPageListener that is given this activity. Every finish sends a USER_PRESENT_ACTION
 * broadcast limited to this package.
 */
package com.pritatix.mobile.screen.locker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.locker.pager.LockerPageListener;

import com.pritatix.mobile.R;
import com.pritatix.mobile.adapter.CustomFragmentPagerAdapter;
import com.pritatix.mobile.screen.main.info.FragmentInfo;

import org.litepal.LitePalApplication;

/**
 * Lock-screen page: the native ad on page 0 and the date/news page (FragmentInfo type 2) on page 1;
 * swiping to page 0 unlocks.
 */
public class InfoLockerActivity extends AppCompatActivity {
    public static final String USER_PRESENT_ACTION = "com.pritatix.mobile.action.INFO_LOCK_USER_PRESENT";
    public boolean showingCachedAd;
    public LockerNativeAdFragment adFragment;

    /**
     * The start uses the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required.
     */
    public static void launch() {
        Context context = LitePalApplication.getContext();
        Intent intent = new Intent(context, InfoLockerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_info_locker);
        adFragment = new LockerNativeAdFragment();
        FragmentInfo infoFragment = new FragmentInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        infoFragment.setArguments(bundle);
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        // Order matters: adFragment is index 0 and infoFragment is index 1, the page that
        // setCurrentItem(1) opens on.
        adapter.fragments.add(adFragment);
        adapter.fragments.add(infoFragment);
        ViewPager viewPager = findViewById(R.id.vp_locker);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new LockerPageListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // setPackage limits delivery to receivers in this app. The broadcast goes out on every
        // finish, whatever caused it.
        sendBroadcast(new Intent(USER_PRESENT_ACTION).setPackage(getPackageName()));
    }
}
