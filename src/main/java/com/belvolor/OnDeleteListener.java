package com.belvolor;

interface OnDeleteListener {
    void onDelete(String name, String address);
}
