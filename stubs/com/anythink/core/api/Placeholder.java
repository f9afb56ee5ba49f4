/*
 * Plain stand-in (stubs/) for the ad SDK, its own helper: the plain placeholders that stand for the ads' creatives, one solid colour
 * each with a word and a close button (关闭): the banner and native ones in the app's view, the full-screen one in a dialog.
 */
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Placeholder {
    public static final String EMPTY_PLACEMENT = "placement id is empty";

    public static TextView view(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setBackgroundColor(color);
        return view;
    }

    /** An ad in the app's own view, its close button at the top end; onClose runs when it is pressed. */
    public static FrameLayout closable(Context context, String word, int color, Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.addView(view(context, word, color), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ad.addView(closeButton(context, onClose), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    private static Button closeButton(Context context, Runnable onClose) {
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> onClose.run());
        return close;
    }

    /** Shows a full-screen ad that only its close button ends; onClose runs after it closed. */
    public static Dialog fullScreen(Activity activity, String word, int color, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(color);
        content.addView(closeButton(activity, () -> {
            dialog.dismiss();
            onClose.run();
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        content.addView(view(activity, word, color), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
