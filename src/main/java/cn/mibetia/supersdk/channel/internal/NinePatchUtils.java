package cn.mibetia.supersdk.channel.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import cn.mibetia.superh5sdk.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public class NinePatchUtils {

    /**
     * Decodes an image from assets: a nine-patch drawable when the bitmap carries a nine-patch
     * chunk, else a bitmap drawable; null when the asset can't be read.
     */
    public static Drawable decodeDrawableFromAsset(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // decodeStream returns null for data it can't decode, so an asset that exists but
            // isn't an image also yields null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            byte[] chunk = bitmap.getNinePatchChunk();
            // Only a build-processed nine-patch carries a chunk. A raw .9.png in assets decodes as
            // a plain bitmap.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                // The empty Rect gives the drawable zero padding.
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the null returns. in is still null when open failed,
            // which closeIO skips.
            IoUtils.closeIO(in);
        }
    }
}
