/*
 * Shows a three-page image guide in a ViewPager with a row of dots below it, and opens
 * MainActivity when the user swipes past the last page. The adapter inflates one page view per
 * entry of imageIds up front and reuses them. The activity builds one dot per entry as well, so
 * pages and dots share indexes. MyOnPageChangeListener recolours the dots on each page change and
 * uses its go flag to launch MainActivity at most once per listener.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalberel.labourservicesuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends Activity {

    /**
     * The order here sets the page order, and the length fixes both the page count and the dot
     * count.
     */
    private final int[] imageIds = new int[]{
            R.mipmap.image_guide0,
            R.mipmap.image_guide1,
            R.mipmap.image_guide2
    };

    /**
     * Index i is the dot for page i, filled in onCreate.
     */
    private ImageView[] pageNumImage;//底部圆点图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        ViewPager vp = (ViewPager) findViewById(R.id.vp_guide);
        ViewPagerAdapter vpa = new ViewPagerAdapter(vp);
        vp.setAdapter(vpa);
        vp.setOnPageChangeListener(new MyOnPageChangeListener());

        int size = imageIds.length; //底部圆点的数目
        int w = getResources().getDimensionPixelOffset(R.dimen.dimen5dp);//底部圆点图片与左右两边的距离

        ViewGroup pageNumLayout = (ViewGroup) findViewById(R.id.pagenum_layout);
        pageNumLayout.setVisibility(View.VISIBLE);
        pageNumImage = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only the first dot starts orange, matching the pager's starting page.
            int nImageId = i == 0 ? R.drawable.o_orangesolid : R.drawable.o_graysolid;
            imageView.setImageResource(nImageId);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each dot gets half of w on both sides, so neighbouring dots sit about w apart; the
            // halving is integer, so w = 15px gives 7px per side and 14px between dots.
            lp.leftMargin = w / 2;
            lp.rightMargin = w / 2;

            pageNumLayout.addView(imageView, lp);
            pageNumImage[i] = imageView;
        }//添加底部圆点
        pageNumImage[vp.getCurrentItem()].setImageResource(R.drawable.o_orangesolid);
    }

    /**
     * finish() removes the guide, so Back from MainActivity does not return to it.
     */
    private void gotoNextActivity() {
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private boolean go = false;//是否自动跳转
        /**
         * Guards gotoNextActivity so a second idle event cannot start MainActivity again.
         */
        private boolean hasNotStartedActivity = true;

        @Override
        public void onPageScrollStateChanged(int state) {
            // go turns true when a drag starts and false when the pager begins settling on a page,
            // and onPageScrolled also clears it unless the scroll rests exactly on the last page
            // with no offset. It therefore survives to IDLE only when the user drags on the last
            // page and the pager has no further page to settle to.
            if (state == ViewPager.SCROLL_STATE_DRAGGING)
                go = true;
            else if (state == ViewPager.SCROLL_STATE_SETTLING)
                go = false;
            else if (state == ViewPager.SCROLL_STATE_IDLE && go && hasNotStartedActivity) {
                hasNotStartedActivity = false;
                gotoNextActivity();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!(position == imageIds.length - 1 && positionOffset == 0 && positionOffsetPixels == 0)) {//只有到最后一页并已经翻过才跳转
                go = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Lights the selected dot and greys its two neighbours; dots further away are left as
            // they are.
            pageNumImage[position].setImageResource(R.drawable.o_orangesolid);

            if (position > 0) {
                pageNumImage[position - 1].setImageResource(R.drawable.o_graysolid);
            }

            if (position < pageNumImage.length - 1) {
                pageNumImage[position + 1].setImageResource(R.drawable.o_graysolid);
            }
        }
    }

    class ViewPagerAdapter extends PagerAdapter {
        List<View> mData = new ArrayList<>();

        /**
         * Every page view is inflated and its bitmap decoded here, once, so instantiateItem and
         * destroyItem only attach and detach these same views.
         */
        public ViewPagerAdapter(ViewPager vp) {
            for (int id : imageIds) {
                View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_viewpager_startpage, vp, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), id));
                mData.add(view);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mData.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mData.get(position));
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so the key and the view are
            // compared by identity.
            return view == object;
        }
    }
}
