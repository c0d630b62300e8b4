package com.belvolor;

interface OnTimeoutListener {
    void onTimeout();
}
