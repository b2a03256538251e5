/*
 * Hosts the main screen: a ViewPager of tab pages with four bottom labels, a side drawer, a city
 * label and a messages icon. On creation it loads the industry and craft lists into Global, logs
 * in again with stored credentials when auto-login is on, checks for updates and opens the content
 * of a tapped push notification. Other classes reach it through the static myHandler, which
 * changes the city or shows the new-message icon, and a city change is passed on to
 * EmploymentInformationFragment's handler. The messages icon is refreshed from the local database
 * on every resume, and Back must be pressed twice within a second to leave.
 */
package com.zalberel.labourservicesuser.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.RoundImageView;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.util.Constants;
import com.zalberel.labourservicesuser.adapter.FragmentViewPagerAdapter;
import com.zalberel.labourservicesuser.custom.BaiduLocation;
import com.zalberel.labourservicesuser.custom.PushReceiver;
import com.zalberel.labourservicesuser.fragment.EmploymentInformationFragment;
import com.zalberel.labourservicesuser.fragment.LeftMenuFragment;
import com.zalberel.labourservicesuser.model.CraftEntity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.IndustryEntity;
import com.zalberel.labourservicesuser.model.MyMessage;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.util.DBHelper;
import com.zalberel.labourservicesuser.util.Update;
import com.zalberel.labourservicesuser.volleyentiry.GetCraftListResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.GetIndustryListResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.LoginResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *用户端主界面
 */
public class MainActivity extends FragmentActivity implements
        View.OnClickListener, LeftMenuFragment.OnPortraitChangedListener{

    /**
     * True from onCreate until onDestroy. It is static, so it follows the latest instance's
     * lifecycle and other classes can read it without a reference to the activity.
     */
    public static boolean ACTIVITY_RUNNING = false;
    public static MyHandler myHandler = new MyHandler();//供别的类调用，静态防止内存泄漏
    /**
     * Static nested, so the handler holds no implicit reference to an activity. It reaches the
     * screen only through the weak reference set in onCreate, and a newer MainActivity replaces
     * the reference of an older one.
     */
    public static class MyHandler extends Handler{
        public static final int MSG_UPDATE_CITY = 0x43;
        public static final int MSG_SHOW_NEW_MESSAGE_ICON = 0x4C;

        private WeakReference<MainActivity> reference;//弱引用防止内存泄漏
        @SuppressWarnings("all")
        private void setReference(MainActivity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive before any onCreate, or after the activity has been collected,
            // are dropped with a warning instead of delivered.
            if(reference != null && reference.get() != null){
                switch(msg.what){
                    case MSG_UPDATE_CITY:
                        // Senders must put the city name as a String in msg.obj, or this cast
                        // fails.
                        reference.get().changeCity((String) msg.obj);
                        break;
                    case MSG_SHOW_NEW_MESSAGE_ICON:
                        // Only ever switches the icon on; onResume switches it back off when the
                        // database holds no new message.
                        reference.get().changeMessageIcon(true);
                        break;
                    default:
                        break;
                }
            }else{
                Log.w(MainActivity.class.getName(),
                        MyHandler.class.getSimpleName() + "接收消息--reference或reference.get()是空的");
            }
        }
    }

    private DrawerLayout drawerLayout;//侧滑菜单
    private RoundImageView menuIv;//菜单用户头像
    private ImageView messagesIv;//消息图标
    private TextView cityTv;//选择的城市名
    private ViewPager viewPager;

    private static final long BACK_PRESS_INTERVAL = 1000;//连续两次按键退出的间隔
    /**
     * Starts at 0, so the first Back press is always more than the interval away and only shows
     * the hint.
     */
    private long lastBackPressTime;//上次按返回键的时间

    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ACTIVITY_RUNNING = true;

        setContentView(R.layout.activity_main);
        // Points the shared handler at this instance, so messages sent from elsewhere land on the
        // current screen.
        myHandler.setReference(this);

        final int normalTextColor = getResources().getColor(R.color.normal_text_color);
        final int themeColor = getResources().getColor(R.color.theme);
        // Two drawables per tab: indexes i*2 and i*2+1 belong to tab i. onPageSelected shows the
        // even one for the selected tab and the odd one for the others.
        final Drawable[] iconDrawables = new Drawable[8];
        iconDrawables[0] = getResources().getDrawable(R.mipmap.tab_mes);
        iconDrawables[1] = getResources().getDrawable(R.mipmap.tab_mes_pre);
        iconDrawables[2] = getResources().getDrawable(R.mipmap.tab_train);
        iconDrawables[3] = getResources().getDrawable(R.mipmap.tab_train_pre);
        iconDrawables[4] = getResources().getDrawable(R.mipmap.tab_tree);
        iconDrawables[5] = getResources().getDrawable(R.mipmap.tab_tree_pre);
        iconDrawables[6] = getResources().getDrawable(R.mipmap.tab_fri);
        iconDrawables[7] = getResources().getDrawable(R.mipmap.tab_fri_pre);
        final ImageView[] labelIcons = new ImageView[]{
                (ImageView) findViewById(R.id.iv_label_icon0),
                (ImageView) findViewById(R.id.iv_label_icon1),
                (ImageView) findViewById(R.id.iv_label_icon2),
                (ImageView) findViewById(R.id.iv_label_icon3)
        };
        final TextView[] labelTexts = new TextView[]{
                (TextView) findViewById(R.id.tv_label_text0),
                (TextView) findViewById(R.id.tv_label_text1),
                (TextView) findViewById(R.id.tv_label_text2),
                (TextView) findViewById(R.id.tv_label_text3)
        };

        menuIv = (RoundImageView)findViewById(R.id.iv_menu_user);
        messagesIv = (ImageView)findViewById(R.id.iv_my_messages);
        cityTv = (TextView) findViewById(R.id.tv_city);
        cityTv.setText(Constants.DEFAULT_CITY);
        findViewById(R.id.ly_label0).setOnClickListener(this);
        findViewById(R.id.ly_label1).setOnClickListener(this);
        findViewById(R.id.ly_label2).setOnClickListener(this);
        findViewById(R.id.ly_label3).setOnClickListener(this);
        findViewById(R.id.ly_city).setOnClickListener(this);
        menuIv.setOnClickListener(this);
        messagesIv.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);

        viewPager = (ViewPager) findViewById(R.id.vp_main);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
                new EmploymentInformationFragment());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: with position 2, tab 2 gets index 4, and tabs 0, 1 and 3 get indexes 1,
                // 3 and 7.
                for(int i=0; i<labelIcons.length; i++){
                    Drawable drawable = iconDrawables[i * 2 + (i == position ? 0 : 1)];
                    labelIcons[i].setImageDrawable(drawable);
                }
                for(int i=0; i<labelTexts.length; i++){
                    labelTexts[i].setTextColor(i == position ? themeColor : normalTextColor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // getIndustryCraftList and updateUserData store their results through response callbacks,
        // not through return values.
        getIndustryCraftList();
        updateUserData();
        Update.checkUpdate(this, false);

        // 点击推送通知启动时，打开消息指向的内容
        Intent messageIntent = MyMessage.getMessageClickIntent(this, getIntent().getStringExtra("type"), getIntent().getStringExtra("value"));
        // The push extras type and value decide the target; a null result leaves the main screen
        // showing.
        if (messageIntent != null) {
            startActivity(messageIntent);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch(view.getId()){
            case R.id.iv_menu_user:
                // Opens the drawer from the start edge only when it is not already open.
                if(!drawerLayout.isDrawerOpen(Gravity.START)){
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.iv_my_messages:
                openMyMessages();
                break;
            case R.id.ly_label0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ly_label1:
                // The second label opens TrainingActivity instead of switching the pager page.
                startActivity(new Intent(this, TrainingActivity.class));
                break;
            case R.id.ly_label2:
                viewPager.setCurrentItem(2);
                break;
            case R.id.ly_label3:
                viewPager.setCurrentItem(3);
                break;
            case R.id.ly_city:
                intent = new Intent(this, SimpleSelectCityActivity.class);
                // Passes the current city to the picker; request code 100 is the one
                // onActivityResult matches.
                intent.putExtra("city", cityTv.getText());
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    private void changeCity(String city){
        cityTv.setText(city);
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = EmploymentInformationFragment.MyHandler.MSG_UPDATE_CITY;//通知就业信息界面更新城市
        msg.obj = city;
        // Skipped when the fragment's static handler is null; the label above is updated either
        // way.
        if(EmploymentInformationFragment.myHandler != null){
            EmploymentInformationFragment.myHandler.sendMessage(msg);
        }
    }

    private void openMyMessages(){
        if(Global.getInstance().isLogined()){
            startActivity(new Intent(this, MyMessagesActivity.class));
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            // REORDER_TO_FRONT brings an existing LoginActivity in this task forward instead of
            // creating a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with RESULT_OK (what SimpleSelectCityActivity returns) is handled. Any
        // other result leaves the city unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK){
            String city = data.getStringExtra("city");
            System.out.println(city);
            changeCity(city);
        }
    }

    /**
     * 获取行业列表和工种列表
     */
    private void getIndustryCraftList(){
        // Industries and crafts are fetched by two separate requests, so either list may be stored
        // first, and one can fail while the other succeeds.
        StringRequestEntity requestEntity = new StringRequestEntity(
                Communicate.RequestMethod.GET_INDUSTRY_LIST.getValue());
        Communicate.makeStringRequest(this, requestEntity,
                new Communicate.OnCommunicateResponse<String>() {
                    @Override
                    public void onResponse(String resultString) {
                        GetIndustryListResponseEntity responseEntity =
                                new GetIndustryListResponseEntity();
                        responseEntity.parseJSONObject(resultString);
                        // Code "0" marks success. Any other code leaves the list in Global
                        // untouched and only logs the message.
                        if(responseEntity.getCode().equals("0")){
                            List<GetIndustryListResponseEntity.IndustryResult> list = responseEntity.getResultEntity().getData();
                            // Copies each result into an IndustryEntity at the same index; an
                            // empty data list stores an empty array.
                            IndustryEntity[] industryEntities = new IndustryEntity[list.size()];
                            for(int i=0; i<industryEntities.length; i++){
                                industryEntities[i] = new IndustryEntity(
                                        list.get(i).getIndustryId(),
                                        list.get(i).getIndustryName());
                            }
                            Global.getInstance().setIndustryList(industryEntities);
                        }else{
                            Log.e(MainActivity.class.getName(),
                                    "获取行业列表失败" + responseEntity.getMessage());
                        }
                    }
                });

        requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_CRAFT_LIST.getValue());
        Communicate.makeStringRequest(this, requestEntity,
                new Communicate.OnCommunicateResponse<String>() {
                    @Override
                    public void onResponse(String resultString) {
                        GetCraftListResponseEntity responseEntity =
                                new GetCraftListResponseEntity();
                        responseEntity.parseJSONObject(resultString);
                        if(responseEntity.getCode().equals("0")){
                            List<GetCraftListResponseEntity.CraftResult> list = responseEntity.getResultEntity().getData();
                            // Same conversion as the industry list, into CraftEntity objects.
                            CraftEntity[] craftEntities = new CraftEntity[list.size()];
                            for(int i=0; i<craftEntities.length; i++){
                                craftEntities[i] = new CraftEntity(
                                        list.get(i).getCraftId(),
                                        list.get(i).getCraftName());
                            }
                            Global.getInstance().setCraftList(craftEntities);
                        }else{
                            Log.e(MainActivity.class.getName(),
                                    "获取工种列表失败" + responseEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * 若用户有未注销登陆用户信息，则更新登录信息
     */
    private void updateUserData() {
        boolean isAutoLogin = Global.getInstance().isAutoLogin();
        // Both branches end by telling LeftMenuFragment's handler to refresh its login state. In
        // the auto-login branch this happens inside the callback, after either success or failure.
        if (isAutoLogin) {
            // Auto-login resends the stored phone number and password to refresh the token and
            // user data for this session.
            StringRequestEntity requestEntity = new StringRequestEntity(
                    Communicate.RequestMethod.LOGIN_BY_PASSWORD.getValue(), true);
            requestEntity.addData("phone", Global.getInstance().getPhone());
            requestEntity.addData("userPwd", Global.getInstance().getPassword());
            Communicate.makeStringRequest(this, requestEntity,
                    new Communicate.OnCommunicateResponse<String>() {
                        @Override
                        public void onResponse(String resultString) {
                            LoginResponseEntity responseEntity = new LoginResponseEntity();
                            responseEntity.parseJSONObject(resultString);
                            // On success the token, user data, location and push channel are
                            // updated before the logged-in flag is set.
                            if (responseEntity.getCode().equals("0")) {
                                Global.getInstance().setToken(responseEntity.getToken());
                                LoginResponseEntity.UserBean userInfo =
                                        responseEntity.getResultEntity().getData();
                                User.getInstance().setDataFromBean(userInfo);
                                BaiduLocation.updateLocation(MainActivity.this);
                                PushReceiver.updateChannelId(
                                        Global.getInstance().getBaiduChannelId(),
                                        userInfo.getPhone());
                                Global.getInstance().setLogined(true);
                            } else {
                                Log.e(MainActivity.class.getName(),
                                        "自动登录-数据获取失败" + responseEntity.getMessage());
                            }
                            //通知左侧菜单界面刷新数据
                            LeftMenuFragment.myHandler.sendEmptyMessage(LeftMenuFragment.MyHandler.MSG_UPDATE_LOGIN_STATE);
                        }
                    });
        } else {
            //通知左侧菜单界面刷新数据
            LeftMenuFragment.myHandler.sendEmptyMessage(LeftMenuFragment.MyHandler.MSG_UPDATE_LOGIN_STATE);
        }
    }

    /**
     * 修改消息按钮图标
     */
    @SuppressWarnings("deprecation")
    private void changeMessageIcon(boolean newMessageExist){
        // true shows nav_mes_n and false shows nav_mes. The handler calls this with true, and
        // onResume calls it with the database result.
        messagesIv.setImageResource(newMessageExist ? R.mipmap.nav_mes_n : R.mipmap.nav_mes);
    }

    @Override
    public void onPortraitChanged(String portraitUrl) {
        // A null portrait path becomes an empty URL; otherwise the relative path is appended to
        // SERVER_URL. Both size arguments are 40dp converted to pixels, and nav_user is passed for
        // both drawable arguments.
        Communicate.loadImage(menuIv, portraitUrl == null ? "" :
                (Constants.SERVER_URL + portraitUrl),
                R.mipmap.nav_user, R.mipmap.nav_user,
                (int)getResources().getDimension(R.dimen.dimen40dp),
                (int)getResources().getDimension(R.dimen.dimen40dp));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Re-reads the database on every resume, so the icon follows messages read on other
        // screens; the helper is closed right after the single query.
        DBHelper helper = new DBHelper(this);
        boolean newMessageExist = helper.isNewMessageExist();
        helper.closeDb();
        changeMessageIcon(newMessageExist);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 重写返回键
     * 连续两次按返回键退出应用
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms shows the hint. A press at 5600 ms is 600 ms later, within
        // BACK_PRESS_INTERVAL, and exits. A press at 6200 ms instead would be 1200 ms later, so it
        // shows the hint again and restarts the window.
        if(System.currentTimeMillis() - lastBackPressTime > BACK_PRESS_INTERVAL){
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出键退出应用", Toast.LENGTH_SHORT).show();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handler keeps its weak reference, and messages are dropped once the activity
        // has been collected.
        ACTIVITY_RUNNING = false;
    }
}
