package com.belvolor;

interface OnHostFoundListener {
    void onHostFound(String name, String address);
}
