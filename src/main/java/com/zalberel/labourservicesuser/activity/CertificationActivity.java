/*
 * Lets the user submit real-name verification: a name, an ID number and photos of both sides of
 * the ID card. On start it fills placeholder values, then fetches the user's record from the
 * server, copies it into the shared User singleton and redraws the tip, fields and card images
 * from it. Tapping a card image opens a dialog to choose a gallery image or the camera. The chosen
 * file comes back through onActivityResult and is uploaded as base64; on success the image is
 * shown and frontUploaded or backUploaded is set. The submit button posts the name and ID number
 * only after both sides are marked uploaded, and closes the screen once the server accepts.
 */
package com.zalberel.labourservicesuser.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.custom.WayOfGetPictureDialog;
import com.zalberel.labourservicesuser.fragment.LeftMenuFragment;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.util.Constants;
import com.zalberel.labourservicesuser.volleyentiry.ChangePortraitResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.LoginResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

/**
 * 功能：实名认证
 */
public class CertificationActivity extends CustomBaseActivity implements View.OnClickListener {
    private TextView tipTv;
    private TextView nameTv1;
    private EditText nameTv;
    private TextView idNoTv1;
    private EditText idNoTv;
    private ImageView frontIv;
    private ImageView backIv;
    /**
     * These flags are set only by a successful upload response in updatePortrait. Card images
     * loaded from the server in showData do not set them, so each side must be uploaded again on
     * this screen before submitting.
     */
    private boolean frontUploaded = false;
    private boolean backUploaded = false;
    /**
     * Set from the tapped image before the picker opens, and read later when the picked file is
     * uploaded and again when the response arrives. updatePortrait treats any value other than 2
     * as the back side.
     */
    private int imageType; //图片类型 （正面:2 反面:3）
    /**
     * 调用照相机的请求码
     */
    public static final int REQUEST_CAMERA = 0x43;
    /**
     * 本地读取图片请求码
     */
    public static final int REQUEST_LOCALIMAGE = 0x4c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        tipTv = (TextView) findViewById(R.id.tv_tip);
        nameTv1 = (TextView) findViewById(R.id.tv_real_name1);
        nameTv = (EditText) findViewById(R.id.edt_real_name);
        idNoTv1 = (TextView) findViewById(R.id.tv_id_number1);
        idNoTv = (EditText) findViewById(R.id.edt_id_number);
        frontIv = (ImageView) findViewById(R.id.iv_identification_front);
        backIv = (ImageView) findViewById(R.id.iv_identification_back);
        frontIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        // initDefault runs before getData so the fields show placeholder text until the
        // asynchronous response arrives and showData replaces it.
        initDefault();
        getData();

    }

    /**
     * 设置默认值
     */
    private void initDefault() {
        tipTv.setText(getString(R.string.certification_N_A_tip));
        nameTv1.setText(getString(R.string.real_name_colon));
        nameTv.setText(User.getInstance().getUserName());
        idNoTv1.setText(getString(R.string.id_number_colon));
        idNoTv.setHint(getString(R.string.not_available));
    }

    /**
     * 从服务器获取数据
     */
    private void getData() {
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_USERINFO.getValue());
        stringRequestEntity.addData("userId", User.getInstance().getUserId());
        // The handler runs later. On code "0" it copies the returned bean into the User singleton,
        // so showData and uploadPicture read the fresh isRealname value.
        Communicate.makeStringRequest(this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String result) {
                LoginResponseEntity loginResponseEntity = new LoginResponseEntity();
                loginResponseEntity.parseJSONObject(result);
                if (loginResponseEntity.getCode().equals("0")) {        //成功
                    LoginResponseEntity.UserBean userBean = loginResponseEntity.getResultEntity().getData();
                    User.getInstance().setDataFromBean(userBean);
                    showData();
                } else {                                                                    //失败
                    Toast.makeText(CertificationActivity.this, loginResponseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(CommentaryOfCompanyActivity.class.getName(), "个人信息数据失败！" + loginResponseEntity.getMessage());
                }

            }
        });
    }

    /**
     * 显示信息
     */
    private void showData() {
        User user = User.getInstance();
        String tipStr;
        // An isRealname of 1 picks the passed tip and 3 picks the reviewing tip. Any other value,
        // including 0 or an unknown code, falls back to the not-available tip.
        if (user.getIsRealname() == 1) {
            tipStr = getString(R.string.certification_passed_tip);
        } else if (user.getIsRealname() == 3) {
            tipStr = getString(R.string.certification_reviewing_tip);
        } else {
            tipStr = getString(R.string.certification_N_A_tip);
        }
        tipTv.setText(tipStr);
        // In both the passed and reviewing states the fields are locked and the submit button is
        // hidden. INVISIBLE keeps its layout space. uploadPicture also returns early in these
        // states, so the form cannot be changed.
        if (user.getIsRealname() == 1 || user.getIsRealname() == 3) {
            nameTv.setText(user.getUserName());
            nameTv.setEnabled(false);
            idNoTv.setText(user.getIdCard());
            idNoTv.setEnabled(false);
            findViewById(R.id.tv_upload).setVisibility(View.INVISIBLE);
        }
        // getDimension returns pixels as a float and the cast truncates it; for example, 160dp at
        // density 1.5 gives 240 px.
        int width = (int) getResources().getDimension(R.dimen.dimen160dp);
        int height = (int) getResources().getDimension(R.dimen.dimen100dp);
        // The stored image path is appended to SERVER_URL. The same card placeholder drawable is
        // passed in both image slots for each side.
        Communicate.loadImage(frontIv, Constants.SERVER_URL + user.getUserCardFrontImageAddress(),R.mipmap.id_card_front,R.mipmap.id_card_front,width,height);
        Communicate.loadImage(backIv, Constants.SERVER_URL + user.getUserCardBackImageAddress(),R.mipmap.id_card_back,R.mipmap.id_card_back,width,height);
    }

    /**
     * 上传信息
     */
    private void uploadMsg() {
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.MODIFY_USER_INFO.getValue());
        stringRequestEntity.addData("userId", User.getInstance().getUserId());
        stringRequestEntity.addData("userName", nameTv.getText().toString());
        stringRequestEntity.addData("idCard", idNoTv.getText().toString());
        // Sends isRealname as 3, the value showData treats as reviewing, so the next fetched
        // record locks the form.
        stringRequestEntity.addData("isRealname", "" + 3);
        Communicate.makePostStringRequest(this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String result) {
                LoginResponseEntity responseEntity = new LoginResponseEntity();
                responseEntity.parseJSONObject(result);
                if (responseEntity.getCode().equals("0")) {        //成功
                    // LeftMenuFragment's static handler is messaged so the menu refreshes its
                    // login state before this screen closes.
                    showData();
                    LeftMenuFragment.myHandler.sendEmptyMessage(LeftMenuFragment.MyHandler.MSG_UPDATE_LOGIN_STATE);
                    finish();
                } else {                                                                    //失败
                    Toast.makeText(CertificationActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(CommentaryOfCompanyActivity.class.getName(), "个人信息数据失败！" + responseEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Submit checks, in order: a non-empty name, a non-empty ID, an ID of at least 15
        // characters, both images uploaded, then an ID of exactly 18 characters. The first failing
        // check shows a toast and returns. For example, a 17-character ID passes the 15 check, and
        // once both images are uploaded it is rejected by the final length check.
        switch (v.getId()) {
            case R.id.tv_upload:
                if (nameTv.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (idNoTv.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (idNoTv.getText().length() < 15) {
                    Toast.makeText(this, "身份证号长度不正确", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!frontUploaded) {
                    Toast.makeText(this, "请上传您的身份证正面照片", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!backUploaded) {
                    Toast.makeText(this, "请上传您的身份证背面照片", Toast.LENGTH_SHORT).show();
                    return;
                } else if (idNoTv.getText().toString().length() != 18) {
                    Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadMsg();
                break;
            // Tapping a card image requires a name and an ID number first. It then passes 2 for
            // the front or 3 for the back to uploadPicture.
            case R.id.iv_identification_front:
                if (nameTv.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (idNoTv.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadPicture(2);
                break;
            case R.id.iv_identification_back:
                if (nameTv.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (idNoTv.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadPicture(3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                getBitmapFromCamera(data);
            } else {
                Log.i("拍照获取图片", "拍照失败或取消");
            }
        } else if (requestCode == REQUEST_LOCALIMAGE) {
            if (resultCode == RESULT_OK) {
                getBitmapFromLocal(data);
            } else {
                Log.i("本地读取图片", "本地读取图片失败或取消");
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadPicture(int imageType) {
        // If the user has already passed or is under review, no picker is shown.
        if (User.getInstance().getIsRealname() == 1 || User.getInstance().getIsRealname() == 3) {
            return;
        }
        // Stored on the activity because the picked image arrives later through onActivityResult,
        // which carries no indication of which side was requested.
        this.imageType = imageType;
        WayOfGetPictureDialog.newInstance(new WayOfGetPictureDialog.OnWayOfGetPictureSelectedListener() {
            @Override
            public void onSelected(int value) {
                // Dialog value 0 opens the system gallery picker. Any other value launches
                // UseCameraActivity, whose result is read for an image_path extra.
                if (value == 0) {
                    Intent intent2 = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent2, REQUEST_LOCALIMAGE);
                } else {
                    try {
                        Intent intent = new Intent(CertificationActivity.this, UseCameraActivity.class);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).show(getFragmentManager(), "wayOfGetPictureDialog");
    }

    /**
     * 本地读取图片
     */
    private void getBitmapFromLocal(Intent data) {
        Uri selectedImage = data.getData();
        // Queries the picked Uri for the MediaStore DATA column to get a file path, because the
        // scaling and base64 helpers take a path rather than a Uri.
        Cursor c = getContentResolver().query(selectedImage, null, null, null, null);

        if (c != null) {
            c.moveToFirst();
            String picturePath = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
            c.close();

            // The scaled bitmap is used only for display after a successful upload. The upload
            // itself encodes the file at picturePath.
            final Bitmap bitmap = Tool.getScaledBitmapFromFile(picturePath);
            updatePortrait(bitmap, picturePath);
        } else {
            Toast.makeText(this, "本地读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拍照读取图片
     */
    private void getBitmapFromCamera(Intent data) {
        // The file path comes from the image_path extra of the Intent returned by the camera
        // screen.
        String picturePath = data.getStringExtra("image_path");
        final Bitmap bitmap = Tool.getScaledBitmapFromFile(picturePath);
        // 更新界面UI
        updatePortrait(bitmap, picturePath);

    }

    /**
     * Uploads the file at picturePath as a base64 string tagged with the current imageType. On
     * response code "0" it shows the already scaled bitmap in the matching view and sets that
     * side's uploaded flag. On failure only a toast is shown, and the view and flag stay
     * unchanged.
     */
    private void updatePortrait(final Bitmap bitmap, String picturePath) {
        //上传服务器
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.UPDATE_PORTRAIT.getValue());
        stringRequestEntity.addData("userId", User.getInstance().getUserId());
        stringRequestEntity.addData("userImagePath", Tool.imageFileToBase64(picturePath));
        // imageType 2 names the file userCardFront.jpg; any other value, in practice 3, names it
        // userCardBack.jpg.
        stringRequestEntity.addData("userImageName", imageType == 2 ? "userCardFront.jpg" : "userCardBack.jpg");
        stringRequestEntity.addData("userImageType", imageType + "");
        Communicate.makeFormRequestWithoutHeader(Request.Method.POST, this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String result) {
                ChangePortraitResponseEntity response = new ChangePortraitResponseEntity();
                response.parseJSONObject(result);
                if (response.getCode().equals("0")) {
                    Toast.makeText(CertificationActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // imageType is read when the response arrives, not when the request was sent,
                    // so the view updated is whichever side was chosen most recently.
                    if (imageType == 2) {
                        frontIv.setImageBitmap(bitmap);
                        frontUploaded = true;
                    } else {
                        backIv.setImageBitmap(bitmap);
                        backUploaded = true;
                    }
                } else {
                    Toast.makeText(CertificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
