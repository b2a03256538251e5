/*
 * Feeds a list widget with one row per bank card, showing the bank name, the card number and a
 * delete icon. The adapter keeps the caller's list by reference, and removeBankCard changes that
 * list in place, so the caller sees the removal too. A tap on the delete icon does not remove
 * anything here. It is handed to the Context given to the constructor when that Context implements
 * OnDeleteListener.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.BankCard;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy. setData only swaps the reference.
     */
    private List<BankCard> mData;
    /**
     * Kept so a delete tap can be forwarded to it, if it implements OnDeleteListener.
     */
    private Context context;
    private LayoutInflater layoutInflater;

    public BankCardAdapter(Context context, List<BankCard> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setData(List<BankCard> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Scans the list for an exact match on the card number string and returns false for an empty
     * list. It compares with equals, so spacing and every character must match.
     */
    public boolean containsCardNum(String bankcardNum) {
        for (BankCard bankCard: mData) {
            if (bankCard.getUserBankCardNumber().equals(bankcardNum)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches by card id, not by object identity, so a new BankCard with the same id removes the
     * stored one. Only the first match is removed, and the view is refreshed even when nothing
     * matched.
     */
    public void removeBankCard(BankCard bankCard) {

        for (int i = 0; i < mData.size(); i++) {

            BankCard bankCard1 = mData.get(i);
            if (bankCard1.getUserBankCardId().equals(bankCard.getUserBankCardId())) {
                mData.remove(bankCard1);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids of later rows shift down by one after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_bankcard, parent, false);
            holder = new ViewHolder();

            holder.bankNameTv = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.cardNumberTv = (TextView) convertView.findViewById(R.id.tv_bank_card_number);
            holder.deleteIv = (ImageView) convertView.findViewById(R.id.iv_delete);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BankCard bankCard = mData.get(position);
        holder.bankNameTv.setText(bankCard.getUserBankName());
        holder.cardNumberTv.setText(bankCard.getUserBankCardNumber());

        // The listener is replaced on every bind. A recycled row therefore always deletes the card
        // it shows now, which the listener holds through the final bankCard.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof OnDeleteListener) {
                    ((OnDeleteListener) context).deleteBankCard(bankCard);
                } else {
                    // When the Context lacks the interface, the tap only logs an error and the
                    // card stays.
                    Log.e("删除银行卡", "context没有实现OnDeleteListener接口");
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView bankNameTv;
        TextView cardNumberTv;
        ImageView deleteIv;
    }

    /**
     * Implemented by the constructor's Context to receive the card whose delete icon was tapped.
     */
    public interface OnDeleteListener {
        public void deleteBankCard(BankCard bankCard);
    }
}
