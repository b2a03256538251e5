package com.solranex.mylibrary.common;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solranex.mylibrary.R;

/**
 * Titled single-choice list. Picking a row reports its index and text, then closes the dialog.
 * A null title hides the title row.
 */
public class SimpleSelectionDialog extends DialogFragment {
    private OnSelectedListener onSelectedListener;

    public static SimpleSelectionDialog newInstance(OnSelectedListener onSelectedListener, String title, String... selections) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("selections", selections);
        SimpleSelectionDialog dialog = new SimpleSelectionDialog();
        dialog.setArguments(args);
        dialog.onSelectedListener = onSelectedListener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        String title = getArguments().getString("title");
        final String[] selections = getArguments().getStringArray("selections");
        View v = inflater.inflate(R.layout.dialog_simpleselection_with_title, container);
        TextView titleTv = (TextView) v.findViewById(R.id.tv_title);
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        ListView lv = (ListView) v.findViewById(R.id.lv_selections);
        lv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_list_simple_text, R.id.list_item_textview, selections));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectedListener != null) onSelectedListener.onSelected(position, selections[position]);
                dismiss();
            }
        });
        return v;
    }

    public interface OnSelectedListener {
        void onSelected(int index, String selection);
    }
}
