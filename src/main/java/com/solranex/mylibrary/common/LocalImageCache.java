package com.solranex.mylibrary.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image cache for Volley's ImageLoader: an LRU memory cache in front of a disk cache in
 * "images" under the context's cache dir. Each entry on disk is a PNG named by the MD5 of its
 * key, plus a ".key" file holding the key, so entries can be found again by url.
 */
public class LocalImageCache implements ImageLoader.ImageCache {
    private static final String TAG = "LocalImageCache";
    private final LruCache<String, Bitmap> memory;
    private final File dir;

    public LocalImageCache(Context context) {
        // An eighth of the heap, counted in bytes.
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memory = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        dir = new File(context.getCacheDir(), "images");
    }

    @Override
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = memory.get(key);
        if (bitmap != null) return bitmap;
        File file = imageFile(key);
        if (!file.isFile()) return null;
        bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            // Unreadable leftovers are dropped so the image is fetched again.
            delete(key);
        } else {
            memory.put(key, bitmap);
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) return;
        memory.put(key, bitmap);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(imageFile(key));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            out = new FileOutputStream(keyFile(key));
            out.write(key.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + key, e);
            delete(key);
        } finally {
            close(out);
        }
    }

    /**
     * Removes every entry, in memory and on disk, whose key ends with url. ImageLoader puts the
     * size in front of the url ("#W..#H..#S.." + url), so one url may have several entries.
     */
    public void deleteImageByUrl(String url) {
        if (url == null) return;
        List<String> keys = new ArrayList<String>();
        for (String key : memory.snapshot().keySet()) {
            if (key.endsWith(url)) keys.add(key);
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().endsWith(".key")) continue;
                String key = read(f);
                if (key == null) {
                    f.delete();
                } else if (key.endsWith(url)) {
                    keys.add(key);
                }
            }
        }
        for (String key : keys) {
            delete(key);
        }
    }

    private void delete(String key) {
        memory.remove(key);
        imageFile(key).delete();
        keyFile(key).delete();
    }

    private File imageFile(String key) {
        return new File(dir, Tool.encryptMD5(key) + ".png");
    }

    private File keyFile(String key) {
        return new File(dir, Tool.encryptMD5(key) + ".key");
    }

    private static String read(File f) {
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] bytes = new byte[(int) f.length()];
            int off = 0, n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) off += n;
            return new String(bytes, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
