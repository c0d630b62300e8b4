package com.belvolor;

/**
 * The phone's orientation as three axes, built from a gravity and a magnetic field sample.
 */
class Rotation {
    Vector3 xAxis = new Vector3();
    Vector3 yAxis = new Vector3();
    Vector3 zAxis = new Vector3();

    /** z points up (against gravity), x east, y magnetic north. */
    void applyRotation(Vector3 accel, Vector3 mag) {
        Vector3.copy(accel, zAxis);
        Vector3.normalize(zAxis);
        Vector3.cross(mag, zAxis, xAxis);
        Vector3.normalize(xAxis);
        Vector3.cross(zAxis, xAxis, yAxis);
    }

    void copyFrom(Rotation other) {
        Vector3.copy(other.xAxis, xAxis);
        Vector3.copy(other.yAxis, yAxis);
        Vector3.copy(other.zAxis, zAxis);
    }
}
