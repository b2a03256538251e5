/*
 * Asks the server for the current app version and, if the user agrees, downloads and installs it.
 * checkUpdate sends a CHECK_UPDATE request with appType 1, and a reply with code "0" goes to
 * compareVersion. compareVersion tells OnCheckListener whether the server version is higher than
 * the installed versionName. On the dialog path, downLoad starts a DownUtil transfer into the
 * cache directory, and a Timer polls its rate every 400 ms and passes each value to
 * OnCheckDownloadRateListener until it reaches 1 or turns negative. On completion the APK file is
 * made readable and handed to the system installer with an ACTION_VIEW intent.
 */
package com.zalberel.labourservicesuser.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.solranex.mylibrary.common.CustomDialog;
import com.solranex.mylibrary.common.DownUtil;
import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.volleyentiry.CheckUpdateResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class Update {
    /**
     * showNewestTip decides whether a check that finds no newer version shows the up-to-date
     * dialog.
     */
    public static void checkUpdate(final Activity activity, boolean showNewestTip) {
        checkUpdate(activity, new OnCheckListener() {
            @Override
            public void onResult(final UpdateInfo updateInfo, boolean exist) {
                if (exist) {
                    // Items in the update log are separated by #, and each one starts a new
                    // tab-indented line, so "fix A#fix B" shows fix A, then a line with a tab and
                    // fix B.
                    String log = updateInfo.appMessage.replaceAll("#", "\n\t");
                    CustomDialog.newInstance("发现新版本，是否更新？", "版本：" + updateInfo.appVersion + "\n" + "更新日志：" + "\n\t" + log, "取消", "确定", new CustomDialog.OnRightBtnClickListener() {
                        @Override
                        public void onRightBtnClicked() {
                            final ProgressDialog pd = new ProgressDialog(activity);
                            pd.setCancelable(false);// 必须一直下载完，不可取消
                            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            pd.setMessage("正在下载更新");
                            pd.show();
                            // The file is named after the server version inside the app cache
                            // directory, so version 2.0.1 is saved to <cacheDir>/2.0.1.apk, and a
                            // new download of the same version writes to the same file.
                            final String filePath = activity.getCacheDir() + File.separator + updateInfo.getAppVersion() + ".apk";
                            Log.i("更新下载", "保存的文件路径" + filePath);
                            downLoad(updateInfo, filePath, new OnCheckDownloadRateListener() {
                                @Override
                                public void onCheckRate(double rate) {
                                    // rate is a fraction, so 0.375 shows as 37 on the 0 to 100
                                    // bar.
                                    pd.setProgress((int) (rate * 100));
                                    // A negative rate counts as failure and 1 or more as done; the
                                    // toast is posted through runOnUiThread because this callback
                                    // runs on the Timer thread.
                                    if (rate < 0) {
                                        pd.dismiss();
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else if (rate >= 1) {
                                        // chmod 644 lets other processes, such as the package
                                        // installer, read the file in this app's private cache
                                        // before the intent hands it over.
                                        pd.dismiss();
                                        // 修改APK文件的权限
                                        Tool.chmod("644", filePath);
                                        // 安装应用
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // A file Uri with the APK MIME type lets the system choose
                                        // the package installer.
                                        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                                        activity.startActivity(intent);
                                   }
                                }
                            });
                        }
                    }).show(activity.getFragmentManager(), "customDialog");
                } else {
                    // Reached only when compareVersion found no higher version; a failed request
                    // never calls this listener at all.
                    if (showNewestTip) {
                        CustomDialog.newInstance("已经是最新版本了", "知道了").show(activity.getFragmentManager(),"customDialog");
                    }
                }
            }
        });
    }

    /**
     * For callers that want the raw result instead of the built-in dialogs; the listener is called
     * only when the server replies with code "0".
     */
    public static void checkUpdate(Activity activity, OnCheckListener onCheckListener) {
        getUpdateInfoFromServer(activity, onCheckListener);
    }

    private static void getUpdateInfoFromServer(final Activity activity, final OnCheckListener onCheckListener) {
        //创建请求
        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.CHECK_UPDATE.getValue());

        //添加数据data
        requestEntity.addData("appType", "1");


        //与服务端交互
        Communicate.makeStringRequest(activity, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String response) {
                CheckUpdateResponseEntity responseEntity = new CheckUpdateResponseEntity();

                // The entity is filled from the raw reply. A code of "0" marks success; any other
                // code is logged, and the listener is never called.
                responseEntity.parseJSONObject(response);
                if (responseEntity.getCode().equals("0")) {
                    compareVersion(activity, responseEntity.getResultEntity().getData(), onCheckListener);
                    // compareVersion calls the listener synchronously, so the address is stored in
                    // Global only after the listener has run; downLoad reads the address from
                    // updateInfo, not from Global.
                    Global.getInstance().setApkUrl(responseEntity.getResultEntity().getData().getAppUrl());
                } else {
                    Log.e("Login", "版本更新数据获取失败" + responseEntity.getMessage());
                }
            }
        });
    }

    public interface OnCheckListener {
        void onResult(UpdateInfo updateInfo, boolean exist);
    }

    private static void compareVersion(Context context, UpdateInfo updateInfo, OnCheckListener onCheckListener) {
        // Dotted parts compare as numbers, so 1.0.9 is older than 1.0.10; a missing part counts as 0.
        String[] local = getLocalVersionName(context).split("\\."), server = updateInfo.getAppVersion().split("\\.");
        int diff = 0;
        // The loop stops at the first part that differs. Local 2.1 against server 2.0.5 gives 1 -
        // 0 = 1 at the second part, so no update is reported. A non-numeric part such as 1.0-beta
        // makes Integer.parseInt throw.
        for (int i = 0; diff == 0 && i < Math.max(local.length, server.length); i++) {
            diff = (i < local.length ? Integer.parseInt(local[i]) : 0) - (i < server.length ? Integer.parseInt(server[i]) : 0);
        }
        // Only a strictly lower local version counts as an update, so equal versions such as 1.2
        // and 1.2.0 report false.
        if (diff < 0) {
            onCheckListener.onResult(updateInfo, true);
        } else {
            onCheckListener.onResult(updateInfo, false);
        }
    }

    private static int getLocalVersionCode(Context context) {
        int localVersion = 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws
     * NameNotFoundException.
     */
    public static String getLocalVersionName(Context context) {
        String localVersion = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Filled from the CHECK_UPDATE reply: appVersion is compared and used in the file name,
     * appMessage is the #-separated log, and appUrl is the download address.
     */
    public static class UpdateInfo {
        private String appVersion;
        private String appMessage;
        private String appUrl;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppMessage() {
            return appMessage;
        }

        public void setAppMessage(String appMessage) {
            this.appMessage = appMessage;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }
    }

    /**
     * Progress reaches the listener only through the Timer, on the Timer's own thread, starting at
     * once and then every 400 ms.
     */
    public static void downLoad(final UpdateInfo updateInfo, String targetFile, final OnCheckDownloadRateListener onCheckDownloadRateListener) {
        Log.i("更新下载", "下载地址:" + updateInfo.getAppUrl());

        final DownUtil downUtil = new DownUtil(updateInfo.getAppUrl(), targetFile, 5);
        downUtil.download();
        final Timer timer = new Timer();
        // 每400毫秒上报一次下载进度，完成或失败后停止
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                double rate = downUtil.getCompleteRate();
                onCheckDownloadRateListener.onCheckRate(rate);
                // cancel stops further runs after this one, and purge drops the cancelled task
                // from the queue; without them the Timer thread would keep reporting the final
                // rate every 400 ms.
                if (rate >= 1 || rate < 0) {
                    timer.cancel();
                    timer.purge();
                }
            }
        }, 0, 400);


    }

    /**
     * Receives the completion fraction: 0 to 1 while downloading, 1 or more when done and negative
     * on failure, which is how checkUpdate and downLoad read it.
     */
    public interface OnCheckDownloadRateListener {
        void onCheckRate(double rate);
    }
}
