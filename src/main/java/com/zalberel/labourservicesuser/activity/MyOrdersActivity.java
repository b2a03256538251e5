/*
 * Shows two MyOrdersFragment pages in a ViewPager, with two tab labels and a cursor view that
 * slides under them. Tapping a label selects its page through onClick, swiping moves the cursor in
 * onPageScrolled, and onPageSelected recolors the labels, so all three stay in step whatever
 * starts the change. The activity also acts as the fragments' NotifyActivityDataChange listener:
 * when one page reports a change, notifyFragment makes every added page fetch its data again.
 */
package com.zalberel.labourservicesuser.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.FragmentViewPagerAdapter;
import com.zalberel.labourservicesuser.fragment.MyOrdersFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的订单界面：未完成的工作、已完成的工作两页
 */
public class MyOrdersActivity extends FragmentActivity implements View.OnClickListener, MyOrdersFragment.NotifyActivityDataChange {

    private View pageCursor;
    private ViewPager viewPager;
    private int spaceW;//滚动条每次移动的距离
    /**
     * Page i is newInstance(i) and asks the server for orderUserState i+1.
     */
    private MyOrdersFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        final int normalTextColor = getResources().getColor(R.color.normal_text_color);
        final int themeColor = getResources().getColor(R.color.theme);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half the screen width is one tab's width; for example, on a 1080-pixel-wide screen
        // spaceW is 540.
        spaceW = dm.widthPixels / 2;

        pageCursor = findViewById(R.id.page_cursor);
        final TextView[] labelTvs = {
                (TextView) findViewById(R.id.tv_label0),
                (TextView) findViewById(R.id.tv_label1)
        };
        for (TextView tv : labelTvs) {
            tv.setOnClickListener(this);
        }

        // Array index must match label order: index 0 goes with tv_label0 and index 1 with
        // tv_label1, as both onClick and onPageSelected assume.
        fragments = new MyOrdersFragment[]{MyOrdersFragment.newInstance(0), MyOrdersFragment.newInstance(1)};
        viewPager = (ViewPager) findViewById(R.id.vp_my_orders);
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Frames with offset 0 are skipped, so the cursor moves only while a scroll is in
                // progress. Dragging halfway from page 0 gives position 0 and offset 0.5, so the
                // cursor moves to 540 * 0.5 = 270 pixels.
                if (positionOffset != 0) {
                    pageCursor.setTranslationX(spaceW * (position + positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < labelTvs.length; i++) {
                    // Only the selected page's label gets the theme color, and every other label
                    // goes back to the normal text color.
                    labelTvs[i].setTextColor(i == position ? themeColor : normalTextColor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_label0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_label1:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 订单评价后重新获取两页的数据
     */
    @Override
    public void notifyFragment() {
        for (MyOrdersFragment fragment : fragments) {
            // getData is called only on fragments currently added to the fragment manager, and any
            // page not added yet is skipped.
            if (fragment.isAdded()) {
                fragment.getData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
