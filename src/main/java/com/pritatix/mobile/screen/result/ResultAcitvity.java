/*
 * Shows the title and result text of the function whose id comes in "data open result screen". One
 * second later it posts ResultWidgetRunnable on this thread's looper.
 */
package com.pritatix.mobile.screen.result;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.result.listeners.ResultWidgetRunnable;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.utils.Config;

/** Result page of a function ("data open result screen" = its id); offers the widget. */
public class ResultAcitvity extends BaseActivity {
    public Config.FUNCTION function;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // A missing extra gives id 0. The result text is picked from R.array.result_texts by the
        // enum's ordinal, so the array needs one entry for each FUNCTION, in declaration order.
        function = Config.getFunctionById(getIntent().getIntExtra("data open result screen", 0));
        ((TextView) findViewById(R.id.tv_toolbar)).setText(function.title);
        ((TextView) findViewById(R.id.tv_result)).setText(getResources().getStringArray(R.array.result_texts)[function.ordinal()]);
        new Handler().postDelayed(new ResultWidgetRunnable(this), 1000L);
    }

    @Override
    public void onBackPressed() {
        // When the screen was entered from outside, returnToMain(null) runs first. The normal back
        // handling still follows in both cases.
        if (getIntent().getBooleanExtra("data_enter_outside", false)) {
            returnToMain(null);
        }
        super.onBackPressed();
    }
}
