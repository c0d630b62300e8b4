package com.baidu.frontia;

/**
 * Stand-in for Baidu Frontia's account (the SDK is not served by any registry).
 */
public class FrontiaAccount {
    public enum Type { USER }

    public Type getType() {
        return Type.USER;
    }
}
