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
 * Multi-threaded download into one file. Each thread fetches its own part with an HTTP Range
 * request and writes it at its offset. Progress is polled with getCompleteRate().
 */
public class DownUtil {
    private static final String TAG = "DownUtil";
    private static final int TIMEOUT_MS = 15000;

    private final String path;
    private final String targetFile;
    private final int threadNum;

    private final AtomicLong downloaded = new AtomicLong();
    private final AtomicInteger finishedThreads = new AtomicInteger();
    private volatile long fileSize = -1;
    private volatile int startedThreads = -1;
    private volatile boolean failed;

    public DownUtil(String path, String targetFile, int threadNum) {
        this.path = path;
        this.targetFile = targetFile;
        this.threadNum = Math.max(1, threadNum);
    }

    /**
     * Returns at once; the size query and the parts run on background threads.
     */
    public void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    start();
                } catch (IOException e) {
                    fail(e);
                }
            }
        }, "DownUtil-size").start();
    }

    private void start() throws IOException {
        HttpURLConnection conn = open(path);
        long size;
        try {
            // A plain GET, read for its headers only: not every server answers HEAD.
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode());
            size = contentLength(conn);
        } finally {
            conn.disconnect();
        }
        RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
        try {
            file.setLength(Math.max(0, size));
        } finally {
            file.close();
        }
        // An unknown length cannot be split, so one thread fetches the whole body.
        int parts = size > 0 ? (int) Math.min(threadNum, size) : 1;
        long block = size > 0 ? (size + parts - 1) / parts : -1;
        fileSize = size;
        startedThreads = parts;
        for (int i = 0; i < parts; i++) {
            final long from = size > 0 ? i * block : 0;
            final long to = size > 0 ? Math.min(size, from + block) - 1 : -1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadPart(from, to);
                        finishedThreads.incrementAndGet();
                    } catch (IOException e) {
                        fail(e);
                    }
                }
            }, "DownUtil-" + i).start();
        }
    }

    /** Fetches bytes from..to (inclusive; to = -1 means to the end) into the target file. */
    private void downloadPart(long from, long to) throws IOException {
        HttpURLConnection conn = open(path);
        RandomAccessFile file = null;
        InputStream in = null;
        try {
            if (to >= 0) conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
            int code = conn.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            in = conn.getInputStream();
            // A server that ignores Range answers 200 with the whole body: skip to our part.
            if (code != HttpURLConnection.HTTP_PARTIAL && from > 0) skipFully(in, from);
            file = new RandomAccessFile(targetFile, "rw");
            file.seek(from);
            long remaining = to >= 0 ? to - from + 1 : Long.MAX_VALUE;
            byte[] buf = new byte[8192];
            int n;
            while (remaining > 0 && !failed && (n = in.read(buf, 0, (int) Math.min(buf.length, remaining))) != -1) {
                file.write(buf, 0, n);
                remaining -= n;
                downloaded.addAndGet(n);
            }
            if (to >= 0 && remaining > 0) throw new IOException("connection closed early");
            if (to < 0) fileSize = downloaded.get();
        } finally {
            if (in != null) in.close();
            if (file != null) file.close();
            conn.disconnect();
        }
    }

    /**
     * 0..1; 1 only once every part has been written and its file closed. A failed download
     * never reaches 1.
     */
    public double getCompleteRate() {
        long size = fileSize;
        int parts = startedThreads;
        if (parts > 0 && finishedThreads.get() >= parts && !failed) return 1;
        if (size <= 0) return 0;
        return Math.min(0.99, (double) downloaded.get() / size);
    }

    private void fail(IOException e) {
        failed = true;
        Log.e(TAG, "download failed: " + path, e);
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty("Accept-Encoding", "identity");
        return conn;
    }

    private static long contentLength(HttpURLConnection conn) {
        String length = conn.getHeaderField("Content-Length");
        try {
            return length == null ? -1 : Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r == -1) throw new IOException("body shorter than expected");
            n -= r;
        }
    }
}
