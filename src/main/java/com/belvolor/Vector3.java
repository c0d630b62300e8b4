/*
 * Mutable three-component float vector. Its static helpers write into a caller-supplied result
 * instead of allocating, so callers can reuse instances. dot works in double precision and length
 * in float.
 */
package com.belvolor;

public class Vector3 {
    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;

    public static double dot(Vector3 a, Vector3 b) {
        return (((double) a.x) * ((double) b.x)) + (((double) a.y) * ((double) b.y)) + (((double) a.z) * ((double) b.z));
    }

    public static float length(Vector3 a) {
        return (float) Math.sqrt((double) ((a.x * a.x) + (a.y * a.y) + (a.z * a.z)));
    }

    /**
     * result must not be a or b, because each component is written before the next one reads the
     * inputs. With result == a, the y and z steps would read the new x.
     */
    public static void cross(Vector3 a, Vector3 b, Vector3 result) {
        result.x = (a.y * b.z) - (a.z * b.y);
        result.y = (a.z * b.x) - (a.x * b.z);
        result.z = (a.x * b.y) - (a.y * b.x);
    }

    public static void setFromArray(float[] a, Vector3 result) {
        result.x = a[0];
        result.y = a[1];
        result.z = a[2];
    }

    public static void normalize(Vector3 a) {
        float length = length(a);
        a.x /= length;
        a.y /= length;
        a.z /= length;
    }

    public static void copy(Vector3 v, Vector3 result) {
        result.x = v.x;
        result.y = v.y;
        result.z = v.z;
    }
}
