package com.solranex.mylibrary.common;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 多线程下载：每个线程用HTTP Range取文件的一段，写到目标文件的对应位置，用getCompleteRate()查询进度
 */
public class DownUtil {
    private final String path;
    private final String targetFile;
    private final int threadNum;

    private final AtomicLong downloaded = new AtomicLong();
    private final AtomicInteger finishedThreads = new AtomicInteger();
    private volatile long fileSize;
    private volatile boolean failed;
    /** A connection that stalls this long (ms) fails the download. */
    private static final int TIMEOUT = 20 * 1000;

    public DownUtil(String path, String targetFile, int threadNum) {
        this.path = path;
        this.targetFile = targetFile;
        this.threadNum = threadNum;
    }

    /**
     * 立即返回：取文件大小和各段下载都在后台线程
     */
    public void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    long size = conn.getContentLength();
                    conn.disconnect();
                    RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
                    file.setLength(size);
                    file.close();
                    fileSize = size;
                    long block = (size + threadNum - 1) / threadNum;
                    for (int i = 0; i < threadNum; i++) {
                        new DownThread(i * block, Math.min(size, (i + 1) * block) - 1).start();
                    }
                } catch (IOException e) {
                    failed = true;
                    Log.e("DownUtil", "下载失败:" + path, e);
                }
            }
        }).start();
    }

    /**
     * 0..1，所有段都写完才为1；下载失败（含超时）为-1
     */
    public double getCompleteRate() {
        if (failed) {
            return -1;
        }
        if (fileSize > 0 && finishedThreads.get() == threadNum) {
            return 1;
        }
        return fileSize <= 0 ? 0 : Math.min(0.99, (double) downloaded.get() / fileSize);
    }

    private class DownThread extends Thread {
        private final long from;
        private final long to;

        DownThread(long from, long to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void run() {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
                InputStream in = conn.getInputStream();
                RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
                file.seek(from);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    file.write(buf, 0, n);
                    downloaded.addAndGet(n);
                }
                file.close();
                in.close();
                conn.disconnect();
                finishedThreads.incrementAndGet();
            } catch (IOException e) {
                failed = true;
                Log.e("DownUtil", "下载失败:" + path, e);
            }
        }
    }
}
