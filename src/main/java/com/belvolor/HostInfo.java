package com.belvolor;

/** A host of the server list: a saved one or one that answered discovery. */
class HostInfo {
    boolean reachable;
    String address;
    String name;
    String note;
}
