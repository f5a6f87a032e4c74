/*
 * Loads an image from assets. A bitmap that carries a valid nine-patch chunk becomes a
 * NinePatchDrawable with zero padding, and anything else becomes a BitmapDrawable. An IO failure
 * gives null.
 */
package com.lanvorio.sdk.wxapp.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从 assets 读取图片：点九图得到 NinePatchDrawable，其他得到 BitmapDrawable
 */
public class NinePatchUtils {
    public static Drawable decodeDrawableFromAsset(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The chunk is present only when the asset holds compiled nine-patch data; for a plain
            // PNG it is null.
            byte[] chunk = bitmap.getNinePatchChunk();
            if (chunk != null && NinePatch.isNinePatchChunk(chunk))
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
