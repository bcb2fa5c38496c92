// Stand-in for Megvii's ID-card scan UI library (com.megvii.idcardlib, not served): turns an NV21
// preview frame clockwise by 0, 90, 180 or 270 degrees.
package com.megvii.idcardlib.util;

public class RotaterUtil {
    public static byte[] rotate(byte[] data, int width, int height, int angle) {
        angle = ((angle % 360) + 360) % 360;
        if (angle == 0) return data;
        byte[] out = new byte[data.length];
        boolean swap = angle == 90 || angle == 270;
        int outW = swap ? height : width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = turn(x, y, width, height, angle);
                out[p[1] * outW + p[0]] = data[y * width + x];
            }
        }
        // the interleaved VU plane: one pair per 2 x 2 block
        int frame = width * height;
        int cw = width / 2, ch = height / 2, outCw = swap ? ch : cw;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int[] p = turn(x, y, cw, ch, angle);
                int src = frame + y * width + x * 2;
                int dst = frame + p[1] * outCw * 2 + p[0] * 2;
                if (src + 1 < data.length && dst + 1 < out.length) {
                    out[dst] = data[src];
                    out[dst + 1] = data[src + 1];
                }
            }
        }
        return out;
    }

    private static int[] turn(int x, int y, int w, int h, int angle) {
        switch (angle) {
            case 90: return new int[]{h - 1 - y, x};
            case 180: return new int[]{w - 1 - x, h - 1 - y};
            default: return new int[]{y, w - 1 - x};
        }
    }
}
