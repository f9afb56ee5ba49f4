/*
 * Replacement (stubs/) for the policy-dialog library, written from its caller SplashActivity: a
 * dialog with the title and the text, 《用户协议》 and 《隐私政策》 coloured and clickable (k.oneClick,
 * k.twoClick); agree calls n.rule(true), disagree n.rule(false). Back and outside touches do not close it.
 */
package com.db.policylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /** The result of the dialog. */
    public interface n {
        void rule(boolean agree);
    }

    /** The clicks inside the text. */
    public interface k {
        void oneClick();

        void twoClick();

        void policyCancelClick(int i);
    }

    public static b_2 b() {
        return INSTANCE;
    }

    public <T extends n & k> void p(Activity activity, String title, String text, int colorRes, T callback) {
        int color = activity.getResources().getColor(colorRes);
        SpannableString content = new SpannableString(text);
        link(content, "《用户协议》", color, callback::oneClick);
        link(content, "《隐私政策》", color, callback::twoClick);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> callback.rule(true))
                .setNegativeButton("不同意", (d, which) -> callback.rule(false))
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void link(SpannableString content, String word, int color, Runnable onClick) {
        int start = content.toString().indexOf(word);
        if (start < 0) {
            return;
        }
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
