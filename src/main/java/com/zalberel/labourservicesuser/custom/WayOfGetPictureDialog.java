package com.zalberel.labourservicesuser.custom;

import android.app.DialogFragment;

// SHELL: to be written
public class WayOfGetPictureDialog extends DialogFragment {
    public interface OnWayOfGetPictureSelectedListener {
        void onSelected(int which);
    }

    public static WayOfGetPictureDialog newInstance(OnWayOfGetPictureSelectedListener listener) {
        return new WayOfGetPictureDialog();
    }
}
