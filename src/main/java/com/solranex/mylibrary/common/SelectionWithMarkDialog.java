/*
 * Shows a titleless single-choice list and marks the entry equal to the current selection.
 * newInstance stores the choices and the current value as arguments and keeps the callback in a
 * field. onCreateView rebuilds curSelected from the arguments and binds the inner adapter, which
 * reads that same field to decide which row shows its mark. Picking a row updates curSelected,
 * reports the string to the callback, refreshes the list and dismisses.
 */
package com.solranex.mylibrary.common;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solranex.mylibrary.R;

public class SelectionWithMarkDialog extends DialogFragment {

    private OnSelectedListener onSelectedListener;
    /**
     * Shared with the adapter: each getView compares its row text to this value, so changing it
     * and notifying the adapter moves the mark.
     */
    private String curSelected;

    public static SelectionWithMarkDialog newInstance(OnSelectedListener onSelectedListener, String curSelected, String... selections) {
        Bundle args = new Bundle();
        args.putStringArray("selections", selections);
        args.putString("curSelected", curSelected);
        SelectionWithMarkDialog selectionWithMarkDialog = new SelectionWithMarkDialog();
        selectionWithMarkDialog.setArguments(args);
        selectionWithMarkDialog.setOnSelectedListener(onSelectedListener);
        return selectionWithMarkDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] selections = getArguments().getStringArray("selections");
        // Reset from the arguments each time the view is created, so the mark starts on the value
        // passed to newInstance.
        curSelected = getArguments().getString("curSelected");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_simpleselection_with_title, container);
        ListView lv = (ListView) v.findViewById(R.id.lv_selections);
        lv.setAdapter(new SelectionListAdapter(selections));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked string is taken from the adapter by position rather than from the
                // tapped row view. The callback runs before the list refresh and the dismiss.
                SelectionListAdapter adapter = (SelectionListAdapter) parent.getAdapter();
                curSelected = (String) adapter.getItem(position);
                if (onSelectedListener != null) onSelectedListener.onSelected(curSelected);
                adapter.notifyDataSetChanged();
                SelectionWithMarkDialog.this.dismiss();
            }
        });
        return v;
    }

    private void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(String selection);
    }

    class SelectionListAdapter extends BaseAdapter {
        private String[] mData;

        SelectionListAdapter(String[] selections) {
            this.mData = selections;
        }

        public int getCount() {
            return this.mData.length;
        }

        public Object getItem(int position) {
            return this.mData[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (null == convertView) {
                // Inflated with attachToRoot false so the ListView attaches the row itself. The
                // holder is stored as the tag so reused rows skip findViewById.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_simpletext_with_mark, parent, false);
                vh = new ViewHolder();
                vh.selectionTv = (TextView) convertView.findViewById(R.id.tv_selection);
                vh.selectedMark = (ImageView) convertView.findViewById(R.id.iv_selected_mark);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String selection = this.mData[position];
            vh.selectionTv.setText(selection);
            // Set on every bind because a recycled row may still show the mark from its previous
            // position. The comparison uses equals, so duplicate entries are all marked and a null
            // curSelected marks none.
            vh.selectedMark.setVisibility(curSelected != null && curSelected.equals(selection) ? View.VISIBLE : View.GONE);
            return convertView;
        }

        class ViewHolder {
            TextView selectionTv;
            ImageView selectedMark;
        }
    }
}
