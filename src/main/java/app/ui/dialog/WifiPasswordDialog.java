/*
 * Collects a Wi-Fi password in a modal and hands it to a subclass through onPasswordSubmit. The
 * constructor inflates the layout and routes the cancel and connect buttons to this class's
 * onClick. It stretches the window to full width and wires the show/hide toggle and the close
 * icon. Connect rejects an empty field with a toast; otherwise it calls the abstract hook and then
 * dismisses. Cancel and close only dismiss.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.common.utils.toast.ToastUtils;

import com.pritatix.mobile.R;

public abstract class WifiPasswordDialog extends Dialog implements View.OnClickListener {

    public TextView ssidText;
    public EditText passwordEdit;
    public CheckBox showPasswordCheck;
    public ImageView closeButton;

    public WifiPasswordDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        View view = View.inflate(getContext().getApplicationContext(), R.layout.dialog_connect_wifi, null);
        ssidText = view.findViewById(R.id.tv_ssid);
        passwordEdit = view.findViewById(R.id.et_pwd);
        showPasswordCheck = view.findViewById(R.id.img_show);
        closeButton = view.findViewById(R.id.close_btn);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button connect = view.findViewById(R.id.btn_connect);
        cancel.setOnClickListener(this);
        connect.setOnClickListener(this);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
//        让dialog的宽度与手机屏幕宽度一样
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // The check compares identity with the shared singleton, so only visible text switches to
        // masked. Any other state, including no transformation at all, becomes visible.
        showPasswordCheck.setOnClickListener(v -> {
            if (passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        closeButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_connect) {
            // An empty field shows a toast and keeps the dialog open. Whitespace-only input
            // passes, since isEmpty only checks length.
            String pwd = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.show("密码不能为空!");
                return;
            }
            // The hook runs before dismiss, so a subclass still sees the dialog showing and can
            // read its fields.
            onPasswordSubmit(pwd);
            dismiss();
        }
    }

    /**
     * Called with a non-empty password when connect is pressed; the dialog dismisses as soon as
     * this returns.
     */
    public abstract void onPasswordSubmit(String password);

}
