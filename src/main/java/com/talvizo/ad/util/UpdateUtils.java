/*
 * Shows app-update dialogs and downloads an APK through the system DownloadManager. Both
 * showUpdate variants build a dialog that only its buttons can close. force chooses between a
 * two-button row and a single update button, and the update buttons open the url through
 * startWebChrom. downLoadApk deletes any earlier app.apk in the app's external files folder and
 * removes the download whose id is stored in the "update" preferences. It then enqueues a new
 * download to the same file and stores its id for the next call. getInstance lazily creates the
 * single instance.
 */
package com.talvizo.ad.util;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.txzc.txzc.R;

import java.io.File;

public class UpdateUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UpdateUtils instance;
    private UpdateUtils(){

    }
    public static UpdateUtils getInstance(){
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (UpdateUtils.class){
                if (instance == null) {
                    instance = new UpdateUtils();
                }
            }
        }
        return instance;
    }
    /**
     * 用浏览器打开链接
     *
     * @param context
     * @param url
     */
    public static void startWebChrom(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // ACTION_VIEW lets the system pick the app for the url. No FLAG_ACTIVITY_NEW_TASK is
        // added, so this relies on a context that can start activities without it, such as an
        // Activity.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * 通过系统下载管理器下载APK，进度显示在通知栏
     */
    public void downLoadApk(Context context, String url) {
        Toast.makeText(context, "请在通知栏查看下载进度", Toast.LENGTH_SHORT).show();
        // The old file is deleted so the new download can take the name app.apk, the same path
        // passed to setDestinationInExternalFilesDir below.
        File apkFile = new File(context.getExternalFilesDir(null).getPath() + "/app.apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownloadManager systemService = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        // The stored id is the one enqueued by the previous call, or 0 when none was stored.
        // Removing it keeps only the newest download queued.
        long downloadId_old = getDownloadId(context);
        systemService.remove(downloadId_old);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Either mobile data or Wi-Fi may carry the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);
        request.setTitle("图画猜猜猜正在下载");
        request.setDestinationInExternalFilesDir(context, null, "app.apk");

        long downloadId = systemService.enqueue(request);
        // Saved so that the next call can remove this download.
        putDownloadId(context, downloadId);
    }

    /**
     * Preferences file name shared by getDownloadId and putDownloadId.
     */
    public String SP_NAME = "update";
    public long getDownloadId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getLong("downloadId", 0L);
    }

    public void putDownloadId(Context context, long downloadId) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the id is stored before downLoadApk returns.
        sp.edit().putLong("downloadId", downloadId).commit();
    }

    private Context context;

    /**
     * 显示更新对话框，force 为 true 时只显示单个更新按钮
     */
    public void showUpdate(Context ctx, String text, String url, boolean force) {
        context = ctx.getApplicationContext();
        Dialog dialog = new Dialog(ctx, R.style.A3);
        // With both set to false, neither an outside touch nor the back key closes the dialog;
        // only the buttons below can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.h6);
        dialog.show();
        TextView updateButton = dialog.findViewById(R.id.oz);
        TextView closeButton = dialog.findViewById(R.id.iz);

        TextView tvText = dialog.findViewById(R.id.uz);
        LinearLayout llUpdate = dialog.findViewById(R.id.Vo);
        TextView tvSingleUpdate = dialog.findViewById(R.id.xz);
        tvText.setText(text);
        if (force) {
            llUpdate.setVisibility(View.GONE);
            tvSingleUpdate.setVisibility(View.VISIBLE);
        } else {
            llUpdate.setVisibility(View.VISIBLE);
            tvSingleUpdate.setVisibility(View.GONE);
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the url opens, so this button leaves the update
                // optional.
                dialog.dismiss();
                startWebChrom(ctx, url);
            }
        });

        // This button opens the url without dismissing, so in the forced layout the dialog stays
        // on screen.
        tvSingleUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWebChrom(ctx, url);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Works like the other showUpdate, but also sets a title in its own text view.
     */
    public void showUpdate(Context ctx, String title, String text, String url, boolean force) {
        context = ctx.getApplicationContext();
        Dialog dialog = new Dialog(ctx, R.style.A3);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.h6);
        dialog.show();
        TextView updateButton = dialog.findViewById(R.id.oz);
        TextView closeButton = dialog.findViewById(R.id.iz);

        TextView tvTitle = dialog.findViewById(R.id.wz);
        TextView tvText = dialog.findViewById(R.id.uz);
        LinearLayout llUpdate = dialog.findViewById(R.id.Vo);
        TextView tvSingleUpdate = dialog.findViewById(R.id.xz);
        tvTitle.setText(title);
        tvText.setText(text);
        if (force) {
            llUpdate.setVisibility(View.GONE);
            tvSingleUpdate.setVisibility(View.VISIBLE);
        } else {
            llUpdate.setVisibility(View.VISIBLE);
            tvSingleUpdate.setVisibility(View.GONE);
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startWebChrom(ctx, url);
            }
        });

        tvSingleUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWebChrom(ctx, url);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
