/*
 * Replacement (stubs/) for the prompt-dialog library, written from its callers: F(text) shows a
 * loading dialog with the text, N(text, cancelable) a message that closes itself after 2 s,
 * i() and h() close what shows.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class f {
    private final Dialog dialog;
    private final ProgressBar progress;
    private final TextView message;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public f(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        progress = new ProgressBar(activity);
        message = new TextView(activity);
        message.setTextColor(Color.WHITE);
        message.setPadding(24, 0, 0, 0);
        LinearLayout content = new LinearLayout(activity);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundColor(Color.argb(0xCC, 0x22, 0x22, 0x22));
        content.addView(progress);
        content.addView(message);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** A loading prompt. */
    public void F(String text) {
        show(text, true, false);
    }

    /** A message; it closes itself after 2 s. */
    public void N(String text, boolean cancelable) {
        show(text, false, cancelable);
        handler.postDelayed(this::h, 2000);
    }

    public void i() {
        h();
    }

    public void h() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(String text, boolean loading, boolean cancelable) {
        message.setText(text);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
