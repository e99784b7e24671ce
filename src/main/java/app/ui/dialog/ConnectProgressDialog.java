/*
 * Shows a full-width, vertically centred modal with an SSID label, a close button and a Lottie
 * progress animation while a connection is in progress. The constructor inflates the layout,
 * exposes its views as public fields for callers to fill in, and resizes the window. show() starts
 * the animation only after the dialog is on screen.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class ConnectProgressDialog extends Dialog {

    public TextView ssidText;
    public ImageView closeButton;
    public LottieAnimationView progressAnimation;

    public ConnectProgressDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // The layout is inflated with the application context instead of the dialog's own, so
        // attributes resolve against the app theme rather than AlertDialogStyle.
        View view = View.inflate(getContext().getApplicationContext(), R.layout.dialog_connect_progress, null);
        ssidText = view.findViewById(R.id.tv_ssid);
        closeButton = view.findViewById(R.id.close_btn);
        progressAnimation = view.findViewById(R.id.wifi_progress);
        setContentView(view);

        // Window attributes are changed after setContentView, which is when the dialog's window
        // has its content.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
//        让dialog的宽度与手机屏幕宽度一样
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        closeButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // findViewById returns null when the layout has no wifi_progress view, so the check avoids
        // a crash in that case.
        if (progressAnimation != null) {
            progressAnimation.playAnimation();
        }
    }
}
