/*
 * Lists banks in a dialog, marks the bank currently chosen, and reports the bank the user taps.
 * The newInstance overloads all end in the varargs one, which stores the banks, the current bank
 * and an optional title in the arguments. onCreateView restores them, hides a missing title and
 * builds the list through BankListAdapter. A row tap records the bank in curSelected, notifies the
 * listener and closes the dialog. Rows show the bank name, but the mark compares bank codes, so
 * every entry that shares the chosen code is marked.
 */
package com.zalberel.labourservicesuser.custom;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.zalberel.labourservicesuser.model.Bank;

import java.util.Arrays;
import java.util.List;

public class SelectBankDialog extends DialogFragment {
    /**
     * Null until a preselected bank is passed in or a row is tapped; while it is null, no row is
     * marked.
     */
    private Bank curSelected;
    private OnSelectedListener onSelectedListener;

    public static SelectBankDialog newInstance(OnSelectedListener onSelectedListener,
                                               Bank curSelected,
                                               List<Bank> bankList) {
        // This overload has no title, so the dialog hides its title view.
        return newInstance(onSelectedListener, null, curSelected, bankList);
    }

    public static SelectBankDialog newInstance(OnSelectedListener onSelectedListener,
                                               Bank curSelected,
                                               Bank... selections) {
        return newInstance(onSelectedListener, null, curSelected, selections);
    }

    public static SelectBankDialog newInstance(OnSelectedListener onSelectedListener,
                                               String title,
                                               Bank curSelected,
                                               List<Bank> bankList) {
        // A null list is turned into an empty array, so the dialog still opens, with no rows.
        Bank[] banks;
        if (bankList == null) {
            banks = new Bank[0];
        } else {
            Bank[] data = new Bank[bankList.size()];
            banks = bankList.toArray(data);
        }
        return newInstance(onSelectedListener, title, curSelected, banks);
    }

    public static SelectBankDialog newInstance(OnSelectedListener onSelectedListener,
                                               String title,
                                               Bank curSelected,
                                               Bank... selections) {
        Bundle args = new Bundle();

        args.putParcelableArray("selections", selections);
        args.putParcelable("curSelected", curSelected);
        // Only a non-null title is stored; otherwise getString returns null in onCreateView and
        // the title is hidden.
        if (title != null) {
            args.putString("title", title);
        }

        SelectBankDialog selectionWithMarkDialog = new SelectBankDialog();
        selectionWithMarkDialog.setArguments(args);
        // The listener stays in a field only; a dialog recreated from its arguments alone has
        // none, which the null check in onItemClick allows for.
        selectionWithMarkDialog.setOnSelectedListener(onSelectedListener);

        return selectionWithMarkDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A restored Bundle holds a plain Parcelable[], so the entries are copied into the typed array.
        Parcelable[] parcelables = getArguments().getParcelableArray("selections");
        Bank[] selections = Arrays.copyOf(parcelables, parcelables.length, Bank[].class);
        // Null when the caller passed no current bank.
        curSelected = getArguments().getParcelable("curSelected");
        String title = getArguments().getString("title");

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.dialog_simpleselection_with_title, container);

        TextView titleTv = (TextView) v.findViewById(R.id.tv_title);
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }

        ListView lv = (ListView) v.findViewById(R.id.lv_selections);
        lv.setAdapter(new BankListAdapter(selections));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped bank as curSelected, reports it, redraws the marks and then
                // dismisses, so every tap ends the dialog.
                BankListAdapter adapter = (BankListAdapter) parent.getAdapter();
                curSelected = (Bank) adapter.getItem(position);
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(curSelected);
                }
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

        return v;
    }

    /**
     * Private; only newInstance attaches a listener.
     */
    private void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    class BankListAdapter extends BaseAdapter {
        private Bank[] mData;

        BankListAdapter(Bank[] selections) {
            mData = selections;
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
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates a row only when none is recycled; otherwise the cached ViewHolder from the
            // tag supplies the views.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_simpletext_with_mark, parent, false);

                vh = new ViewHolder();
                vh.selectionTv = (TextView) convertView.findViewById(R.id.tv_selection);
                vh.selectedMark = (ImageView) convertView.findViewById(R.id.iv_selected_mark);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            Bank selection = mData[position];
            // Shows only the bank name; the code stays hidden and is used only for the mark.
            vh.selectionTv.setText(selection.getBankName());

            // Marks a row when curSelected's code equals the row's code; for example, a
            // curSelected code of "A" marks every row whose code is "A". curSelected's code must
            // be non-null, since equals is called on it.
            vh.selectedMark.setVisibility(curSelected == null || !curSelected.getBankCode().equals(selection.getBankCode()) ? View.GONE : View.VISIBLE);

            return convertView;
        }

        class ViewHolder {
            TextView selectionTv;
            ImageView selectedMark;
        }
    }

    public interface OnSelectedListener {
        void onSelected(Bank selected);
    }
}
