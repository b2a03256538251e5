/*
 * Shows recruitment orders as a paged, pull-to-refresh list filtered by city, industry and craft
 * and sorted by date, under a three-page banner with dot indicators. `getData` builds each request
 * from shared fields (`startIndex`, `dateType`, `city`, `curIndustry`, `curCraft`), then either
 * replaces or appends the adapter data depending on `startIndex`. Filter taps, pull-to-refresh,
 * load-more, a timer started in `onResume`, and messages to the static `myHandler` all change
 * those fields and then call `getData`. Every path except load-more resets `startIndex` to 0
 * first, so its response replaces the list.
 */
package com.zalberel.labourservicesuser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.LoadingDialog;
import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.activity.BeEmployerActivity;
import com.zalberel.labourservicesuser.activity.FeedBackActivity;
import com.zalberel.labourservicesuser.adapter.PublishedOrderAdapter;
import com.zalberel.labourservicesuser.custom.SelectCraftDialog;
import com.zalberel.labourservicesuser.custom.SelectIndustryDialog;
import com.zalberel.labourservicesuser.model.CraftEntity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.IndustryEntity;
import com.zalberel.labourservicesuser.model.PublishedOrder;
import com.zalberel.labourservicesuser.thirdpart.TencentSdk;
import com.zalberel.labourservicesuser.util.Constants;
import com.zalberel.labourservicesuser.volleyentiry.GetPublishedOrdersResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.maxwin.view.XListView;

/**
 * 招聘信息
 */
public class EmploymentInformationFragment extends Fragment implements View.OnClickListener {
    /**
     * Seconds counted by the timer since the last request; `getData` resets it to 0, so any load
     * postpones the automatic reload.
     */
    private int refreshCD;//用于定时更新数据
    /**
     * Sent as `companyCity` only when non-empty; `MyHandler` replaces it on `MSG_UPDATE_CITY`.
     */
    private String city = Constants.DEFAULT_CITY;

    private XListView xListView;
    private PublishedOrderAdapter publishedOrderAdapter;
    /**
     * One dot per ad, indexed the same as the pager's positions.
     */
    private ImageView[] pageNumImage;
    /**
     * Row offset of the next request: 0 on pull-to-refresh and on every reload (a condition,
     * the city, the timer, a grabbed order), plus COUNT on each load-more.
     */
    private int startIndex;

    private Timer timer;
    private final static int COUNT = 10;
    private int dateType = 2;//日期类型，1升序 2降序

    private LoadingDialog loadingDialog;
    /**
     * Static, so it outlives fragment instances; it reaches only the fragment last passed to
     * `setReference`, held weakly.
     */
    public static MyHandler myHandler = new MyHandler();

    //区|搜索
    private TextView industryTv;//行业
    private TextView craftTv;//工种
    private TextView noDataTv;
    private ImageView dateArrowIv;

    /**
     * A null filter sends no `industryId` or `craftId`, i.e. all of them.
     */
    private IndustryEntity curIndustry;//行业
    private CraftEntity curCraft;//工种

    private Drawable upArrowDrawable, downArrowDrawable;

    /**
     * In seconds, matched against `refreshCD`, which grows by 5 every 5000 ms tick: 180 / 5 = 36
     * ticks without any other load.
     */
    private final static int REFRESH_TIME = 180;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Points the shared handler at this instance before anything can post messages that need
        // the new views.
        myHandler.setReference(this);
        View v = inflater.inflate(R.layout.fragment_employment_information, container, false);

        upArrowDrawable = getResources().getDrawable(R.mipmap.tab_arr02_up);
        downArrowDrawable = getResources().getDrawable(R.mipmap.tab_arr02_down);

        industryTv = (TextView) v.findViewById(R.id.tv_industry);
        craftTv = (TextView) v.findViewById(R.id.tv_craft);
        dateArrowIv = (ImageView) v.findViewById(R.id.iv_date_arrow);
        noDataTv = (TextView) v.findViewById(R.id.tv_nodata);

        v.findViewById(R.id.iv_employer_client).setOnClickListener(this);
        v.findViewById(R.id.ly_condition_0).setOnClickListener(this);
        v.findViewById(R.id.ly_condition_1).setOnClickListener(this);
        v.findViewById(R.id.ly_condition_2).setOnClickListener(this);


        AdEntity adEntity1 = new AdEntity() {{
            imageUrl = "";
        }};
        AdEntity adEntity2 = new AdEntity() {{
            imageUrl = "";
        }};
        AdEntity adEntity3 = new AdEntity() {{
            imageUrl = "";
        }};
        // The array position of each ad decides its default banner image and its click action in
        // `ViewPagerAdapter`.
        AdEntity[] adEntities = new AdEntity[]{
                adEntity1,
                adEntity2,
                adEntity3
        };
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.vp_ads);
        final PagerAdapter adapter = new ViewPagerAdapter(getActivity(), viewPager, adEntities);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        publishedOrderAdapter = new PublishedOrderAdapter(getActivity());
        xListView = (XListView) v.findViewById(R.id.xlv_orders);
        xListView.setAdapter(publishedOrderAdapter);
        // Load-more stays off until a response returns a full page of `COUNT` rows.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The pull header is closed at once, before the request returns; the reload itself
                // is started with `startIndex` 0.
                xListView.stopRefresh();
                xListView.setRefreshTime(Tool.simpleDateFormat.format(new Date()));
                startIndex = 0;

                getData(true);
            }

            @Override
            public void onLoadMore() {
                xListView.stopLoadMore();
                // Moves to the next page, e.g. from 0 to 10, so the response is appended rather
                // than replacing the list.
                startIndex += COUNT;

                getData(true);
            }
        });

        ViewGroup vg = (ViewGroup) v.findViewById(R.id.pagenum_layout);
        // Each dot is px8 square with px8 / 3 (integer division) margin on both sides.
        int px8 = getResources().getDimensionPixelOffset(R.dimen.dimen8dp);
        pageNumImage = new ImageView[adEntities.length];
        for (int i = 0; i < adEntities.length; i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                iv.setImageResource(R.drawable.o_orangesolid);
            } else {
                iv.setImageResource(R.drawable.o_graysolid);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(px8, px8));
            lp.leftMargin = px8 / 3;
            lp.rightMargin = px8 / 3;
            vg.addView(iv, lp);

            pageNumImage[i] = iv;
        }
        // Highlights the dot for whatever page the pager currently shows, not just index 0.
        pageNumImage[viewPager.getCurrentItem()].setImageResource(R.drawable.o_orangesolid);

        getData(true);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_employer_client:
                startActivity(new Intent(getActivity(), BeEmployerActivity.class));

                break;
            case R.id.ly_condition_0:
                SelectIndustryDialog.newInstance(new SelectIndustryDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(IndustryEntity selected) {
                        curIndustry = selected;
                        // A null selection (the "全部" row) drops the filter and restores the
                        // placeholder label; the list then reloads from row 0.
                        industryTv.setText(selected == null ? "行业" : selected.getName());

                        startIndex = 0;
                        getData(true);
                    }
                }, "选择行业", curIndustry, Global.getInstance().getIndustryList()).show(getFragmentManager(), "selectIndustryDialog");
                break;
            case R.id.ly_condition_1:
                SelectCraftDialog.newInstance(new SelectCraftDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(CraftEntity selected) {
                        curCraft = selected;
                        craftTv.setText(selected == null ? "工种" : selected.getName());

                        startIndex = 0;
                        getData(true);
                    }
                }, "选择工种", curCraft, Global.getInstance().getCraftList()).show(getFragmentManager(), "selectCraftDialog");

                break;
            case R.id.ly_condition_2:
                // Flips between 2 (descending, down arrow) and 1 (ascending, up arrow), then
                // reloads from the first row.
                dateType = dateType == 2 ? 1 : 2;
                dateArrowIv.setImageDrawable(dateType == 2 ? downArrowDrawable : upArrowDrawable);

                startIndex = 0;
                getData(true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles every load. Passing false gives the request call null instead of the activity, which
     * is done for the timer and handler reloads. The response is handled by reading `startIndex`
     * when it arrives, not when it was sent.
     */
    private void getData(boolean isShowLoadingDialog) {
        refreshCD = 0;

        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_PUBLISHED_ORDERLIST.getValue());
        requestEntity.addData("startRecords", "" + startIndex);
        // Sent as `startIndex + COUNT`. For example, offset 10 sends `startRecords` 10 and
        // `limitRecords` 20.
        requestEntity.addData("limitRecords", "" + (startIndex + COUNT));
        requestEntity.addData("searchDatetimeType", "" + dateType);
        if (city != null && !city.equals("")) {
            requestEntity.addData("companyCity", city);
        }
        if (curIndustry != null) {
            requestEntity.addData("industryId", "" + curIndustry.getId());
        }
        if (curCraft != null) {
            requestEntity.addData("craftId", "" + curCraft.getId());
        }

        Communicate.makePostStringRequest(isShowLoadingDialog ? getActivity() : null, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                GetPublishedOrdersResponseEntity responseEntity = new GetPublishedOrdersResponseEntity();
                responseEntity.parseJSONObject(resultString);

                // Only code "0" is treated as success; any other code shows the server message in
                // a toast and leaves the list as it was.
                if (responseEntity.getCode().equals("0")) {
                    List<PublishedOrder> publishedOrders = responseEntity.getResultEntity().getData();

                    if (publishedOrders != null && !publishedOrders.isEmpty()) {
                        noDataTv.setVisibility(View.GONE);
                        // Offset 0 means a fresh query, so the rows replace the list; otherwise
                        // they are a further page and are appended.
                        if (startIndex == 0) {
                            publishedOrderAdapter.setData(publishedOrders);
                        } else {
                            publishedOrderAdapter.addData(publishedOrders);
                        }

                        // A short page means the server has no more rows. For example, 7 rows
                        // (fewer than 10) turns load-more off.
                        if (publishedOrders.size() < COUNT) {
                            xListView.setPullLoadEnable(false);
                        } else {
                            xListView.setPullLoadEnable(true);
                        }
                    } else {
                        // An empty page at a later offset keeps the rows already shown; only a
                        // fresh query clears the list and shows the no-data text.
                        xListView.setPullLoadEnable(false);
                        if (startIndex == 0) {
                            publishedOrderAdapter.setData(new ArrayList<PublishedOrder>());
                            noDataTv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(EmploymentInformationFragment.class.getName(), "获取订单数据失败！" + responseEntity.getMessage());
                }

            }
        });
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Colours the selected dot orange and greys only its immediate neighbours, which
            // covers moving one page at a time.
            pageNumImage[position].setImageResource(R.drawable.o_orangesolid);
            if (position > 0) {
                pageNumImage[position - 1].setImageResource(R.drawable.o_graysolid);
            }
            if (position < pageNumImage.length - 1) {
                pageNumImage[position + 1].setImageResource(R.drawable.o_graysolid);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class ViewPagerAdapter extends PagerAdapter {
        /**
         * The pages are built once in the constructor; `instantiateItem` and `destroyItem` just
         * attach and detach these same views.
         */
        List<View> mData = new ArrayList<>();

        public ViewPagerAdapter(final Activity activity, ViewPager vp, AdEntity... adEntities) {
            for (int i = 0; i < adEntities.length; i++) {
                AdEntity ad = adEntities[i];

                // Copied into a final local so the click listener can use the page position.
                final int index = i;
                int defaultImageId;
                // Position 0 uses `banner1`, position 1 `banner2` and position 2 `banner3`; the
                // same image is passed for both the default and the error case.
                if (i == 2) {
                    defaultImageId = R.mipmap.banner3;
                } else if (i == 1) {
                    defaultImageId = R.mipmap.banner2;
                } else {
                    defaultImageId = R.mipmap.banner1;
                }

                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_image, vp, false);
                ImageView iv = (ImageView) v.findViewById(R.id.imageview);
                Communicate.loadImage(iv, ad.imageUrl, defaultImageId, defaultImageId, (int) getResources().getDimension(R.dimen.dimen360dp), (int) getResources().getDimension(R.dimen.dimen360dp));
                mData.add(v);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Page 1 opens a loading dialog and starts a share through `TencentSdk`
                        // with argument 1, page 2 opens the feedback screen, and page 0 does
                        // nothing on click.
                        if (index == 1) {
                            loadingDialog = LoadingDialog.show(activity.getFragmentManager(), false);
                            TencentSdk.getInstance().shareWX(activity, 1);
                        } else if (index == 2) {
                            startActivity(new Intent(getActivity(), FeedBackActivity.class));
                        }
                    }
                });
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mData.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mData.get(position));
            // The page view itself serves as the key object, which is why `isViewFromObject`
            // compares by identity.
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class AdEntity {
        String imageUrl;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes the loading dialog opened by the page-1 banner click when the user comes back to
        // this screen.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }

        // A new Timer is made each time because `onPause` cancels the old one, and a cancelled
        // `java.util.Timer` cannot schedule again. The first tick runs at once, then one every 5
        // s; the reload fires once `refreshCD` reaches 180, and `getData` then resets it to 0.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshCD += 5;
                if (refreshCD >= REFRESH_TIME) {
                    startIndex = 0;
                    getData(false);
                }
            }
        }, 0, 5000);
    }

    @Override
    public void onPause() {
        // Stops the periodic reload while the fragment is not in the foreground.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        super.onPause();
    }

    public static class MyHandler extends Handler {
        private WeakReference<EmploymentInformationFragment> reference;

        /**
         * `what` codes accepted by `handleMessage`; `MSG_UPDATE_CITY` expects the new city as a
         * String in `msg.obj`.
         */
        public static final int MSG_UPDATE_CITY = 76;
        public static final int MSG_REGET_DATA = 67;

        public void setReference(EmploymentInformationFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped, with only a warning logged, when no fragment has been
            // registered or it has been collected.
            if (reference == null || reference.get() == null) {
                Log.w(EmploymentInformationFragment.class.getName(), "reference或reference.get()是空的");
            } else {
                switch (msg.what) {
                    case MSG_REGET_DATA:
                        reference.get().startIndex = 0;
                        reference.get().getData(false);
                        break;
                    case MSG_UPDATE_CITY:
                        // The city replaces the current one and the list reloads from the first
                        // row.
                        reference.get().city = (String) msg.obj;
                        reference.get().startIndex = 0;
                        reference.get().getData(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
