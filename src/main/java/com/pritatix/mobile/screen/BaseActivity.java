/*
 * Routes a chosen Config.FUNCTION to the screen that performs it, first asking for whatever
 * runtime or special access that screen needs. Each request method replaces pendingActions with
 * one callback, then either runs it at once when access is already held or shows
 * DialogAskPermission. That dialog opens a system settings page under a request code, and
 * onActivityResult or onRequestPermissionsResult runs the stored callbacks once the matching check
 * passes. Every instance is added to CleanMasterApp.activityList in onCreate and removed in
 * onDestroy. setContentView also wires an optional back button and status-bar padding.
 */
package com.pritatix.mobile.screen;

import core.system.device.permission.PermissionUtils.SpecialAccess;
import app.common.util.helpers.CommonUtils;
import cleaner.core.base.utils.PopupState;
import cleaner.core.base.utils.SettingsStore;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.R;
import com.pritatix.mobile.dialog.DialogAskPermission;
import com.pritatix.mobile.lock.activities.main.SplashLockActivity;
import com.pritatix.mobile.screen.antivirus.AntivirusActivity;
import com.pritatix.mobile.screen.appManager.AppManagerActivity;
import com.pritatix.mobile.screen.cleanNotification.NotificationCleanActivity;
import com.pritatix.mobile.screen.cleanNotification.NotificationCleanGuildActivity;
import com.pritatix.mobile.screen.cleanNotification.NotificationCleanSettingActivity;
import com.pritatix.mobile.screen.gameboost.GameBoostActivity;
import com.pritatix.mobile.screen.guildPermission.GuildPermissionActivity;
import com.pritatix.mobile.screen.junkfile.JunkFileActivity;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.screen.smartCharger.SmartChargerActivity;
import com.pritatix.mobile.screen.splash.SplashActivity;
import com.pritatix.mobile.screen.wechatclean.WeChatJunkScanActivity;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.service.NotificationListener;
import com.pritatix.mobile.utils.Config;
import com.zbcc.ads.intent.ActivityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.litepal.LitePalApplication;

public class BaseActivity extends AppCompatActivity {
   /**
    * Found by id in setContentView; null when the layout has no such view, so uses must check it.
    */
   public ImageView backButton;
   /**
    * Gets top padding equal to the status bar height; null when the layout lacks
    * R.id.layout_padding.
    */
   public View paddingLayout;
   /**
    * Callbacks waiting for access. The methods here clear it before adding, so they leave at most
    * one entry. The result handlers call the entries without removing them, so a callback can run
    * again on a later matching result.
    */
   public List<Callable<Void>> pendingActions = new ArrayList<>();

   /**
    * With a function, passes its id, copies the caller's "data_enter_outside" flag and records the
    * use time unless the caller is MainActivity. A null function opens ResultAcitvity with no
    * extras.
    */
   public void openResultScreen(Config.FUNCTION function) {
      Intent intent = new Intent(this, ResultAcitvity.class);
      if (function != null) {
         intent.putExtra("data open result screen", function.id);
         intent.putExtra("data_enter_outside", this.getIntent().getBooleanExtra("data_enter_outside", false));
         if (!(this instanceof MainActivity)) {
            SettingsStore.setLastUsedTime(function);
         }
      }

      this.startActivity(intent);
      // Clears the flag after forwarding it, so a later launch from this same intent does not pass
      // it again.
      this.getIntent().putExtra("data_enter_outside", false);
   }

   /**
    * Uses the application context, which needs NEW_TASK; CLEAR_TOP removes activities above an
    * existing MainActivity in that task. The launch goes through ActivityUtils.hookJumpActivity
    * rather than startActivity.
    */
   public void returnToMain(Config.FUNCTION function) {
      Intent intent = new Intent(LitePalApplication.getContext(), MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      if (function != null) {
         intent.putExtra("data open result screen", function.id);
      }

      intent.putExtra("enter_after_home", true);
      ActivityUtils.hookJumpActivity(LitePalApplication.getContext(), intent);
   }

   /**
    * Calls every stored callback in order; an exception from one is printed and the rest still
    * run. The list is left as is.
    */
   public void runPendingActions() {
      Iterator<Callable<Void>> iterator = this.pendingActions.iterator();

      while(iterator.hasNext()) {
         Callable<Void> pendingAction = iterator.next();

         try {
            pendingAction.call();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   // Finishes through the superclass, bypassing any override of finish().
   public final void callSuperFinish() {
      super.finish();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request codes 112 to 115 come from the settings pages opened for usage, overlay,
      // notification and write-settings access. The result code is ignored: access is checked
      // again directly, and callbacks run only if it is now held.
      super.onActivityResult(requestCode, resultCode, data);
      switch(requestCode) {
      case 112:
         if (SpecialAccess.hasUsageAccess(this)) {
            this.runPendingActions();
         }
         break;
      case 113:
         // Settings.canDrawOverlays exists only from API 23; below that requestOverlayPermission
         // runs its action directly and never sends code 113.
         if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)) {
            this.runPendingActions();
         }
         break;
      case 114:
         if (SpecialAccess.hasNotificationAccess(this)) {
            this.runPendingActions();
         }
         break;
      case 115:
         if (Build.VERSION.SDK_INT >= 23 && Settings.System.canWrite(this)) {
            this.runPendingActions();
         }
      }

   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      // Together with onDestroy, this keeps this instance in the app-wide list from creation until
      // destruction, and fixes every screen to portrait.
      super.onCreate(savedInstanceState);
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      CleanMasterApp.activityList.add(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      CleanMasterApp.activityList.remove(this);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only grantResults[0] is checked. For storage (code 111), a granted read with a denied
      // write still runs the callbacks. An empty array, as from a cancelled request, runs nothing.
      switch(requestCode) {
      case 111:
      case 118:
      case 119:
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Iterator<Callable<Void>> grantedIterator = this.pendingActions.iterator();

            while(grantedIterator.hasNext()) {
               Callable<Void> pendingAction = grantedIterator.next();

               try {
                  pendingAction.call();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } else if (this instanceof SplashActivity && (requestCode == 111 || requestCode == 119)) {
            Iterator<Callable<Void>> splashIterator = this.pendingActions.iterator();

            while(splashIterator.hasNext()) {
               Callable<Void> pendingAction = splashIterator.next();

               try {
                  pendingAction.call();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
         break;
      case 120:
         // Code 120 runs the callbacks whenever any result came back, granted or not.
         if (grantResults.length > 0) {
            Iterator<Callable<Void>> iterator = this.pendingActions.iterator();

            while(iterator.hasNext()) {
               Callable<Void> pendingAction = iterator.next();

               try {
                  pendingAction.call();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      }

   }

   /**
    * A null function throws NullPointerException at ordinal(). Ordinals 8, 13, 14 and any above 15
    * match no case and do nothing.
    */
   public void handleFunction(Config.FUNCTION function) {
      // Dispatches on the declaration order of Config.FUNCTION.
      switch(function.ordinal()) {
      case 1:
      case 2:
      case 4:
         // Any exception from the SettingsStore lookup or the launch is swallowed, leaving the
         // user on the current screen.
         try {
            // When SettingsStore reports the function long unused, the boost screen runs;
            // otherwise the result screen opens directly.
            if (SettingsStore.isFunctionLongUnused(function)) {
               PhoneBoostActivity.start(this, function, this.getIntent().getBooleanExtra("data_enter_outside", false));
               this.getIntent().putExtra("data_enter_outside", false);
            } else {
               this.openResultScreen(function);
            }
         } catch (Exception ignored) {
         }
         break;
      case 5:
      case 10:
         this.startActivity(new Intent(this, GameBoostActivity.class));
         break;
      case 12:
         try {
            if (SettingsStore.isFunctionReusePeriodOver(function)) {
               WifiSpeedUpActivity.start(this, function, this.getIntent().getBooleanExtra("data_enter_outside", false), false);
            } else {
               this.openResultScreen(function);
            }
         } catch (Exception ignored) {
         }
         break;
      case 7:
         // Writing system settings needs no grant below API 23.
         boolean canWriteSetting = Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(this);
         if (!canWriteSetting) {
            try {
               // Usage access is asked first. Its callback then replaces the pending list with the
               // SmartChargerActivity launch and asks for write access, so the later 115 result
               // runs that launch.
               this.requestUsageAccess(() -> {
                  Callable callable = () -> {
                     this.startActivity(new Intent(this, SmartChargerActivity.class));
                     return null;
                  };
                  this.pendingActions.clear();
                  this.pendingActions.add(callable);
                  if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
                     // The dialog's action opens the write-settings page for this package under
                     // code 115, then starts GuildPermissionActivity with the same action string.
                     DialogAskPermission.newInstance("android.settings.action.MANAGE_WRITE_SETTINGS", () -> {
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse(CommonUtils.create("package:").append(this.getPackageName()).toString()));
                        this.startActivityForResult(intent, 115);
                        GuildPermissionActivity.start(this, "android.settings.action.MANAGE_WRITE_SETTINGS");
                     }).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
                  } else {
                     callable.call();
                  }

                  return null;
               });
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            this.startActivity(new Intent(this, SmartChargerActivity.class));
         }
         break;
      case 11:
         // First use goes to NotificationCleanGuildActivity without asking for access; later uses
         // ask for notification access first.
         if (SettingsStore.isFirstOpenFunction(function)) {
            this.startActivity(new Intent(this, NotificationCleanGuildActivity.class));
         } else {
            try {
               this.requestNotificationAccess(() -> {
                  // With no listener instance, or no captured notifications, the settings screen
                  // opens instead of the clean screen.
                  NotificationListener listener = NotificationListener.instance;
                  if (listener != null) {
                     if (listener.notifications.isEmpty()) {
                        this.startActivity(new Intent(this, NotificationCleanSettingActivity.class));
                     } else {
                        this.startActivity(new Intent(this, NotificationCleanActivity.class));
                     }
                  } else {
                     this.startActivity(new Intent(this, NotificationCleanSettingActivity.class));
                  }

                  return null;
               });
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         break;
      case 6:
         try {
            // Overlay access comes first, and its callback requests usage access, so up to two
            // settings trips may pass before SplashLockActivity starts.
            this.requestOverlayPermission(() -> {
               this.requestUsageAccess(() -> {
                  this.startActivity(new Intent(this, SplashLockActivity.class));
                  return null;
               });
               return null;
            });
         } catch (Exception ignored) {
         }
         break;
      case 9:
         this.startActivity(new Intent(this, AppManagerActivity.class));
         break;
      case 3:
         try {
            this.requestStoragePermission(() -> {
               this.startActivity(new Intent(this, AntivirusActivity.class));
               return null;
            });
         } catch (Exception ignored) {
         }
         break;
      case 15:
         try {
            this.requestStoragePermission(() -> {
               // The scan reruns only after more than 300000 ms since the last recorded use. For
               // example, a use 240000 ms ago is not over the limit, so the result screen opens.
               if (System.currentTimeMillis() - SettingsStore.getLastUsedTime(function) > 300000L) {
                  WeChatJunkScanActivity.start(this, function, false);
               } else {
                  this.openResultScreen(function);
               }

               return null;
            });
         } catch (Exception ignored) {
         }
         break;
      case 0:
         try {
            this.requestStoragePermission(() -> {
               // As in the boost case, the outside-entry flag is forwarded and then cleared.
               JunkFileActivity.start(this, "", this.getIntent().getBooleanExtra("data_enter_outside", false), false);
               this.getIntent().putExtra("data_enter_outside", false);
               return null;
            });
         } catch (Exception ignored) {
         }
      }

   }

   @Override
   public void setContentView(int layoutResID) {
      // After inflating, looks up the optional back button and padding view. When the padding view
      // exists, its top is padded by the status bar height (API 21+, height above 0) and the
      // status bar style is applied.
      super.setContentView(layoutResID);
      this.backButton = this.findViewById(R.id.im_back_toolbar);
      this.paddingLayout = this.findViewById(R.id.layout_padding);
      if (this.paddingLayout != null) {
         if (Build.VERSION.SDK_INT >= 21 && PopupState.getStatusBarHeight(this) > 0) {
            this.paddingLayout.setPadding(0, PopupState.getStatusBarHeight(this), 0, 0);
         }

         PopupState.applyStatusBarStyle(this);
      }

      if (Build.VERSION.SDK_INT >= 21) {
         this.getWindow().setNavigationBarColor(-526086);
      }

      if (this.backButton != null) {
         // The toolbar back button behaves exactly like the system back key.
         this.backButton.setOnClickListener((v) -> {
            this.onBackPressed();
         });
      }

   }

   /**
    * Runs the action at once when access is held or the API is below 22. Otherwise code 114 brings
    * the user back and onActivityResult runs it only if access was granted. If the user never
    * grants it, the action never runs. Exceptions from an immediate call reach the caller.
    */
   public void requestNotificationAccess(Callable<Void> action) throws Exception {
      this.pendingActions.clear();
      this.pendingActions.add(action);
      if (Build.VERSION.SDK_INT >= 22 && !SpecialAccess.hasNotificationAccess(this)) {
         DialogAskPermission.newInstance("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", () -> {
            this.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 114);
            GuildPermissionActivity.start(this, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
         }).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
      } else {
         action.call();
      }

   }

   /**
    * Same pattern for usage access: immediate below API 21 or when held, otherwise the settings
    * page under code 112.
    */
   public void requestUsageAccess(Callable<Void> action) throws Exception {
      this.pendingActions.clear();
      this.pendingActions.add(action);
      if (Build.VERSION.SDK_INT >= 21 && !SpecialAccess.hasUsageAccess(this)) {
         DialogAskPermission.newInstance("android.settings.USAGE_ACCESS_SETTINGS", () -> {
            this.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 112);
            GuildPermissionActivity.start(this, "android.settings.USAGE_ACCESS_SETTINGS");
         }).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
      } else {
         action.call();
      }

   }

   /**
    * Same pattern for overlays from API 23, under code 113. The "package:" URI points the settings
    * page at this app's entry.
    */
   public void requestOverlayPermission(Callable<Void> action) throws Exception {
      this.pendingActions.clear();
      this.pendingActions.add(action);
      if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
         DialogAskPermission.newInstance("android.settings.action.MANAGE_OVERLAY_PERMISSION", () -> {
            this.startActivityForResult((new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(CommonUtils.create("package:").append(this.getPackageName()).toString()))), 113);
            GuildPermissionActivity.start(this, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
         }).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
      } else {
         action.call();
      }

   }

   /**
    * Adds the fragment over R.id.layout_fragment and puts it on the back stack, so back removes
    * it. commitAllowingStateLoss commits even after state is saved, but the change is lost if the
    * activity is recreated. A null fragment commits nothing.
    */
   public void showFragment(Fragment fragment, String tag) {
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
      if (fragment != null) {
         transaction.addToBackStack(null);
         transaction.add(R.id.layout_fragment, fragment, tag).commitAllowingStateLoss();
      }

   }

   /**
    * Runs the action at once below API 23 or when read and write storage are both granted.
    * Otherwise it asks for both under code 111.
    */
   public void requestStoragePermission(Callable<Void> action) throws Exception {
      this.pendingActions.clear();
      this.pendingActions.add(action);
      if (Build.VERSION.SDK_INT < 23) {
         action.call();
      } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
         action.call();
      } else {
         ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 111);
      }

   }
}
