/*
 * Shows a 150dp-wide list popup below an anchor view and reports which entry was picked. The
 * static show method builds the PopupWindow, fills its ListView through ListViewAdapter with the
 * strings and optional icon resources, and on an item click passes the position and string to the
 * listener before dismissing. The adapter reuses row views through a ViewHolder kept in each row's
 * tag.
 */
package com.solranex.mylibrary.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solranex.mylibrary.R;

/**
 * 封装PopupWindow
 */
public class PopupWindowWrapper {

    public interface OnSelectListener {
        /**
         * 当列表项被选中时调用的接口
         * @param position 位置
         * @param value 选择的值
         */
        void onSelect(int position, String value);
    }


    /**
     * parent only supplies layout params for inflating (attachToRoot is false); selections must
     * not be null because the adapter reads its length.
     */
    public static void show(final Context context, ViewGroup parent, View anchor, String[] selections, int[] icons, final OnSelectListener onSelectListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.popup_list, parent, false);
        // getDimension returns pixels as a float, truncated here to an int width.
        int width = (int)context.getResources().getDimension(R.dimen.dimen150dp);
        final PopupWindow popupWindow = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Focusable lets the popup take key input such as back; with outside touch enabled, a
        // touch outside closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.f_edittext_bg));  // 解决点击外部取消不了的问题
        // The popup is shown before the list gets its adapter; it holds the same content view, so
        // rows appear once the adapter is set.
        popupWindow.showAsDropDown(anchor);

        ListView lvSelections = (ListView)v.findViewById(R.id.lv_selections);
        final ListViewAdapter adapter = new ListViewAdapter(context, selections, icons);
        lvSelections.setAdapter(adapter);
        lvSelections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectListener != null) {
                    // getItem returns texts[position], so the cast to String holds.
                    onSelectListener.onSelect(position, (String)adapter.getItem(position));
                }
                popupWindow.dismiss();
            }
        });
    }

    static class ListViewAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private String[] texts;
        private int[] icons;

        ListViewAdapter(Context context, String[] texts, int[] icons) {
            layoutInflater = LayoutInflater.from(context);
            this.texts = texts;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            return texts.length;
        }

        @Override
        public Object getItem(int position) {
            return texts[position];
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is given; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_icon_text, parent, false);
                holder = new ViewHolder();
                holder.iconIv = (ImageView)convertView.findViewById(R.id.iv_icon);
                holder.textTv = (TextView)convertView.findViewById(R.id.tv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.textTv.setText(texts[position]);

            // With icons null or empty every row hides its icon; when icons is shorter than texts,
            // rows past its end get no setImageResource call.
            if (icons == null || icons.length == 0) {
                holder.iconIv.setVisibility(View.GONE);
            } else {
                if (icons.length > position)
                    holder.iconIv.setImageResource(icons[position]);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView iconIv;
            TextView textTv;
        }
    }
}
