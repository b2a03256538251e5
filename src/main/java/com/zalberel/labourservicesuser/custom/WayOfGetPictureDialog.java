/*
 * Bottom-sheet chooser for where a picture comes from. The factory connects the base dialog's
 * click callback to the caller's listener. onCreateView fills the selections argument with the
 * album and camera labels before the base class builds its view.
 */
package com.zalberel.labourservicesuser.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solranex.mylibrary.common.SelectionFromBottomDialog;
import com.zalberel.labourservicesuser.R;

/**
 * 选择获取图片的方式：相册（0）或拍照（1），从底部弹出
 */
public class WayOfGetPictureDialog extends SelectionFromBottomDialog {
    public interface OnWayOfGetPictureSelectedListener {
        void onSelected(int which);
    }

    public static WayOfGetPictureDialog newInstance(final OnWayOfGetPictureSelectedListener listener) {
        WayOfGetPictureDialog dialog = new WayOfGetPictureDialog();
        // An empty Bundle is set here so that onCreateView can put into getArguments() without a
        // null check.
        dialog.setArguments(new Bundle());
        dialog.onSelectionClickedListener = new OnSelectionClickedListener() {
            @Override
            public void onSelectionClicked(int actionId, String content) {
                // The id is passed on unchanged; onCreateView lists the album label first and the
                // camera label second.
                listener.onSelected(actionId);
            }
        };
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The labels are filled here because getString needs an attached fragment, and they are
        // put in before super.onCreateView so the base view is built with them.
        getArguments().putStringArray("selections", new String[]{getString(R.string.from_photoalbum), getString(R.string.from_camera)});
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
