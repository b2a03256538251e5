/*
 * Shows a titled single-choice list of craft entries with an extra "全部" header row, marks the row
 * whose id matches the current choice, and reports the pick to a listener before closing.
 * `newInstance` puts the choices, the current choice and the title into the arguments Bundle, and
 * `onCreateView` reads them back. The current choice lives in `curSelected`, which both the click
 * handler and the adapter read. Picking the header row reports null, meaning no craft.
 */
package com.zalberel.labourservicesuser.custom;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.CraftEntity;

import java.util.Arrays;

/**
 * <p>des:高级语义 - 带有标题和已选中标识(含'全部')的 - 简单单项选择 - 用于展示一些简单的、通用的选项，但可以带标题，也可以选中标识</p>
 */
public class SelectCraftDialog extends DialogFragment {

    /**
     * Set only through `newInstance` and not kept in the arguments, so it may be null when the
     * dialog is created another way; the click handler checks for this.
     */
    private OnSelectedListener onSelectedListener;
    /**
     * Shared between the click handler, which writes it, and `getView`, which compares each row
     * against it; null means the header row ("全部") is chosen.
     */
    private CraftEntity curSelected;

    /**
     * Entries are stored as a Parcelable array and `curSelected` as a single Parcelable, so
     * `CraftEntity` must be Parcelable for the Bundle to accept them.
     */
    public static SelectCraftDialog newInstance(OnSelectedListener onSelectedListener, String title, CraftEntity curSelected, CraftEntity... selections) {
        Bundle args = new Bundle();
        args.putParcelableArray("selections", selections);
        args.putParcelable("curSelected", curSelected);
        args.putString("title", title);

        SelectCraftDialog selectionWithMarkDialog = new SelectCraftDialog();
        selectionWithMarkDialog.setArguments(args);
        selectionWithMarkDialog.setOnSelectedListener(onSelectedListener);

        return selectionWithMarkDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A restored Bundle holds a plain Parcelable[], so the entries are copied into the typed array.
        Parcelable[] parcelables = getArguments().getParcelableArray("selections");
        CraftEntity[] selections = Arrays.copyOf(parcelables, parcelables.length, CraftEntity[].class);
        curSelected = getArguments().getParcelable("curSelected");
        String title = getArguments().getString("title");

        // Requested before the layout is inflated, so the dialog shows only the layout's own
        // `tv_title` instead of a window title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_simpleselection_with_title, container);

        TextView titleTv = (TextView)v.findViewById(R.id.tv_title);
        titleTv.setText(title);

        ListView lv = (ListView)v.findViewById(R.id.lv_selections);

        // The header uses the same row layout as the entries, so "全部" lines up with them.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_simpletext_with_mark, lv, false);
        TextView selectionTv = (TextView)headerView.findViewById(R.id.tv_selection);
        selectionTv.setText("全部");
        lv.addHeaderView(headerView);

        final SimpleSelectionListAdapter adapter = new SimpleSelectionListAdapter(selections);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes list position 0, so entry k of the array sits at position k +
                // 1. For example, tapping position 3 selects `mData[2]`.
                if (position == 0) {
                    curSelected = null;
                }
                else {
                    curSelected = (CraftEntity) adapter.getItem(position - 1);
                }

                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(curSelected);
                }

                // Refreshes the marks so they match the new `curSelected` before the dialog is
                // dismissed.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

        return v;
    }

    private void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Adapter over the passed array, without the header row: `getCount` is the array length, and
     * positions index the array directly.
     */
    class SimpleSelectionListAdapter extends BaseAdapter
    {
        private CraftEntity[] mData;

        SimpleSelectionListAdapter(CraftEntity[] selections)
        {
            this.mData = selections;
        }

        @Override
        public int getCount() {
            return mData.length;
        }

        @Override
        public Object getItem(int position) {
            return mData[position];
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since entries carry no other row key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            // New row views are inflated only when the list has none to recycle; the holder kept
            // in the tag saves repeating `findViewById` calls.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(SelectCraftDialog.this.getActivity()).inflate(R.layout.item_simpletext_with_mark, parent, false);
                vh = new ViewHolder();
                vh.selectionTv = (TextView)convertView.findViewById(R.id.tv_selection);
                vh.selectedMark = (ImageView)convertView.findViewById(R.id.iv_selected_mark);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder)convertView.getTag();
            }

            CraftEntity selection = mData[position];
            vh.selectionTv.setText(selection.getName());

            // The mark is matched by id, not by object, so an entry whose id equals the chosen
            // one's shows it even if it is a separate instance. With no choice (null), every row
            // hides its mark.
            int markState = (curSelected == null || curSelected.getId() != selection.getId()) ? View.GONE : View.VISIBLE;
            vh.selectedMark.setVisibility(markState);

            return convertView;
        }

        class ViewHolder
        {
            TextView selectionTv;
            ImageView selectedMark;
        }

    }

    /**
     * Called once per pick, with null for the header row.
     */
    public interface OnSelectedListener
    {
        void onSelected(CraftEntity selected);
    }

}
