/*
 * Shows a modal input dialog with an optional title, one text field and up to two buttons. Every
 * newInstance overload feeds the nine-argument version, which stores texts and colours in the
 * argument Bundle and keeps the listener in a field. onCreateView reads those arguments back to
 * fill the layout, hiding any title or button whose text is null. A button press reports the
 * button index and the field's current text to the listener, then dismisses the dialog.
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
import android.widget.EditText;
import android.widget.TextView;

import com.solranex.mylibrary.R;

/**
 * Only the two button views are registered with this class as click listener, so onClick sees no
 * other views.
 */
public class CustomInputDialog extends DialogFragment implements View.OnClickListener {
    public interface OnButtonClickListener {
        /**
         * 按钮被点击时的回调
         * @param whichButton 0，左按钮；1，右按钮
         * @param strContent 输入框中的字串
         */
        void onClick(int whichButton, String strContent);
    }


    /**
     * Set by newInstance or setOnButtonClickListener; it may be null, and then a button press only
     * dismisses the dialog.
     */
    private OnButtonClickListener onButtonClickListener;

    /**
     * 负责弹出输入内容的对话框
     *
     * @param title             标题，设为null时不显示
     * @param onButtonClickListener 按钮点击响应事件
     *
     * @return  负责弹出输入内容的对话框
     */
    public static CustomInputDialog newInstance(String title, OnButtonClickListener onButtonClickListener) {
        // The listener needs buttons to be called, and the dialog is not cancelable: both are shown.
        return newInstance(title, Color.BLACK, null, Color.BLACK, "取消", Color.BLACK, "确定", Color.BLACK, onButtonClickListener);
    }

    /**
     * 负责弹出输入内容的对话框
     *
     * @param inputHint         输入框提示
     * @param leftBtnText       左按钮文字，设为null时不显示
     *
     * @return  负责弹出输入内容的对话框
     */
    public static CustomInputDialog newInstance(String inputHint, String leftBtnText) {
        // Title, right text and listener are all null, so only the left button shows, the divider
        // is hidden, and pressing it just closes the dialog.
        return newInstance(null, Color.BLACK, inputHint, Color.BLACK, leftBtnText, Color.BLACK, null, Color.BLACK, null);
    }

    /**
     * 负责弹出输入内容的对话框
     *
     * @param inputHint         输入框提示
     * @param leftBtnText       左按钮文字，设为null时不显示
     * @param rightBtnText      右按钮文字，设为null时不显示
     * @param onButtonClickListener 按钮点击响应事件
     *
     * @return  负责弹出输入内容的对话框
     */
    public static CustomInputDialog newInstance(String inputHint, String leftBtnText, String rightBtnText, OnButtonClickListener onButtonClickListener) {
        // Same as the title overload below but without a title; every colour is Color.BLACK.
        return newInstance(null, Color.BLACK, inputHint, Color.BLACK, leftBtnText, Color.BLACK, rightBtnText, Color.BLACK, onButtonClickListener);
    }

    /**
     * 负责弹出输入内容的对话框
     *
     * @param title             标题，设为null时不显示
     * @param inputHint         输入框提示
     * @param leftBtnText       左按钮文字，设为null时不显示
     * @param rightBtnText      右按钮文字，设为null时不显示
     * @param onButtonClickListener 按钮点击响应事件
     *
     * @return  负责弹出输入内容的对话框
     */
    public static CustomInputDialog newInstance(String title, String inputHint, String leftBtnText, String rightBtnText, OnButtonClickListener onButtonClickListener) {
        return newInstance(title, Color.BLACK, inputHint, Color.BLACK, leftBtnText, Color.BLACK, rightBtnText, Color.BLACK, onButtonClickListener);
    }

    /**
     * 负责弹出输入内容的对话框
     *
     * @param inputHint         输入框提示
     * @param leftBtnText       左按钮文字，设为null时不显示
     * @param leftBtnColor      左按钮文字颜色
     * @param rightBtnText      右按钮文字，设为null时不显示
     * @param rightBtnColor     右按钮文字颜色
     * @param onButtonClickListener 按钮点击响应事件
     *
     * @return  负责弹出输入内容的对话框
     */
    public static CustomInputDialog newInstance(String inputHint, String leftBtnText, int leftBtnColor, String rightBtnText, int rightBtnColor, OnButtonClickListener onButtonClickListener) {
        // Only the button colours are chosen by the caller; title is null and content text is
        // black.
        return newInstance(null, Color.BLACK, inputHint, Color.BLACK, leftBtnText, leftBtnColor, rightBtnText, rightBtnColor, onButtonClickListener);
    }

    /**
     * 负责弹出输入内容的对话框
     *
     * @param title             标题，设为null时不显示
     * @param titleColor        标题文字颜色
     * @param inputHint         输入框提示
     * @param contentColor      输入框文字颜色
     * @param leftBtnText       左按钮文字，设为null时不显示
     * @param leftBtnColor      左按钮文字颜色
     * @param rightBtnText      右按钮文字，设为null时不显示
     * @param rightBtnColor     右按钮文字颜色
     * @param onButtonClickListener 按钮点击响应事件
     *
     * @return 负责弹出输入内容的对话框
     */
    public static CustomInputDialog newInstance(String title, int titleColor, String inputHint, int contentColor, String leftBtnText, int leftBtnColor, String rightBtnText, int rightBtnColor, OnButtonClickListener onButtonClickListener) {
        CustomInputDialog dialog = new CustomInputDialog();
        // Back presses and outside touches no longer dismiss the dialog, so the buttons are the
        // way to close it.
        dialog.setCancelable(false);
        // The listener is set on the instance, since the Bundle below carries only the strings and
        // colour ints.
        dialog.setOnButtonClickListener(onButtonClickListener);

        // These keys must match the ones read in onCreateView; a null string is stored as null and
        // read back as null, which drives the hide logic there.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("titleColor", titleColor);
        bundle.putString("inputHint", inputHint);
        bundle.putInt("contentColor", contentColor);
        bundle.putString("leftBtnText", leftBtnText);
        bundle.putInt("leftBtnColor", leftBtnColor);
        bundle.putString("rightBtnText", rightBtnText);
        bundle.putInt("rightBtnColor", rightBtnColor);

        dialog.setArguments(bundle);
        return dialog;
    }

    // 输入框
    private EditText inputEt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the window's own title area so only the layout's tv_title can show a title; the
        // transparent background leaves the look to the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String title = getArguments().getString("title");
        int titleColor = getArguments().getInt("titleColor");

        String inputHint = getArguments().getString("inputHint");
        int contentColor = getArguments().getInt("contentColor");

        String leftBtnText = getArguments().getString("leftBtnText");
        int leftBtnColor = getArguments().getInt("leftBtnColor");

        String rightBtnText = getArguments().getString("rightBtnText");
        int rightBtnColor = getArguments().getInt("rightBtnColor");

        View v = inflater.inflate(R.layout.dialog_custom_input, container);
        TextView titleTv = (TextView)v.findViewById(R.id.tv_title);
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        // The colour is applied even when the title is hidden; it has no visible effect then.
        titleTv.setTextColor(titleColor);

        inputEt = (EditText)v.findViewById(R.id.et_content);
        // With a null hint the layout's own hint, if any, is kept.
        if (inputHint != null)
            inputEt.setHint(inputHint);
        inputEt.setTextColor(contentColor);

        TextView leftBtnTv = (TextView)v.findViewById(R.id.tv_btn_left);
        leftBtnTv.setOnClickListener(this);
        // The divider between the buttons shows only when both exist; for example left "取消" with
        // right null hides the right button and sets this, so v_line goes too.
        boolean hideLine = false;
        if (leftBtnText == null) {
            leftBtnTv.setVisibility(View.GONE);
            hideLine = true;
        } else {
            leftBtnTv.setVisibility(View.VISIBLE);
            leftBtnTv.setText(leftBtnText);
        }
        leftBtnTv.setTextColor(leftBtnColor);

        TextView rightBtnTv = (TextView)v.findViewById(R.id.tv_btn_right);
        rightBtnTv.setOnClickListener(this);

        if (rightBtnText == null) {
            rightBtnTv.setVisibility(View.GONE);
            hideLine = true;
        } else {
            rightBtnTv.setVisibility(View.VISIBLE);
            rightBtnTv.setText(rightBtnText);
        }
        rightBtnTv.setTextColor(rightBtnColor);

        if (hideLine)
            v.findViewById(R.id.v_line).setVisibility(View.GONE);

        return v;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        // Index 0 means left and 1 means right; the text is read at click time, and the dialog is
        // dismissed after the callback whether or not a listener exists.
        int id = v.getId();
        if (id == R.id.tv_btn_left) {
            if (onButtonClickListener != null)
                onButtonClickListener.onClick(0, inputEt.getText().toString());
            dismiss();
        } else if (id == R.id.tv_btn_right) {
            if (onButtonClickListener != null)
                onButtonClickListener.onClick(1, inputEt.getText().toString());
            dismiss();
        }
    }
}
