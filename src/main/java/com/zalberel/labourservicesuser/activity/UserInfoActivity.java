/*
 * Shows the current user's profile from the shared User singleton and lets the user change the
 * portrait, name, sex, age and password, open related screens, or log out. Sex and age edits go
 * straight to the server through Communicate, and the view and User singleton change only once the
 * reply code is "0". Name and password are edited in child activities whose results come back
 * through onActivityResult. A new portrait comes from the gallery or a camera activity, is shown
 * at once, then is uploaded as base64 on a background thread with a hand-built HTTP POST, and each
 * successful change calls setResult so the parent screen can refresh.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.CustomDialog;
import com.solranex.mylibrary.common.LoadingDialog;
import com.solranex.mylibrary.common.RoundImageView;
import com.solranex.mylibrary.common.SelectionFromBottomDialog;
import com.solranex.mylibrary.common.SimpleSelectionDialog;
import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.custom.WayOfGetPictureDialog;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.fragment.LeftMenuFragment;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.util.Constants;
import com.zalberel.labourservicesuser.volleyentiry.ChangePortraitResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell which child screen answered, so all four codes in this class must stay distinct.
     */
    public static final int REQUEST_CHANGE_NAME = 0x3D;
    public static final int REQUEST_CHANGE_PASSWORD = 0x47;

    /**
     * These views are kept as fields because the network and activity-result callbacks update them
     * after onCreate has returned.
     */
    private RoundImageView portraitIv;
    private TextView userNameTv;
    private TextView sexTv;
    private TextView ageTv;
    // 拍照
    public static final int REQUEST_CAMERA = 0x43;
    // 开启本地相册获取图片
    public static final int REQUEST_LOCALIMAGE = 0x4C;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);

        // Every displayed value is read once from the User singleton here; later edits write back
        // to it so other screens see the same data.
        User user = User.getInstance();

        portraitIv = (RoundImageView) findViewById(R.id.iv_portrait);
        // The portrait URL is the server base plus the stored relative head-image path; the same
        // placeholder serves while loading and on error, and the decode size matches the 55dp
        // view.
        Communicate.loadImage(portraitIv, Constants.SERVER_URL + user.getUserHeadImageAddress(), R.mipmap.pic_head,
                R.mipmap.pic_head, (int) getResources().getDimension(R.dimen.dimen55dp),
                (int) getResources().getDimension(R.dimen.dimen55dp));

        userNameTv = (TextView) findViewById(R.id.tv_name);
        userNameTv.setText(user.getUserName());

        TextView phoneTv = (TextView) findViewById(R.id.tv_phone);
        phoneTv.setText(user.getPhone());

        sexTv = (TextView) findViewById(R.id.tv_sex);
        String s = "";

        // Sex is stored as an int: 0 shows blank, 1 shows "男", and any other value shows "女";
        // updateSex writes the same encoding back.
        if (user.getSex() == 0) {
            s = "";
        } else if (user.getSex() == 1) {
            s = "男";
        } else {
            s = "女";
        }
        sexTv.setText(s);

        ageTv = (TextView) findViewById(R.id.tv_age);
        // Prefixing an empty string turns the int into text, so setText(CharSequence) runs rather
        // than the int overload, which would treat the number as a resource id.
        s = "" + user.getAge();
        ageTv.setText(s);

        TextView levelTv = (TextView) findViewById(R.id.tv_level);
        levelTv.setText(user.getUserGrade());

        // All clickable rows route to the single onClick below, which switches on the view id.
        portraitIv.setOnClickListener(this);
        userNameTv.setOnClickListener(this);
        findViewById(R.id.ly_sex).setOnClickListener(this);
        findViewById(R.id.ly_change_password).setOnClickListener(this);
        findViewById(R.id.ly_age).setOnClickListener(this);
        findViewById(R.id.ly_industry).setOnClickListener(this);
        findViewById(R.id.ly_authentication_info).setOnClickListener(this);
        findViewById(R.id.ly_received_commentary).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // onActivityResult rereads the name from User when this request comes back with
            // RESULT_OK.
            case R.id.tv_name:
                Intent intent = new Intent(this, ChangeNameActivity.class);
                startActivityForResult(intent, REQUEST_CHANGE_NAME);
                break;
            case R.id.iv_portrait:
                changePortrait();
                break;
            case R.id.ly_sex:
                // The chosen option's text is passed to updateSex, which maps it back to the
                // numeric code.
                SelectionFromBottomDialog selectionFromBottomDialog = SelectionFromBottomDialog.newInstance(new SelectionFromBottomDialog.OnSelectionClickedListener() {
                    @Override
                    public void onSelectionClicked(int actionId, String content) {
                        updateSex(content);
                    }
                }, "男", "女");
                selectionFromBottomDialog.show(getFragmentManager(), "selectionFromBottomDialog");
                break;
            case R.id.ly_change_password:
                Intent intent1 = new Intent(this, ChangePasswordActivity.class);
                startActivityForResult(intent1, REQUEST_CHANGE_PASSWORD);
                break;
            case R.id.ly_age:
                // Builds the age choices "16" through "70": index i holds i + 16, so i = 0 gives
                // "16" and i = 54 gives "70".
                String[] ages = new String[55];
                for (int i = 0; i < ages.length; i++) {
                    ages[i] = "" + (i + 16);
                }
                SimpleSelectionDialog simpleSelectionDialog = SimpleSelectionDialog.newInstance(new SimpleSelectionDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(int index, String selection) {
                        // parseInt cannot throw here because every option was built from an int
                        // above.
                        updateAge(Integer.parseInt(selection));
                    }
                }, "选择年龄", ages);
                simpleSelectionDialog.show(getFragmentManager(), "simpleSelectionDialog");
                break;
            case R.id.ly_industry:
                startActivity(new Intent(this, ChangeIndustryActivity.class));
                break;
            case R.id.ly_authentication_info:
                CustomDialog customDialog = CustomDialog.newInstance("该功能未开放", "确定");
                customDialog.show(getFragmentManager(), "customDialog");
                break;
            case R.id.ly_received_commentary:
                startActivity(new Intent(this, CommentaryOfMineActivity.class));
                break;
            case R.id.tv_logout:
                CustomDialog logoutCustomDialog = CustomDialog.newInstance("您确定要退出？", "取消", "确定", new CustomDialog.OnRightBtnClickListener() {
                    @Override
                    public void onRightBtnClicked() {
                        // Clearing both flags and saving them to file means the next launch will
                        // not log in automatically.
                        Global.getInstance().setLogined(false);
                        Global.getInstance().setAutoLogin(false);
                        Global.getInstance().saveToFile(UserInfoActivity.this);

                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        // REORDER_TO_FRONT brings an existing login activity in the task forward
                        // instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);

                        // RESULT_DATA_CHANGED is the one result code for every change made here
                        // (logout, rename, password, portrait), so the parent only learns that
                        // something changed, not what.
                        setResult(LeftMenuFragment.RESULT_DATA_CHANGED);   // 通知父Activity，用户已经退出
                        // setResult has to come before finish so the result code reaches the
                        // caller.
                        finish();
                    }
                });
                logoutCustomDialog.show(getFragmentManager(), "customDialog");
                break;
        }
    }

    /**
     * Sends the new sex to the server; the label and User change only after a reply code of "0",
     * and any other code shows the server message and keeps the old value. For example "男" sends
     * sex=1, and any other text sends 2.
     */
    private void updateSex(String sex) {
        int sexIndex = 0;
        if (sex.equals("男")) {
            sexIndex = 1;
        } else {
            sexIndex = 2;
        }
        // A final copy is needed because the anonymous callback below can capture only final or
        // effectively final locals, and sexIndex is reassigned above.
        final int sexIndex_final = sexIndex;
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.MODIFY_USER_INFO.getValue());
        entity.addData("userId", User.getInstance().getUserId());
        entity.addData("sex", "" + sexIndex);
        Communicate.makeStringRequest(UserInfoActivity.this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String response) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(response);
                if (responseEntity.getCode().equals("0")) {
                    sexTv.setText(sex);
                    User.getInstance().setSex(sexIndex_final);
                    Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserInfoActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same request and reply handling as updateSex but for the age field; age is final so the
     * callback can capture it and show exactly the value that was sent.
     */
    private void updateAge(final int age) {
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.MODIFY_USER_INFO.getValue());
        entity.addData("userId", User.getInstance().getUserId());
        entity.addData("age", "" + age);
        Communicate.makeStringRequest(UserInfoActivity.this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String response) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(response);
                if (responseEntity.getCode().equals("0")) {
                    String s = "" + age;
                    ageTv.setText(s);
                    User.getInstance().setAge(age);
                    Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserInfoActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Name and password results set RESULT_DATA_CHANGED for the parent; camera and gallery results
     * load the picked image and start the upload, while a cancelled pick is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHANGE_NAME && resultCode == RESULT_OK) {
            userNameTv.setText(User.getInstance().getUserName());
            setResult(LeftMenuFragment.RESULT_DATA_CHANGED);   // 通知父Activity，用户已经改名
        }
        // This if starts a new chain apart from the name check above, so a name request without
        // RESULT_OK still falls into the camera and gallery tests, which cannot match it.
        if (requestCode == REQUEST_CHANGE_PASSWORD && resultCode == RESULT_OK) {
            setResult(LeftMenuFragment.RESULT_DATA_CHANGED);   // 通知父Activity，用户已经修改密码
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {// 判断返回值
                getBitmapFromCamera(data);// 获取并显示照片
            } else {
                Log.i("拍照获取图片", "拍照失败或取消");
            }
        } else if (requestCode == REQUEST_LOCALIMAGE) {
            if (resultCode == RESULT_OK) {// 判断返回值
                getBitmapFromLocal(data);// 获取并显示照片
            } else {
                Log.i("本地读取图片", "本地读取图片失败或取消");
            }
        }
    }

    @Override
    public void onResume() {
        // Locks the screen to portrait on each resume, calling setRequestedOrientation only when
        // the orientation differs, since changing it can recreate the activity.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The resume and pause hooks in these two methods pair up so the analytics library can
        // time each visit to this screen.
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }

    /**
     * Position 0 of the picture dialog opens the system gallery and any other position opens the
     * in-app camera screen; each returns to onActivityResult under its own request code.
     */
    private void changePortrait() {
        WayOfGetPictureDialog dialog = WayOfGetPictureDialog.newInstance(new WayOfGetPictureDialog.OnWayOfGetPictureSelectedListener() {
            @Override
            public void onSelected(int position) {
                if (position == 0) {
                    //打开本地相册
                    Intent localImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(localImageIntent, REQUEST_LOCALIMAGE);
                } else {
                    try {
                        Intent intent = new Intent(UserInfoActivity.this, UseCameraActivity.class);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show(getFragmentManager(), "wayOfGetPictureDialog");
    }

    /**
     * Resolves the gallery URI to a file path through the MediaStore DATA column, because both the
     * scaling and base64 helpers work from a path, then shows and uploads the image. A null cursor
     * shows a failure toast and nothing is uploaded.
     */
    private void getBitmapFromLocal(Intent data) {
        //获取图片uri
        Uri uri = data.getData();
        // 读取相册图片
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        final String imagePath;
        if (null != cursor) {
            cursor.moveToFirst();
            imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // The cursor is closed before decoding, so it is not held open during the upload.
            cursor.close();

            Bitmap showBitmap = Tool.getScaledBitmapFromFile(imagePath);
            updatePortrait(showBitmap, imagePath);
        } else {
            Toast.makeText(this, "本地读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    //获取照片
    private void getBitmapFromCamera(Intent data) {
        // 获取拍摄的照片路径
        String imagePath = data.getStringExtra("image_path");
        // The camera screen returns the saved photo's path in the "image_path" extra; the scaled
        // bitmap is only for display, while the upload reads the full file by path.
        Bitmap bitmap = Tool.getScaledBitmapFromFile(imagePath);

        updatePortrait(bitmap, imagePath);
    }

    /**
     * Shows the new bitmap at once, before the server accepts it, then uploads on a new thread
     * because the blocking HTTP call must not run on the UI thread.
     */
    private void updatePortrait(Bitmap bitmap, final String filePath) {
        portraitIv.setImageBitmap(bitmap);

        new Thread(new Runnable() {
            @Override
            public void run() {
                updatePortrait(Communicate.URL_HEAD, Communicate.RequestMethod.UPDATE_PORTRAIT.getValue(), User.getInstance().getUserId(), filePath);
            }
        }).start();
    }

    /**
     * Uploads the image as a form-encoded POST with method, token, flag "1" and a data field
     * holding JSON whose userImagePath is the base64 of the file. The reply is parsed here, but
     * every UI change is posted to the UI thread; any exception dismisses the loading dialog and
     * shows a failure toast.
     */
    private void updatePortrait(String requestUrl, String method, String userId, String imagePath) {

        final LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager(), false);

        // 初始化头像图片文件的base64编码数据
        String imageBase64 = Tool.imageFileToBase64(imagePath);

        try {
            List<NameValuePair> paramslist = new ArrayList<NameValuePair>();

            paramslist.add(new BasicNameValuePair("method", method));
            paramslist.add(new BasicNameValuePair("token", Global.getInstance().getToken()));
            paramslist.add(new BasicNameValuePair("flag", "1"));

            JSONObject jsonObject = new JSONObject();
            try {
                // accumulate on a key not yet present behaves like put, so each of these four keys
                // holds a single value.
                jsonObject.accumulate("userId", userId);
                jsonObject.accumulate("userImagePath", imageBase64);
                jsonObject.accumulate("userImageName", "head.jpg");
                jsonObject.accumulate("userImageType", "1");

                System.out.println("======>>>jsonObject.toString():" + jsonObject.toString());

                paramslist.add(new BasicNameValuePair("data", jsonObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpPost postMethod = new HttpPost(requestUrl);
            // Parameters are sent as UTF-8 form data, so characters in the base64 and JSON text
            // are percent-escaped.
            postMethod.setEntity(new UrlEncodedFormEntity(paramslist, "utf-8"));

            // Logs the request with the token value masked.
            LogRequestUrl(requestUrl, paramslist);

            DefaultHttpClient httpsClient = new DefaultHttpClient() {
                @Override
                protected ClientConnectionManager createClientConnectionManager() {
                    ClientConnectionManager result = null;
                    try {
                        result = super.createClientConnectionManager();

                        // Reads the default https socket factory from the scheme registry to set
                        // its hostname verifier; if that lookup or cast throws, a fresh default
                        // manager is built and returned instead.
                        SSLSocketFactory sslSocketFactory = (SSLSocketFactory) result.getSchemeRegistry().getScheme("https").getSocketFactory();
                        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = super.createClientConnectionManager();
                    }
                    return result;
                }
            };
            //设置超时
            httpsClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20 * 1000);
            // Connect and read timeouts are both 20 * 1000 ms, that is 20 seconds; a timeout
            // throws and lands in the catch below.
            httpsClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
            HttpResponse response = httpsClient.execute(postMethod);

            String jsonReturn = EntityUtils.toString(response.getEntity(), "utf-8");
            // The body is read in full before shutdown, since shutting the manager releases the
            // connection the entity streams from.
            httpsClient.getConnectionManager().shutdown();
            System.out.println("======>>>上传头像返回结果:" + jsonReturn);

            final ChangePortraitResponseEntity responseEntity = new ChangePortraitResponseEntity();
            responseEntity.parseJSONObject(jsonReturn);

            UserInfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (responseEntity.getCode().equals("0")) {
                        Toast.makeText(UserInfoActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                        // 先删除缓存中的头像
                        Communicate.deleteLocalImageByUrl(Constants.SERVER_URL + User.getInstance().getUserHeadImageAddress());
                        // The cache entry was just removed using the old address, because the
                        // cache is keyed by the full URL built from it, so the new server path can
                        // only be stored after that.
                        User.getInstance().setUserHeadImageAddress(responseEntity.getResultEntity().getData().getImagePath());

                        setResult(LeftMenuFragment.RESULT_DATA_CHANGED);   // 通知父Activity，用户头像已经改变
                    } else {
                        Toast.makeText(UserInfoActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The dialog is dismissed here on the background thread once the result runnable has
            // been posted, not inside that runnable.
            loadingDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            UserInfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UserInfoActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 打印请求地址及参数（token 不输出明文）
     *
     * @param requestUrl
     * @param paramslist
     */
    public void LogRequestUrl(String requestUrl, List<NameValuePair> paramslist) {
        // Builds url?name=value& pairs with the token value replaced by "***"; for url u with
        // method=m and token=t it gives u?method=m&token=***.
        String requestString = requestUrl + "?";
        for (int i = 0; i < paramslist.size(); i++) {
            String value = "token".equals(paramslist.get(i).getName()) ? "***" : paramslist.get(i).getValue();
            requestString += (paramslist.get(i).getName() + "=" + value + "&");
        }
        // Drops the last character, the trailing "&"; with an empty list it drops the "?" instead,
        // leaving the bare URL.
        requestString = requestString.substring(0, requestString.length() - 1);
        Log.d("requestString", requestString);
    }

}
