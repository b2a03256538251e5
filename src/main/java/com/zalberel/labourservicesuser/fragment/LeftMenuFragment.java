/*
 * Implements the app's side menu. It shows the user's portrait, name and phone, and opens the
 * screens behind each entry, sending a user who is not logged in to the login screen for the
 * protected entries. updateInfo refreshes the header from the Global and User singletons in two
 * cases: when a child screen returns RESULT_DATA_CHANGED, and when the static myHandler receives
 * MSG_UPDATE_LOGIN_STATE from elsewhere, such as after a login. myHandler reaches the fragment
 * through a weak reference that onCreateView sets, so messages sent before the view exists, or
 * after the fragment is collected, are dropped.
 */
package com.zalberel.labourservicesuser.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.mylibrary.common.CustomDialog;
import com.solranex.mylibrary.common.RoundImageView;
import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.activity.AboutActivity;
import com.zalberel.labourservicesuser.activity.LoginActivity;
import com.zalberel.labourservicesuser.activity.MyOrdersActivity;
import com.zalberel.labourservicesuser.activity.MyPointsActivity;
import com.zalberel.labourservicesuser.activity.MyPropertyActivity;
import com.zalberel.labourservicesuser.activity.RecommendActivity;
import com.zalberel.labourservicesuser.activity.SystemSettingsActivity;
import com.zalberel.labourservicesuser.activity.UserInfoActivity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.util.Constants;

import java.lang.ref.WeakReference;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * The hosting activity may implement this to learn the new portrait path whenever updateInfo
     * runs. The path is passed as stored on the user, without the server prefix, and is empty when
     * logged out.
     */
    public interface OnPortraitChangedListener {

        void onPortraitChanged(String portraitUrl);

    }

    /**
     * Request code for UserInfoActivity; onActivityResult does not check it, so only the result
     * code matters.
     */
    public static final int REQUEST_USERINFO = 76;
    /**
     * Result code a child screen returns to ask this menu to re-read the login state and user
     * data.
     */
    public static final int RESULT_DATA_CHANGED = 71;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler must point at the current instance before any login-state message can reach
        // updateInfo; a new view replaces the previous reference.
        myHandler.setReference(this);
        v = inflater.inflate(R.layout.fragment_left_menu, container, false);
        portraitIv = (RoundImageView) v.findViewById(R.id.iv_portrait);
        nameTv = (TextView) v.findViewById(R.id.tv_name);
        phoneTv = (TextView) v.findViewById(R.id.tv_phone);
        loginTv = (TextView) v.findViewById(R.id.tv_login);
        ImageView adIv = (ImageView) v.findViewById(R.id.iv_ad_left_menu);

        String adUrl = "";
        Communicate.loadImage(adIv,
                adUrl,
                R.mipmap.banner1,
                R.mipmap.banner1,
                (int) getResources().getDimension(R.dimen.dimen240dp),
                (int) getResources().getDimension(R.dimen.dimen130dp));

        // The root view takes clicks too; its id matches no case, so onClick ignores them.
        v.setOnClickListener(this);
        v.findViewById(R.id.ly_user_info).setOnClickListener(this);
        v.findViewById(R.id.ly_my_orders).setOnClickListener(this);
        v.findViewById(R.id.ly_my_chest).setOnClickListener(this);
        v.findViewById(R.id.ly_my_points).setOnClickListener(this);
        v.findViewById(R.id.ly_points_mall).setOnClickListener(this);
        v.findViewById(R.id.ly_recommendation).setOnClickListener(this);
        v.findViewById(R.id.ly_system_settings).setOnClickListener(this);
        v.findViewById(R.id.ly_about_us).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_user_info:
                // The user-info entry is opened for a result so that edits made there can refresh
                // the header through onActivityResult.
                if (Global.getInstance().isLogined()) {
                    startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), REQUEST_USERINFO);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // REORDER_TO_FRONT brings an existing LoginActivity in the task to the front
                    // instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;
            case R.id.ly_my_orders:
                startWhenLogined(MyOrdersActivity.class);
                break;
            case R.id.ly_my_chest:
                startWhenLogined(MyPropertyActivity.class);
                break;
            case R.id.ly_my_points:
                startWhenLogined(MyPointsActivity.class);
                break;
            case R.id.ly_points_mall:
                // The points mall has no screen; tapping it only shows a dialog with a single
                // confirm button.
                CustomDialog.newInstance("该功能未开放", "确定").show(getFragmentManager(), "customDialog");
                break;
            case R.id.ly_recommendation:
                startActivity(new Intent(getActivity(), RecommendActivity.class));
                break;
            case R.id.ly_system_settings:
                startActivity(new Intent(getActivity(), SystemSettingsActivity.class));
                break;
            case R.id.ly_about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 已登录时打开该界面，未登录时打开登录界面
     */
    private void startWhenLogined(Class<?> screen) {
        // Login state is read at click time from the Global singleton, so a login completed
        // elsewhere takes effect without rebuilding the menu.
        if (Global.getInstance().isLogined()) {
            startActivity(new Intent(getActivity(), screen));
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_DATA_CHANGED, including RESULT_OK or a cancel, leaves the
        // header unchanged.
        if (resultCode == RESULT_DATA_CHANGED) {
            updateInfo(Global.getInstance().isLogined());
        }
    }

    /**
     * Root view kept so updateInfo can find the password tip layout after onCreateView returns.
     */
    private View v;
    private RoundImageView portraitIv;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView loginTv;

    /**
     * Must run after onCreateView, because it uses the cached views and v. When logged out, the
     * name and phone are hidden and the login prompt is shown instead.
     */
    private void updateInfo(boolean logined) {
        User user = User.getInstance();
        String portraitUrl;
        if (logined) {
            portraitUrl = User.getInstance().getUserHeadImageAddress();
        } else {
            portraitUrl = "";
        }
        Communicate.loadImage(portraitIv, Constants.SERVER_URL + portraitUrl, R.mipmap.pic_head, R.mipmap.pic_head, (int)getResources().getDimension(R.dimen.dimen55dp), (int)getResources().getDimension(R.dimen.dimen55dp));

        // The listener is told even when logged out, so the host can clear its own copy of the
        // portrait.
        if (getActivity() instanceof OnPortraitChangedListener) {
            ((OnPortraitChangedListener) getActivity()).onPortraitChanged(portraitUrl);
        }

        if (logined) {
            nameTv.setText(user.getUserName());
            nameTv.setVisibility(View.VISIBLE);
        } else {
            nameTv.setVisibility(View.GONE);
        }
        if (logined) {
            phoneTv.setText(user.getPhone());
            phoneTv.setVisibility(View.VISIBLE);
        } else {
            phoneTv.setVisibility(View.GONE);
        }
        // Exactly one of the login prompt and the user details is visible at a time.
        loginTv.setVisibility(logined ? View.GONE : View.VISIBLE);

        // Show the tip when the password is still the default one (last six digits of the phone number)
        if (logined) {
            String phone = User.getInstance().getPhone();
            // Precondition: the phone has at least six characters, otherwise substring throws. For
            // phone 13800001234, length 11 gives substring(5, 11) = "001234", and the tip shows
            // when the stored password equals the MD5 of that.
            if (User.getInstance().getUserPwd().equals(Tool.encryptMD5(phone.substring(phone.length() - 6, phone.length())))) {
                v.findViewById(R.id.ly_password_tip).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.ly_password_tip).setVisibility(View.GONE);
            }
        } else {
            v.findViewById(R.id.ly_password_tip).setVisibility(View.GONE);
        }
    }

    /**
     * Static nested class, so it holds no implicit link to a fragment; the fragment is reached
     * only through the weak reference.
     */
    public static class MyHandler extends Handler {

        /**
         * Replaces any earlier reference, so messages always go to the latest fragment that
         * created its view.
         */
        public void setReference(LeftMenuFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Covers messages sent before any onCreateView, or after the fragment has been garbage
            // collected.
            if (reference == null || reference.get() == null) {
                Log.w(LeftMenuFragment.class.getName(), "reference或reference.get()是空的");
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_LOGIN_STATE:
                    // The login state is read when the message is handled, not when it is sent, so
                    // the sender needs to have updated Global first.
                    reference.get().updateInfo(Global.getInstance().isLogined());
                    break;
                default:
                    break;
            }
        }

        public static final int MSG_UPDATE_LOGIN_STATE = 76;
        private WeakReference<LeftMenuFragment> reference;

    }

    /**
     * A single shared instance that other screens use to signal login changes without holding a
     * reference to this fragment.
     */
    public static MyHandler myHandler = new MyHandler();

}
