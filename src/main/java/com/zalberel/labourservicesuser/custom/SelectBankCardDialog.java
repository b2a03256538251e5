/*
 * Lists bank cards in a dialog, marks the card currently chosen, and reports the card the user
 * taps before closing. The four newInstance overloads all end in the varargs one with a title,
 * which packs the cards, the current card and the optional title into the fragment arguments.
 * onCreateView reads them back, hides the title when none was given, and hands the cards to
 * BankCardListAdapter. The adapter marks only the row whose card id matches curSelected, a field
 * that both the click handler and the adapter use.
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
import com.zalberel.labourservicesuser.model.BankCard;

import java.util.Arrays;
import java.util.List;

public class SelectBankCardDialog extends DialogFragment {
    /**
     * Read from the arguments in onCreateView and replaced on every row tap; when it is null, no
     * row shows a mark.
     */
    private BankCard curSelected;
    private OnSelectedListener onSelectedListener;

    public static SelectBankCardDialog newInstance(OnSelectedListener onSelectedListener,
                                                   BankCard curSelected,
                                                   List<BankCard> bankList) {
        // This overload passes no title, so the title view is hidden.
        return newInstance(onSelectedListener, null, curSelected, bankList);
    }

    public static SelectBankCardDialog newInstance(OnSelectedListener onSelectedListener,
                                                   BankCard curSelected,
                                                   BankCard... selections) {
        return newInstance(onSelectedListener, null, curSelected, selections);
    }

    public static SelectBankCardDialog newInstance(OnSelectedListener onSelectedListener,
                                                   String title,
                                                   BankCard curSelected,
                                                   List<BankCard> bankList) {
        // A null list becomes an empty array, so the dialog opens with no rows instead of failing;
        // toArray fills the presized array in list order.
        BankCard[] bankCards;
        if (bankList == null) {
            bankCards = new BankCard[0];
        } else {
            BankCard[] data = new BankCard[bankList.size()];
            bankCards = bankList.toArray(data);
        }
        return newInstance(onSelectedListener, title, curSelected, bankCards);
    }

    public static SelectBankCardDialog newInstance(OnSelectedListener onSelectedListener,
                                                   String title,
                                                   BankCard curSelected,
                                                   BankCard... selections) {
        Bundle args = new Bundle();

        args.putParcelableArray("selections", selections);
        args.putParcelable("curSelected", curSelected);
        // The title key is stored only when a title is given; otherwise getString later returns
        // null and the title view is hidden.
        if (title != null) {
            args.putString("title", title);
        }

        SelectBankCardDialog selectionWithMarkDialog = new SelectBankCardDialog();
        selectionWithMarkDialog.setArguments(args);
        // The listener is held in a field, not in the arguments, so only a dialog made by
        // newInstance has one; the null check in the click handler covers any other.
        selectionWithMarkDialog.setOnSelectedListener(onSelectedListener);

        return selectionWithMarkDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A restored Bundle holds a plain Parcelable[], so the entries are copied into the typed array.
        Parcelable[] parcelables = getArguments().getParcelableArray("selections");
        BankCard[] selections = Arrays.copyOf(parcelables, parcelables.length, BankCard[].class);
        // May be null when no card was preselected.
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
        lv.setAdapter(new BankCardListAdapter(selections));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped card becomes curSelected and goes to the listener before the dialog
                // closes; notifyDataSetChanged redraws the marks for the new choice.
                BankCardListAdapter adapter = (BankCardListAdapter) parent.getAdapter();
                curSelected = (BankCard) adapter.getItem(position);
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
     * Private, so the factories are the only way to attach a listener.
     */
    private void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    class BankCardListAdapter extends BaseAdapter {
        private BankCard[] mData;

        BankCardListAdapter(BankCard[] selections) {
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
            // The position serves as the id; mData is never changed after construction, so
            // positions stay fixed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // New rows are inflated and their views cached in a ViewHolder tag; recycled rows
            // reuse the cached views.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_simpletext_with_mark, parent, false);

                vh = new ViewHolder();
                vh.selectionTv = (TextView) convertView.findViewById(R.id.tv_selection);
                vh.selectedMark = (ImageView) convertView.findViewById(R.id.iv_selected_mark);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            BankCard selection = mData[position];
            // 银行名（卡号）
            String text = selection.getUserBankName() + "（" + selection.getUserBankCardNumber() + "）";
            // For example, bank name "X" and card number "1234" display as "X（1234）", with
            // full-width parentheses.
            vh.selectionTv.setText(text);

            // The mark shows only when curSelected is set and its card id equals this row's id.
            // curSelected's id must be non-null, because equals is called on it.
            vh.selectedMark.setVisibility(curSelected == null || !curSelected.getUserBankCardId().equals(selection.getUserBankCardId()) ? View.GONE : View.VISIBLE);

            return convertView;
        }

        class ViewHolder {
            TextView selectionTv;
            ImageView selectedMark;
        }
    }

    public interface OnSelectedListener {
        void onSelected(BankCard selected);
    }
}
