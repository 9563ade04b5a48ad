/*
 * Builds a non-cancelable dialog without a title. Its content is a vertical, centred, dark
 * translucent layout with a spinner and optional white text. Builder collects the text, and create
 * assembles a new dialog each call without showing it. The private constructor makes Builder the
 * only way to get one.
 */
package com.selvidex.ewan.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * <p>文件描述：加载中对话框（转圈 + 文字）<p>
 */
public class GameLoading extends Dialog {

    private GameLoading(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public GameLoading create() {
            GameLoading loading = new GameLoading(context);
            // Window features must be requested before setContentView, so this comes first.
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches don't dismiss it; the caller must dismiss it.
            loading.setCancelable(false);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Padding is 40 raw pixels, not converted from dp.
            layout.setPadding(40, 40, 40, 40);
            // Alpha 0xCC is 204 of 255, about 80% opaque black.
            layout.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
            layout.addView(new ProgressBar(context));
            // Null or empty content adds no TextView, leaving only the spinner.
            if (!TextUtils.isEmpty(content)) {
                TextView tv = new TextView(context);
                tv.setText(content);
                tv.setTextColor(Color.WHITE);
                layout.addView(tv);
            }
            loading.setContentView(layout);
            if (loading.getWindow() != null) {
                // A transparent window background lets only the dark layout show.
                loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return loading;
        }
    }
}
