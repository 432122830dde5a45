/*
 * Runs the app's startup housekeeping through BaseService.sendHttpMess. It checks for a newer app
 * version and, if the user agrees, downloads and installs the APK. It also fetches the
 * customer-service record and keeps the guide-page and promotional images on local storage in step
 * with a server dictionary. iniImgFile is meant to run before listAppSysDic: it seeds
 * BaseService's static image lists and last-update dates from SharedPreferences, and listAppSysDic
 * compares those dates with the server's to pick images to download. Each image download bumps a
 * shared counter, and the caller's listener receives 1 once the count of finished or failed
 * downloads reaches the number started.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.login.AppUpdateRequest;
import com.fenrovex.rentcarall.api.vo.time.login.AppUpdateResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.FindCustomerServiceRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.FindCustomerServiceResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAppSysDicRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAppSysDicResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.SysDic;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.AndroidUtils;
import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.download.DownloadCallback;
import com.fenrovex.rentcarall.util.download.OnDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoadService extends BaseService {
    private static final String TAG = LoadService.class.getSimpleName();

    /**
     * Request code for the installer activity, so the calling activity's onActivityResult can
     * recognise the return from installation.
     */
    public static final int REQ_CODE_INSTALL = 1;

    /**
     * downCount is the number of image downloads started by the latest listAppSysDic call, and
     * downIndex counts those that have ended; the listener fires when downIndex reaches downCount.
     */
    private Integer downCount = 0;
    private Integer downIndex = 0;

    /**
     * Backed by the private "LOCAL_BASE_INFO" preferences file, which keeps the image counts and
     * last-update dates between launches.
     */
    private SharedPreferences sharedPreferences = null;

    public LoadService(Activity selfActivity) {
        super(selfActivity);
        sharedPreferences = selfActivity.getSharedPreferences("LOCAL_BASE_INFO", Context.MODE_PRIVATE);
    }

    public LoadService(Activity selfActivity, boolean isClose) {
        super(selfActivity, isClose);
        sharedPreferences = selfActivity.getSharedPreferences("LOCAL_BASE_INFO", Context.MODE_PRIVATE);
    }

    /**
     * Asks the server for the latest version of this app type. The listener receives 1 when there
     * is no response, no version number, the installed version is current, or the user picks
     * ignore. After confirm or exit the listener is not called, so the caller does not continue.
     */
    public void appNewVersion(final OnOverListener<Integer> listener) {
        AppUpdateRequest appUpdateRequest = new AppUpdateRequest();
        appUpdateRequest.setPhoneType(SysConstant.APP_TYPE);
        sendHttpMess(InterfaceApi.url_appNewVersion, appUpdateRequest, AppUpdateResponse.class,
                new OnOverListener<AppUpdateResponse>() {
                    @Override
                    public void onOver(AppUpdateResponse appUpdateResponse) {
                        if (appUpdateResponse != null && appUpdateResponse.getLastVersion() != null) {
                            // Plain numeric comparison: with appVersion 12 and lastVersion 13 the
                            // dialog is shown; with 13 and 13 the listener is called at once.
                            if (SysConstant.appVersion < appUpdateResponse.getLastVersion()) {//有新版本
                                String button2Caption = "退出";
                                // Update type 2 offers "忽略" (ignore); any other type, including
                                // null, offers only "退出" (exit), which finishes the activity
                                // instead of continuing.
                                if (appUpdateResponse.getUpdateType() != null && appUpdateResponse.getUpdateType().equals(2L)) {
                                    button2Caption = "忽略";
                                }
                                final String downLoadUrl = appUpdateResponse.getAppDownloadUrl();
                                AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
                                builder.setMessage("发现新版本，立刻更新吗?");
                                builder.setTitle("更新");
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int id) {
                                        downloadApk(downLoadUrl);
                                    }
                                });
                                // Copied into a final local so the anonymous click listener can
                                // read it; the negative button's outcome is chosen by comparing
                                // this caption text.
                                final String finalButton2Caption = button2Caption;
                                builder.setNegativeButton(button2Caption, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int id) {
                                        dialogInterface.dismiss();
                                        if (finalButton2Caption.equals("忽略")) {
                                            if (listener != null) {
                                                listener.onOver(1);
                                            }
                                        } else {
                                            selfActivity.finish();
                                        }
                                    }
                                });
                                builder.create().show();
                            } else {
                                if (listener != null) {
                                    listener.onOver(1);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onOver(1);
                            }
                        }
                    }
                }, true);
    }

    /**
     * Downloads the APK with xUtils into Constant.DOWNLOAD_APK_NAME, resuming a partial file when
     * possible, and drives a horizontal progress dialog from the callbacks.
     */
    private void downloadApk(String downLoadUrl) {
        RequestParams requestParams = new RequestParams(downLoadUrl);
        requestParams.setAutoResume(true);
        requestParams.setAutoRename(true);
        requestParams.setSaveFilePath(Constant.DOWNLOAD_APK_NAME);
        DownloadCallback downloadCallback = new DownloadCallback();
        downloadCallback.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is shown in KB: total 5,242,880 bytes and current 1,048,576 bytes give
                // max 5120 and progress 1024.
                Long bytesWrittenLong = current / 1024;
                Long totalSizeLong = total / 1024;
                // The dialog is created on the first progress callback, or again if it was
                // dismissed; max is set on every call, so the bar follows the total reported by
                // the latest callback.
                if (UIUtil.progressDialog == null || !UIUtil.progressDialog.isShowing()) {
                    UIUtil.showHorizontal(selfActivity, "正在下载", totalSizeLong.intValue());
                }
                UIUtil.setHorizontalMax(totalSizeLong.intValue());
                UIUtil.setHorizontalProgress(bytesWrittenLong.intValue());
            }

            @Override
            public void onSuccess(File result) {
                UIUtil.dismissProgressDialog("正在下载");
                // auto-rename may save it under the name the server gives
                installApk(result.getAbsolutePath());
            }

            @Override
            public void onError(String ex) {
                // A failed download closes the dialog and shows a failure toast; nothing retries
                // and no listener is told.
                UIUtil.dismissProgressDialog("正在下载");
                UIUtil.showToast(selfActivity, "下载更新失败！");
            }
        });
        x.http().get(requestParams, downloadCallback);
    }

    /**
     * new Handler() binds to the looper of the calling thread, and the install intent is posted to
     * it. From Android N on, file URIs may not be handed to other apps, so the APK is shared
     * through the FileProvider authority with a temporary read grant. Older versions use a plain
     * file URI.
     */
    private void installApk(final String fileName) {
        Handler downloadHandler = new Handler();
        Runnable installRun = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File downFile = new File(fileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(selfActivity, SysConstant.FILEPROVIDER_AUTHORITIES, downFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(downFile), "application/vnd.android.package-archive");
                }
                selfActivity.startActivityForResult(intent, REQ_CODE_INSTALL);
            }
        };
        downloadHandler.post(installRun);
    }

    /**
     * Requests the customer-service record for the top-level cid and hands the parsed response
     * straight to the caller's listener.
     */
    public void findCustomerService(OnOverListener<FindCustomerServiceResponse> listener) {
        FindCustomerServiceRequest findCustomerServiceRequest = new FindCustomerServiceRequest();
        findCustomerServiceRequest.setCid(SysConstant.TOP_CID);
        sendHttpMess(InterfaceApi.url_time_findCustomerService, findCustomerServiceRequest, FindCustomerServiceResponse.class, listener, true);
    }

    /**
     * Picks four bundled asset names by APP_TYPE; any type not listed falls back to the q2 set.
     */
    public void iniImgFile() {
        String[] imgArray = {"q2_1.jpg", "q2_2.jpg", "q2_3.jpg", "q2_4.jpg"};
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX) {
            imgArray = new String[]{"q1_1.jpg", "q1_2.jpg", "q1_3.jpg", "q1_4.jpg"};
        } else if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_2_DZC) {
            imgArray = new String[]{"q2_1.jpg", "q2_2.jpg", "q2_3.jpg", "q2_4.jpg"};
        } else if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            imgArray = new String[]{"q5_1.jpg", "q5_2.jpg", "q5_3.jpg", "q5_4.jpg"};
        }

        BaseService.loadImgLastDate = sharedPreferences.getString("LOCAL_SAVE_NAME_LOAD_IMG_LAST_DATE", "");
        BaseService.propagateImgLastDate = sharedPreferences.getString("LOCAL_SAVE_NAME_PROP_IMG_LAST_DATE", "");
        int loadImgCount = sharedPreferences.getInt("LOCAL_SAVE_NAME_LOAD_IMG_COUNT", 0);
        int propImgCount = sharedPreferences.getInt("LOCAL_SAVE_NAME_PROP_IMG_COUNT", 0);

        BaseService.loadImgList.clear();
        BaseService.propagateImgList.clear();
        // A stored count means images were saved earlier, so the paths loadImg_1.jpg to
        // loadImg_N.jpg under APP_IMG_DIR are rebuilt without copying. With no count, as on first
        // run, the bundled assets are copied to those paths and the count 4 is saved.
        if (loadImgCount > 0) {
            for (int i = 1; i <= loadImgCount; i++) {
                BaseService.loadImgList.add(Constant.APP_IMG_DIR + "loadImg_" + String.valueOf(i) + ".jpg");
            }
        } else {
            for (int i = 0; i < imgArray.length; i++) {
                String fileName = Constant.APP_IMG_DIR + "loadImg_" + String.valueOf(i + 1) + ".jpg";
                AndroidUtils.assetToSD(selfActivity, imgArray[i], fileName);
                BaseService.loadImgList.add(fileName);
            }
            sharedPreferences.edit().putInt("LOCAL_SAVE_NAME_LOAD_IMG_COUNT", imgArray.length).apply();
        }

        // Promotional images have no bundled default, so this list stays empty until listAppSysDic
        // downloads some.
        if (propImgCount > 0) {
            for (int i = 1; i <= propImgCount; i++) {
                BaseService.propagateImgList.add(Constant.APP_IMG_DIR + "propImg_" + String.valueOf(i) + ".jpg");
            }
        }

        // If any listed file is missing on disk, the stored date is reset to "1900-01-01".
        // listAppSysDic then queues every server entry of that type dated after it for download
        // again. One missing file is enough, hence the break.
        for (String loadImg : BaseService.loadImgList) {
            try {
                if (TextUtils.isEmpty(loadImg)) {
                    continue;
                }
                File imgFile = new File(loadImg);
                if (imgFile.exists()) {
                    continue;
                }
                BaseService.loadImgLastDate = "1900-01-01";
                sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOAD_IMG_LAST_DATE", BaseService.loadImgLastDate).apply();
                break;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        // Same missing-file check for the promotional images, resetting their stored date.
        for (String propagateImg : BaseService.propagateImgList) {
            try {
                if (TextUtils.isEmpty(propagateImg)) {
                    continue;
                }
                File imgFile = new File(propagateImg);
                if (imgFile.exists()) {
                    continue;
                }
                BaseService.propagateImgLastDate = "1900-01-01";
                sharedPreferences.edit().putString("LOCAL_SAVE_NAME_PROP_IMG_LAST_DATE", BaseService.propagateImgLastDate).apply();
                break;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Fetches the dictionary rows for the top cid and matches them by type text. The types are
     * guide-page images, home-page promotional images, the service-agreement URL and the
     * user-guide URL; rows of other types are ignored.
     */
    public void listAppSysDic(final OnOverListener<Integer> listener) {
        ListAppSysDicRequest listAppSysDicRequest = new ListAppSysDicRequest();
        listAppSysDicRequest.setCid(SysConstant.TOP_CID);
        sendHttpMess(InterfaceApi.url_time_listAppSysDic, listAppSysDicRequest, ListAppSysDicResponse.class, new OnOverListener<ListAppSysDicResponse>() {
            @Override
            public void onOver(ListAppSysDicResponse response) {
                if (response != null && response.getRows() != null) {
                    List<String> loadUrl = new ArrayList<>();
                    List<String> propUrl = new ArrayList<>();
                    String lastLoadDate = "1900-01-01";
                    String lastPropDate = "1900-01-01";
                    for (SysDic sysDic : response.getRows()) {
                        // A row without a date is treated as dated today, so it counts as newer
                        // than any stored date earlier than today.
                        if (sysDic.getLastDate() == null) {
                            sysDic.setLastDate(DateUtil.DateToString(new Date(), DateStyle.YYYY_MM_DD));
                        }
                        if ("APP引导页图片".equals(sysDic.getDicType())) {
                            // Dates are compared as strings, which matches date order only when
                            // both use the same zero-padded year-month-day form. A row strictly
                            // newer than the stored date has its URL queued, and the newest row
                            // date of the type is tracked separately.
                            if (BaseService.loadImgLastDate.compareTo(sysDic.getLastDate()) < 0) {
                                loadUrl.add(sysDic.getDicValue());
                            }
                            if (lastLoadDate.compareTo(sysDic.getLastDate()) < 0) {
                                lastLoadDate = sysDic.getLastDate();
                            }
                        } else if ("APP首页宣传图片".equals(sysDic.getDicType())) {
                            if (BaseService.propagateImgLastDate.compareTo(sysDic.getLastDate()) < 0) {
                                propUrl.add(sysDic.getDicValue());
                            }
                            if (lastPropDate.compareTo(sysDic.getLastDate()) < 0) {
                                lastPropDate = sysDic.getLastDate();
                            }
                        } else if ("客户服务协议".equals(sysDic.getDicType())) {
                            BaseService.serviceAgreementUrl = sysDic.getDicValue();
                        } else if ("用户指南".equals(sysDic.getDicType())) {
                            BaseService.userGuideUrl = sysDic.getDicValue();
                        }
                    }
                    // Stored dates become the newest row date seen for each type, or "1900-01-01"
                    // when the response has no rows of that type.
                    BaseService.loadImgLastDate = lastLoadDate;
                    BaseService.propagateImgLastDate = lastPropDate;
                    // The counters are reset before any download starts. For example, 2 guide URLs
                    // plus 1 promotional URL give downCount 3, and the listener fires on the third
                    // completion; with none queued it is called at once.
                    downCount = loadUrl.size() + propUrl.size();
                    downIndex = 0;
                    if (downCount.equals(downIndex)) {
                        if (listener != null) {
                            listener.onOver(1);
                        }
                    } else {
                        // A list is cleared only when its type has new URLs, then refilled with
                        // sequential names. A refresh of 2 guide images yields loadImg_1 and
                        // loadImg_2, and the list shrinks to 2 even if 4 existed before.
                        if (loadUrl.size() > 0) {
                            BaseService.loadImgList.clear();
                        }
                        for (int i = 0; i < loadUrl.size(); i++) {
                            String fileName = Constant.APP_IMG_DIR + "loadImg_" + String.valueOf(BaseService.loadImgList.size() + 1) + ".jpg";
                            BaseService.loadImgList.add(fileName);
                            downloadImg(loadUrl.get(i), fileName, listener);
                        }
                        if (propUrl.size() > 0) {
                            BaseService.propagateImgList.clear();
                        }
                        for (int i = 0; i < propUrl.size(); i++) {
                            String fileName = Constant.APP_IMG_DIR + "propImg_" + String.valueOf(BaseService.propagateImgList.size() + 1) + ".jpg";
                            BaseService.propagateImgList.add(fileName);
                            downloadImg(propUrl.get(i), fileName, listener);
                        }
                    }
                    // Saved right after the downloads are queued, before they end. A file that
                    // never arrives is then caught by iniImgFile's existence check on the next
                    // start, which resets the date.
                    sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOAD_IMG_LAST_DATE", BaseService.loadImgLastDate).apply();
                    sharedPreferences.edit().putInt("LOCAL_SAVE_NAME_LOAD_IMG_COUNT", BaseService.loadImgList.size()).apply();
                    sharedPreferences.edit().putString("LOCAL_SAVE_NAME_PROP_IMG_LAST_DATE", BaseService.propagateImgLastDate).apply();
                    sharedPreferences.edit().putInt("LOCAL_SAVE_NAME_PROP_IMG_COUNT", BaseService.propagateImgList.size()).apply();
                } else {
                    if (listener != null) {
                        listener.onOver(1);
                    }
                }
            }
        }, false);
    }

    /**
     * Saves one URL to the given path and, on success or failure, counts itself in downIndex
     * toward the caller's listener.
     */
    private void downloadImg(String downLoadUrl, final String imgFileName, final OnOverListener<Integer> listener) {
        Log.w(TAG, "downloadImg downLoadUrl=" + downLoadUrl + ";imgFileName=" + imgFileName);
        RequestParams requestParams = new RequestParams(downLoadUrl);
        requestParams.setAutoResume(true);
        requestParams.setAutoRename(true);
        requestParams.setSaveFilePath(imgFileName);
        DownloadCallback downloadCallback = new DownloadCallback();
        downloadCallback.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(File result) {
                // The counter is bumped and checked together; the listener fires when the number
                // of ended downloads reaches downCount, so with downCount 3 the third completion
                // triggers it.
                synchronized (downIndex) {
                    downIndex++;
                    if (downCount.compareTo(downIndex) <= 0) {
                        if (listener != null) {
                            listener.onOver(1);
                        }
                    }
                }
            }

            @Override
            public void onError(String ex) {
                // A failed image still counts as done, so the start goes on; the next start fetches it again.
                onSuccess(null);
            }
        });
        x.http().get(requestParams, downloadCallback);
    }
}
