package com.solranex.mylibrary.common;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solranex.mylibrary.R;

/**
 * Modal progress spinner. show() adds it at once; both show and dismiss may be called from any
 * thread, the work is posted to the main looper when needed.
 */
public class LoadingDialog extends DialogFragment {
    /** Set by a dismiss call, so a show still waiting on the main looper is dropped. */
    private volatile boolean dismissRequested;

    /**
     * Creates the dialog and shows it (the commit allows state loss). Callers keep the returned
     * instance only to dismiss it later.
     */
    public static LoadingDialog show(final FragmentManager fragmentManager, boolean cancelable) {
        final LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(cancelable);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog.dismissRequested) return;
                try {
                    fragmentManager.beginTransaction().add(dialog, "loadingDialog").commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    // The activity is already destroyed: there is nothing left to show over.
                    Log.w("LoadingDialog", "not shown: " + e.getMessage());
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_loading, container);
    }

    @Override
    public void dismiss() {
        finish(false);
    }

    @Override
    public void dismissAllowingStateLoss() {
        finish(true);
    }

    private void finish(final boolean allowingStateLoss) {
        dismissRequested = true;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // No fragment manager yet means the add never ran, so there is nothing to remove.
                if (getFragmentManager() == null) return;
                if (allowingStateLoss) {
                    LoadingDialog.super.dismissAllowingStateLoss();
                } else {
                    LoadingDialog.super.dismiss();
                }
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
