/*
 * Builds a two-button confirmation dialog. The title, message, button labels and colors travel as
 * fragment arguments, while the click callbacks are kept in fields. Each short newInstance
 * overload forwards to the ten-argument one, passing black for every color and null for the parts
 * it leaves out. onCreateView reads the same argument keys back and hides any view whose text is
 * null. onClick runs the matching callback, if one was set, and then dismisses; since the dialog
 * is non-cancelable, back press and outside touches do not close it.
 */
package com.solranex.mylibrary.common;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solranex.mylibrary.R;

public class CustomDialog extends DialogFragment implements View.OnClickListener {
    private OnLeftBtnClickListener onLeftBtnClickListener;
    private OnRightBtnClickListener onRightBtnClickListener;

    /**
     * Single-button form. Title and right text are null, so both are hidden along with the
     * divider, and no left callback is passed, so the left button only dismisses. For example,
     * newInstance("Saved", "OK") shows just the message and an OK button.
     */
    public static CustomDialog newInstance(String content, String leftButtonText) {
        return CustomDialog.newInstance(null, Color.BLACK,
                content, Color.BLACK,
                leftButtonText, Color.BLACK, null, Color.BLACK, null, null);
    }

    /**
     * No left callback can be given in this form: the left button just closes the dialog, while
     * the right one runs the given callback first.
     */
    public static CustomDialog newInstance(String content, String leftButtonText, String rightBtnText,
                                           OnRightBtnClickListener onRightBtnClickListener) {
        return CustomDialog.newInstance(null, Color.BLACK,
                content, Color.BLACK,
                leftButtonText, Color.BLACK, rightBtnText, Color.BLACK, null, onRightBtnClickListener);
    }

    public static CustomDialog newInstance(String title, String content, String leftButtonText, String rightBtnText,
                                           OnRightBtnClickListener onRightBtnClickListener) {
        return CustomDialog.newInstance(title, Color.BLACK,
                content, Color.BLACK,
                leftButtonText, Color.BLACK, rightBtnText, Color.BLACK, null, onRightBtnClickListener);
    }

    /**
     * Lets the caller color the two buttons. The title stays hidden and the message stays black.
     */
    public static CustomDialog newInstance(String content,
                                           String leftBtnText, int leftBtnColor,
                                           String rightBtnText, int rightBtnColor,
                                           OnRightBtnClickListener onRightBtnClickListener) {
        return newInstance(
                null, Color.BLACK,
                content, Color.BLACK,
                leftBtnText, leftBtnColor, rightBtnText, rightBtnColor, null, onRightBtnClickListener);
    }

    public static CustomDialog newInstance(String title, int titleColor,
                                           String content, int contentColor,
                                           String leftBtnText, int leftBtnColor,
                                           String rightBtnText, int rightBtnColor,
                                           OnLeftBtnClickListener onLeftBtnClickListener,
                                           OnRightBtnClickListener onRightBtnClickListener) {
        CustomDialog dialog = new CustomDialog();
        // Back press and touches outside the dialog do not close it; the buttons' dismiss() calls
        // do.
        dialog.setCancelable(false);
        dialog.setOnLeftBtnClickListener(onLeftBtnClickListener);
        dialog.setOnRightBtnClickListener(onRightBtnClickListener);
        // The keys written here must match the ones read in onCreateView. A null string is stored
        // as null and later hides its view.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("titleColor", titleColor);
        bundle.putString("content", content);
        bundle.putInt("contentColor", contentColor);
        bundle.putString("leftBtnText", leftBtnText);
        bundle.putInt("leftBtnColor", leftBtnColor);
        bundle.putString("rightBtnText", rightBtnText);
        bundle.putInt("rightBtnColor", rightBtnColor);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the platform title area so only the inflated layout shows. The transparent
        // window background means only the layout's own background is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String title = getArguments().getString("title");
        int titleColor = getArguments().getInt("titleColor");
        String content = getArguments().getString("content");
        int contentColor = getArguments().getInt("contentColor");
        String leftBtnText = getArguments().getString("leftBtnText");
        int leftBtnColor = getArguments().getInt("leftBtnColor");
        String rightBtnText = getArguments().getString("rightBtnText");
        int rightBtnColor = getArguments().getInt("rightBtnColor");
        View v = inflater.inflate(R.layout.dialog_custom, container);
        TextView titleTv = (TextView) v.findViewById(R.id.tv_title);
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        titleTv.setTextColor(titleColor);
        TextView contentTv = (TextView) v.findViewById(R.id.tv_content);
        if (content == null) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        contentTv.setTextColor(contentColor);
        TextView leftBtnTv = (TextView) v.findViewById(R.id.tv_btn_left);
        leftBtnTv.setOnClickListener(this);
        // The divider between the buttons is hidden if either label is null. For example, the
        // single-button overload passes a null right text, which hides the right button and the
        // divider together.
        boolean hideLine = false;
        if (leftBtnText == null) {
            leftBtnTv.setVisibility(View.GONE);
            hideLine = true;
        } else {
            leftBtnTv.setVisibility(View.VISIBLE);
            leftBtnTv.setText(leftBtnText);
        }
        leftBtnTv.setTextColor(leftBtnColor);
        TextView rightBtnTv = (TextView) v.findViewById(R.id.tv_btn_right);
        rightBtnTv.setOnClickListener(this);
        if (rightBtnText == null) {
            rightBtnTv.setVisibility(View.GONE);
            hideLine = true;
        } else {
            rightBtnTv.setVisibility(View.VISIBLE);
            rightBtnTv.setText(rightBtnText);
        }
        rightBtnTv.setTextColor(rightBtnColor);
        if (hideLine) {
            v.findViewById(R.id.v_line).setVisibility(View.GONE);
        }
        return v;
    }

    private void setOnLeftBtnClickListener(OnLeftBtnClickListener onLeftBtnClickListener) {
        this.onLeftBtnClickListener = onLeftBtnClickListener;
    }

    private void setOnRightBtnClickListener(OnRightBtnClickListener onRightBtnClickListener) {
        this.onRightBtnClickListener = onRightBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Both button views share this one listener, so the branch is picked by view id.
        int id = v.getId();
        if (id == R.id.tv_btn_left) {
            if (onLeftBtnClickListener != null)
                onLeftBtnClickListener.onLeftBtnClicked();
            // Dismiss follows the callback in both branches, so the dialog closes whether or not a
            // callback was supplied.
            dismiss();
        } else if (id == R.id.tv_btn_right) {
            if (onRightBtnClickListener != null)
                onRightBtnClickListener.onRightBtnClicked();
            dismiss();
        }
    }

    public interface OnLeftBtnClickListener {
        void onLeftBtnClicked();
    }

    public interface OnRightBtnClickListener {
        void onRightBtnClicked();
    }
}
