/*
 * Recommendation screen with a phone-number field, three share buttons and a QR code for a fixed
 * download page. Clicks go through the single onClick. Each share button shows a loading dialog
 * before handing off to TencentSdk, and onResume dismisses that dialog when the user returns.
 * onActivityResult forwards results to Tencent with TencentSdk's shared listener. generateQRCode
 * encodes text with ZXing and copies the resulting bit matrix into a bitmap.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solranex.mylibrary.common.LoadingDialog;
import com.solranex.mylibrary.common.Tool;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.thirdpart.TencentSdk;
import com.tencent.tauth.Tencent;

/**
 * 推荐
 */

public class RecommendActivity extends Activity implements View.OnClickListener {
    /**
     * Read only when the confirm button is pressed.
     */
    private EditText phoneEt;
    /**
     * Holds the most recently shown dialog, so that onResume can dismiss it; null until a share
     * button is first pressed.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        phoneEt = (EditText) findViewById(R.id.et_recommended_phone);
        findViewById(R.id.tv_confirm_to_recommend).setOnClickListener(this);
        findViewById(R.id.iv_recommend_by_wx).setOnClickListener(this);
        findViewById(R.id.iv_recommend_by_pyq).setOnClickListener(this);
        findViewById(R.id.iv_recommend_by_qq).setOnClickListener(this);
        // getDimension returns pixels as a float, which is truncated here and then used for both
        // width and height, so the code is square.
        int size = (int) getResources().getDimension(R.dimen.dimen180dp);
        String url = "http://www.labour-app.example/weixin/download.html";
        // Holds null if encoding failed, because generateQRCode returns null on a WriterException.
        Bitmap qrCode = generateQRCode(url, BarcodeFormat.QR_CODE, size, size);
        ImageView ivScanCode = (ImageView) findViewById(R.id.iv_scan_code);
        ivScanCode.setImageBitmap(qrCode);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_to_recommend:
                // Empty input is checked first, so isValidPhone only ever sees a non-empty string.
                String phone = phoneEt.getText().toString();
                if (phone.length() == 0) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Tool.isValidPhone(phone)) {
                        Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_recommend_by_wx:
                // Each share button overwrites the field, so only the last dialog shown is the one
                // dismissed on return.
                loadingDialog = LoadingDialog.show(getFragmentManager(), false);
                // The WeChat and Moments buttons differ only in this second argument, 0 or 1.
                TencentSdk.getInstance().shareWX(this, 0);
                break;
            case R.id.iv_recommend_by_pyq:
                loadingDialog = LoadingDialog.show(getFragmentManager(), false);
                TencentSdk.getInstance().shareWX(this, 1);
                break;
            case R.id.iv_recommend_by_qq:
                loadingDialog = LoadingDialog.show(getFragmentManager(), false);
                TencentSdk.getInstance().shareQQ(this);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The null check matters on the first resume, when no share has happened yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to Tencent with the shared listener, so QQ share callbacks reach
        // TencentSdk.
        Tencent.onActivityResultData(requestCode,resultCode,data, TencentSdk.getInstance().getBaseUiListener());
    }
    /**
     * Returns a width-by-height bitmap with black for set modules and white elsewhere, or null if
     * ZXing cannot encode the message.
     */
    private Bitmap generateQRCode(String message, BarcodeFormat type, int width, int height) {
        Bitmap bitmap = null;
        BitMatrix bm = null;
        try {
            bm = new MultiFormatWriter().encode(message,
                    type, width, height);
            int w = bm.getWidth();
            int h = bm.getHeight();
            // Pixels are stored row by row: pixel (x, y) sits at index y * w + x, so with w = 180
            // the pixel at x = 2, y = 1 lands at index 182.
            int[] data = new int[w * h];
            // Here x walks columns (bounded by w) and y walks rows (bounded by h), matching
            // BitMatrix.get(column, row).
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    int color = Color.WHITE;
                    if (bm.get(x, y))
                        color = Color.BLACK;
                    data[y * w + x] = color;
                }
            }
            // RGB_565 has no alpha channel, and setPixels uses a stride of w so the array's rows
            // map one to one onto the bitmap's rows.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            bitmap.setPixels(data, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            // The exception is only printed, so the method falls through and returns the
            // still-null bitmap.
            e.printStackTrace();
        }
        return bitmap;
    }

}
