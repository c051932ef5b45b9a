/* Stand-in for the Alerter library (not served by Maven Central): only the members that the activities
 * call. show() puts a banner with the title and text at the top of the activity's content. */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alerter {
    private final Activity mActivity;
    private CharSequence mTitle;
    private CharSequence mText;
    private int mBackgroundColorRes;

    private Alerter(Activity activity) {
        mActivity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public Alerter setText(CharSequence text) {
        mText = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        mBackgroundColorRes = colorResId;
        return this;
    }

    public void show() {
        LinearLayout alert = new LinearLayout(mActivity);
        alert.setOrientation(LinearLayout.VERTICAL);
        alert.setPadding(32, 32, 32, 32);
        alert.setBackgroundColor(mActivity.getResources().getColor(mBackgroundColorRes));
        for (CharSequence line : new CharSequence[]{mTitle, mText}) {
            TextView textView = new TextView(mActivity);
            textView.setTextColor(Color.WHITE);
            textView.setText(line);
            alert.addView(textView);
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The banner is never removed; the library's alert slides in and hides itself after a
        // default duration.
        content.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
