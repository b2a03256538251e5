package com.solranex.mylibrary.common;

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

import com.solranex.mylibrary.R;

/**
 * Action sheet that slides up from the bottom: one row per selection and a cancel row. Picking a
 * row reports its index and text, then closes the sheet.
 */
public class SelectionFromBottomDialog extends DialogFragment {
    protected OnSelectionClickedListener onSelectionClickedListener;

    public static SelectionFromBottomDialog newInstance(OnSelectionClickedListener onSelectionClickedListener, String... selections) {
        Bundle args = new Bundle();
        args.putStringArray("selections", selections);
        SelectionFromBottomDialog dialog = new SelectionFromBottomDialog();
        dialog.setArguments(args);
        dialog.onSelectionClickedListener = onSelectionClickedListener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final String[] selections = getArguments().getStringArray("selections");
        View v = inflater.inflate(R.layout.dialog_selection_from_bottom, container);
        ListView lv = (ListView) v.findViewById(R.id.lv_selections);
        lv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_list_simple_text, R.id.list_item_textview, selections));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectionClickedListener != null) {
                    onSelectionClickedListener.onSelectionClicked(position, selections[position]);
                }
                dismiss();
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

    /**
     * Full width at the bottom of the screen, with the framework's slide-up animation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    public interface OnSelectionClickedListener {
        /**
         * @param actionId index of the chosen row
         * @param content  its text
         */
        void onSelectionClicked(int actionId, String content);
    }
}
