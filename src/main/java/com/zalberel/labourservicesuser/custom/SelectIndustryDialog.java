/*
 * Presents a titled single-choice list of industry entries with a leading "全部" row, shows a check
 * mark beside the entry whose id equals the current industry, and passes the chosen entry to a
 * listener before dismissing itself. The factory stores the entries, the current industry and the
 * title in the fragment arguments, and `onCreateView` rebuilds the typed array from them. The
 * field `curSelected` is shared state: the item-click handler assigns it, and the adapter reads it
 * to decide each row's mark.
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
import com.zalberel.labourservicesuser.model.IndustryEntity;

import java.util.Arrays;

/**
 * <p>des:高级语义 - 带有标题和已选中标识(含'全部')的 - 简单单项选择 - 用于展示一些简单的、通用的选项，但可以带标题，也可以选中标识</p>
 */
public class SelectIndustryDialog extends DialogFragment
{
    /**
     * Assigned only inside `newInstance` and absent from the Bundle, so it can be null; the click
     * handler guards the callback with a null test.
     */
    private OnSelectedListener onSelectedListener;

    /**
     * `IndustryEntity` values go into the Bundle as Parcelables (an array and a single value),
     * which requires the type to implement Parcelable.
     */
    public static SelectIndustryDialog newInstance(OnSelectedListener onSelectedListener, String title, IndustryEntity curSelected, IndustryEntity... selections)
    {

        Bundle args = new Bundle();
        args.putParcelableArray("selections", selections);
        args.putParcelable("curSelected", curSelected);
        args.putString("title", title);

        SelectIndustryDialog selectionWithMarkDialog = new SelectIndustryDialog();
        selectionWithMarkDialog.setArguments(args);
        selectionWithMarkDialog.setOnSelectedListener(onSelectedListener);

        return selectionWithMarkDialog;
    }

    /**
     * Null means the "全部" row is the choice; otherwise it holds the entry whose id decides which
     * row shows the mark.
     */
    private IndustryEntity curSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A restored Bundle holds a plain Parcelable[], so the entries are copied into the typed array.
        Parcelable[] parcelables = getArguments().getParcelableArray("selections");
        IndustryEntity[] selections = Arrays.copyOf(parcelables, parcelables.length, IndustryEntity[].class);
        curSelected = getArguments().getParcelable("curSelected");
        String title = getArguments().getString("title");

        // Must come before inflation and before the window is shown, so the only title visible is
        // the layout's `tv_title`.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_simpleselection_with_title, container);

        TextView titleTv = (TextView)v.findViewById(R.id.tv_title);
        titleTv.setText(title);

        ListView lv = (ListView)v.findViewById(R.id.lv_selections);

        // Inflated with the list as parent but not attached, then added as a header, so it
        // occupies list position 0 ahead of the adapter's rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_simpletext_with_mark, lv, false);
        TextView selectionTv = (TextView)headerView.findViewById(R.id.tv_selection);
        selectionTv.setText("全部");
        lv.addHeaderView(headerView);

        final SimpleSelectionListAdapter adapter = new SimpleSelectionListAdapter(selections);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Because of the header, list positions are shifted by one against the array. For
                // example, position 1 maps to `adapter.getItem(0)`, and position 0 clears the
                // choice.
                if (position == 0)
                {
                    curSelected = null;
                } else
                {
                    curSelected = (IndustryEntity) adapter.getItem(position - 1);
                }

                if (onSelectedListener != null) onSelectedListener.onSelected(curSelected);

                // Redraws rows against the updated `curSelected` just before `dismiss` closes the
                // dialog.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

        return v;
    }

    private void setOnSelectedListener(OnSelectedListener onSelectedListener)
    {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Backs the list with the raw array; header handling stays in the click handler, so positions
     * here start at the first real entry.
     */
    class SimpleSelectionListAdapter extends BaseAdapter
    {
        private IndustryEntity[] mData;

        SimpleSelectionListAdapter(IndustryEntity[] selections)
        {
            this.mData = selections;
        }

        @Override
        public int getCount()
        {
            return mData.length;
        }

        @Override
        public Object getItem(int position)
        {
            return mData[position];
        }

        @Override
        public long getItemId(int position)
        {
            // No separate key exists, so the row index is returned as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final ViewHolder vh;
            // Reuses a recycled row and its `ViewHolder` from the view tag when one is given;
            // otherwise it inflates the row and caches its two child views.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(SelectIndustryDialog.this.getActivity()).inflate(R.layout.item_simpletext_with_mark, parent, false);
                vh = new ViewHolder();
                vh.selectionTv = (TextView) convertView.findViewById(R.id.tv_selection);
                vh.selectedMark = (ImageView) convertView.findViewById(R.id.iv_selected_mark);

                convertView.setTag(vh);
            } else
            {
                vh = (ViewHolder) convertView.getTag();
            }

            IndustryEntity selection = mData[position];
            vh.selectionTv.setText(selection.getName());

            // The mark stays hidden when nothing is chosen or the ids differ. For example, with
            // `curSelected` id 5 only the row holding id 5 becomes visible.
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
     * Receives the chosen `IndustryEntity`, or null when "全部" was tapped.
     */
    public interface OnSelectedListener
    {
        void onSelected(IndustryEntity selected);
    }

}
