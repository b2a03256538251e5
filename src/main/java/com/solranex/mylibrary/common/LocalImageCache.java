package com.solranex.mylibrary.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 图片缓存：内存LRU缓存加上缓存目录下images里的本地文件，文件名为编码后的key
 */
public class LocalImageCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(50);
    private final File dir;

    public LocalImageCache(Context context) {
        dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
    }

    @Override
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = memory.get(key);
        if (bitmap == null) {
            File file = file(key);
            bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) {
                memory.put(key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        memory.put(key, bitmap);
        try {
            FileOutputStream out = new FileOutputStream(file(key));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.w("LocalImageCache", "保存图片失败:" + key, e);
        }
    }

    /**
     * 删除url的所有缓存：ImageLoader的key是"#W..#H..#S.."加url，同一url可能有多项
     */
    public void deleteImageByUrl(String url) {
        for (String key : memory.snapshot().keySet()) {
            if (key.endsWith(url)) {
                memory.remove(key);
            }
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (decode(f.getName()).endsWith(url)) {
                    f.delete();
                }
            }
        }
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
