package com.ctrip.ebk.ui.radarview.util;

import android.graphics.PointF;

public class RotateUtil {
    public static final double TWO_PI = Math.PI * 2;

    /**
     * angle rotated from {@code from} to {@code to} around {@code center},
     * 0 when the two points lie in different quadrants
     */
    public static double angleDelta(PointF from, PointF to, PointF center) {
        int quadrant1 = quadrant(from, center);
        int quadrant2 = quadrant(to, center);
        // atan only covers half a turn, so opposite quadrants give the same angle. This is why
        // angles are compared only within one quadrant.
        double a = slopeAngle(from, center);
        double b = slopeAngle(to, center);
        if (quadrant1 == quadrant2) {
            return a - b;
        }
        return 0;
    }

    /**
     * get rotation angle of line(from, to)(0 ~ TWO_PI)
     */
    public static double slopeAngle(PointF from, PointF to) {
        // y is flipped because screen y grows downward. Float division by zero yields ±Infinity,
        // which atan turns into ±π/2. 0/0 yields NaN.
        return normalizeAngle(Math.atan((to.y - from.y) / (from.x - to.x)));
    }

    /**
     * get the quadrant number of x based on center o
     * 2 | 1
     * ------
     * 3 | 4
     */
    public static int quadrant(PointF x, PointF o) {
        float x1 = x.x;
        float y1 = x.y;
        if (x1 > o.x) {
            // A point on either axis through the centre returns -1.
            return y1 > o.y ? 4 : y1 < o.y ? 1 : -1;
        } else if (x1 < o.x) {
            return y1 > o.y ? 3 : y1 < o.y ? 2 : -1;
        }
        return -1;
    }

    /**
     * get the size of bitmap scales
     */
    public static int[] scaleSize(int from, int to, float size) {
        int w, h;
        if (from > to) {
            w = (int) size;
            //scale h by param size
            h = (int) (to / (from / size));
        } else if (from < to) {
            h = (int) size;
            //scale w by param size
            w = (int) (from / (to / size));
        } else {
            w = h = (int) size;
        }
        int[] sizes = new int[2];
        sizes[0] = w;
        sizes[1] = h;
        return sizes;
    }

    public static double normalizeAngle(double angle) {
        // Negatives are lifted into range first, then % folds values ≥ 2π. For example, -π/2
        // becomes 3π/2.
        while (angle < 0) {
            angle += TWO_PI;
        }
        return angle % TWO_PI;
    }
}
