/*
 * Lets the user log in by SMS or by password on two ViewPager pages, with two tab labels and a
 * cursor view that slides under the selected label. Scrolling moves the cursor, page selection
 * recolours the labels, and clicking a label switches the page. When Global holds a non-empty
 * phone number, the screen opens on the password page.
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
import com.zalberel.labourservicesuser.fragment.LoginByPasswordFragment;
import com.zalberel.labourservicesuser.fragment.LoginBySMSFragment;
import com.zalberel.labourservicesuser.custom.Global;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户登录界面
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener{

    private View pageCursor;
    private ViewPager viewPager;
    private int spaceW;//滚动条每次移动的距离

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        final int normalTextColor = getResources().getColor(R.color.normal_text_color);
        final int themeColor = getResources().getColor(R.color.theme);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取显示屏的宽高
        // There are two tabs, so each takes half the screen width; on a 1080px screen the cursor
        // steps 540px per page.
        spaceW = dm.widthPixels / 2;

        pageCursor = findViewById(R.id.page_cursor);
        // Index i matches pager page i, which onPageSelected relies on when it recolours the
        // labels.
        final TextView[] labelTvs = {
                (TextView) findViewById(R.id.tv_label0),
                (TextView) findViewById(R.id.tv_label1)
        };
        for(TextView tv : labelTvs){
            tv.setOnClickListener(this);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_login);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
                new LoginBySMSFragment(), new LoginByPasswordFragment());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cursor follows the finger: halfway from page 0 to page 1 on a 1080px screen
                // gives 540 * (0 + 0.5) = 270px. Frames with a zero offset leave the cursor where
                // it is.
                if(positionOffset != 0){
                    pageCursor.setTranslationX(spaceW * (position + positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                for(int i = 0; i < labelTvs.length; i++){
                    labelTvs[i].setTextColor(i == position ? themeColor : normalTextColor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //若有注销过，跳转到密码登录界面
        if(Global.getInstance().getPhone() != null &&
                !Global.getInstance().getPhone().equals("")){
            viewPager.setCurrentItem(1);
            pageCursor.setTranslationX(spaceW);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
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

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to the analytics agent; the two calls are kept
        // paired.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
