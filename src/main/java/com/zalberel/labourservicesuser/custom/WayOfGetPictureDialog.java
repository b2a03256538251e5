package com.zalberel.labourservicesuser.custom;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalberel.labourservicesuser.R;

/**
 * 选择获取图片的方式：相册（0）或拍照（1），从底部弹出
 */
public class WayOfGetPictureDialog extends DialogFragment {
    public interface OnWayOfGetPictureSelectedListener {
        void onSelected(int which);
    }

    private OnWayOfGetPictureSelectedListener listener;

    public static WayOfGetPictureDialog newInstance(OnWayOfGetPictureSelectedListener listener) {
        WayOfGetPictureDialog dialog = new WayOfGetPictureDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_selection_from_bottom, container);
        ListView lv = (ListView) v.findViewById(R.id.lv_selections);
        lv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_list_simple_text, R.id.list_item_textview,
                new String[]{getString(R.string.from_photoalbum), getString(R.string.from_camera)}));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }
}
