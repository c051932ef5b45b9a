/*
 * Builds a dialog with no title bar from dialog_share. Its close and share buttons both go through
 * one click handler, which dismisses the dialog and then reports the choice to the listener as a
 * number.
 */
package com.video.videostatus2018.Dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.video.videostatus2018.R;

/**
 * Offers the saved video: choice 0 closes the dialog, choice 1 asks for it to be shared.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {
    OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onDialogImageRunClick(int positon);
    }

    public CustomDialogClass(Context context, OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this line has to stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any view other than btn_share reports 0, so only the share button yields 1.
        listener.onDialogImageRunClick(v.getId() == R.id.btn_share ? 1 : 0);
    }
}
