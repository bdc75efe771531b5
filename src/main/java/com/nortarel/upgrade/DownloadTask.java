/*
 * Downloads one file over HTTP into a given path, on a worker thread. It streams the body in 1 KB
 * chunks and keeps going only while the stored start time is positive, so clearing that preference
 * cancels the download. Results reach the main thread through the notifier runnables. The finally
 * block always clears the start time and UpgradeManager.downloading.
 */
package com.nortarel.upgrade;

import android.os.Handler;
import android.os.Looper;

import com.nortarel.upgrade.util.Prefs;
import com.nortarel.upgrade.util.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask implements Runnable {
    final String url;
    final String path;
    final RequestCallback<File> callback;

    DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
        this.callback = null;
    }

    @Override
    public final void run() {
        InputStream is = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;

        Handler handler = new Handler(Looper.getMainLooper());

        try {
            // 请求用于下载apk包的io流
            conn = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength connects implicitly and returns -1 when the length is unknown; the
            // later connect call then does nothing.
            long total = conn.getContentLength();
            conn.connect();
            // Any status other than 200 writes nothing and reports only completion, with neither
            // success nor failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                File file = new File(path);
                out = new FileOutputStream(file);
                byte buf[] = new byte[1024];
                int downloadedSize = 0;
                int numread = 0;
                // 下载开始时间被清除时停止下载
                while ((numread = is.read(buf)) != -1 && Prefs.getLong("startDownloadTime") > 0) {
                    out.write(buf, 0, numread);
                    downloadedSize += numread;
                    if (callback != null) {
                        handler.post(new DownloadProgressNotifier(this, downloadedSize, total));
                    }
                }
                // Closing here flushes the file before success is reported; the second close in
                // finally has no effect.
                out.close();
                if (callback != null) {
                    handler.post(new DownloadSuccessNotifier(this, file));
                }
            }

            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                handler.post(new DownloadFailureNotifier(this));
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (callback != null) {
                handler.post(new DownloadCompleteNotifier(this));
            }
            // Cleared on every exit so that a later AutoDownloadTask or InstallPromptCallback no
            // longer sees a download in progress.
            Prefs.remove("startDownloadTime");
            UpgradeManager.downloading = false;
        }
    }
}
