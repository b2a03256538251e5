/*
 * Shows a dialog with four pause reasons, lets the user pick one at a time, and reports the chosen
 * index and its text. show builds the dialog and attaches the listener. onCreateView gathers the
 * four mark images and four texts into arrays indexed 0 to 3 and sends every click to onClick. A
 * row click updates curSelectedIndex and the marks; the right button confirms only once a row is
 * chosen, and the left button closes without a callback.
 */
package com.zalberel.labourservicesuser.custom;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalberel.labourservicesuser.R;

// 暂停原因选择对话框
public class PauseReasonDialog extends DialogFragment implements View.OnClickListener {
    /**
     * -1 means nothing has been chosen yet; otherwise the value is 0 to 3, an index into both
     * markIvs and textTvs.
     */
    private int curSelectedIndex = -1;
    private ImageView[] markIvs;
    private TextView[] textTvs;
    private Drawable selectedDrawable;
    private Drawable unSelectedDrawable;

    /**
     * Set only through show or the setter and not kept in the arguments, so a dialog the system
     * recreates has no listener and onClick skips the callback.
     */
    private OnSelectListener onSelectListener;

    public static void show(FragmentManager fragmentManager, OnSelectListener onSelectListener) {
        PauseReasonDialog dialog = new PauseReasonDialog();
        // Back presses and outside touches do not close the dialog; only the two buttons dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setOnSelectListener(onSelectListener);
        dialog.show(fragmentManager, "pauseReasonDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.dialog_pause_reason, container, false);

        selectedDrawable = getResources().getDrawable(R.mipmap.radio_selected);
        unSelectedDrawable = getResources().getDrawable(R.mipmap.radio_unselected);

        // The array order must match the row ids: position i holds the views of ly_selection_i,
        // which setSelected and the confirm callback rely on.
        markIvs = new ImageView[]{
                (ImageView) v.findViewById(R.id.iv_mark_0),
                (ImageView) v.findViewById(R.id.iv_mark_1),
                (ImageView) v.findViewById(R.id.iv_mark_2),
                (ImageView) v.findViewById(R.id.iv_mark_3),
        };

        textTvs = new TextView[]{
                (TextView) v.findViewById(R.id.tv_reason_0),
                (TextView) v.findViewById(R.id.tv_reason_1),
                (TextView) v.findViewById(R.id.tv_reason_2),
                (TextView) v.findViewById(R.id.tv_reason_3),
        };

        v.findViewById(R.id.ly_selection_0).setOnClickListener(this);
        v.findViewById(R.id.ly_selection_1).setOnClickListener(this);
        v.findViewById(R.id.ly_selection_2).setOnClickListener(this);
        v.findViewById(R.id.ly_selection_3).setOnClickListener(this);
        v.findViewById(R.id.tv_btn_left).setOnClickListener(this);
        v.findViewById(R.id.tv_btn_right).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_left:
                dismiss();
                break;
            case R.id.tv_btn_right:
                // With no row chosen, a toast asks for a reason and the dialog stays open.
                if (curSelectedIndex < 0) {
                    Toast.makeText(getActivity(), "请选择原因", Toast.LENGTH_SHORT).show();
                } else {
                    if (onSelectListener != null) {
                        // For example, after a tap on ly_selection_2 the listener receives 2 and
                        // the current text of tv_reason_2, and then the dialog closes.
                        onSelectListener.onSelect(curSelectedIndex, textTvs[curSelectedIndex].getText().toString());
                    }
                    dismiss();
                }
                break;
            case R.id.ly_selection_2:
                setSelected(2);
                break;
            case R.id.ly_selection_0:
                setSelected(0);
                break;
            case R.id.ly_selection_1:
                setSelected(1);
                break;
            case R.id.ly_selection_3:
                setSelected(3);
                break;
        }
    }

    /**
     * Gives the chosen row the selected drawable and resets the other three, so exactly one mark
     * shows as selected.
     */
    private void setSelected(int index) {
        curSelectedIndex = index;

        for (int i = 0; i < markIvs.length; i++) {
            markIvs[i].setImageDrawable(index == i ? selectedDrawable : unSelectedDrawable);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int index, String reason);
    }

}
