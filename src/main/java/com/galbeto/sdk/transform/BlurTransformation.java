package com.galbeto.sdk.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

/**
 * Blurs a loaded image: it is scaled down by the sampling factor, then box-blurred with the
 * radius, in rows and in columns. The result keeps the smaller size; the view scales it up.
 */
public class BlurTransformation implements Transformation {

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (scaled != source) {
            source.recycle();
        }
        int[] pixels = new int[width * height];
        int[] transposed = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        scaled.recycle();
        blurRows(pixels, transposed, width, height);
        blurRows(transposed, pixels, height, width);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its radius neighbours in its row (edges repeat) and writes the
     * rows of in as the columns of out, so a second call on out blurs the other direction.
     */
    private void blurRows(int[] in, int[] out, int width, int height) {
        int count = 2 * radius + 1;
        int[] sum = new int[4];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            Arrays.fill(sum, 0);
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[row + Math.min(Math.max(i, 0), width - 1)], 1);
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (sum[3] / count) << 24 | (sum[2] / count) << 16 | (sum[1] / count) << 8 | sum[0] / count;
                add(sum, in[row + Math.min(x + radius + 1, width - 1)], 1);
                add(sum, in[row + Math.max(x - radius, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * (pixel >>> (8 * c) & 0xff);
        }
    }

    @Override
    public String key() {
        return "blur(" + radius + "," + sampling + ")";
    }
}
