/*
 * Process-wide static switches that any code can read or change at runtime; logging starts off and
 * animation starts on.
 */
package com.syvimex.utility;

public class DebugFlags {
    public static boolean isLoggingEnabled = false; // 是否允许日志输出
    public static boolean isAnimationEnabled = true; // 是否允许动画
    public static boolean isDebugMode = false; // 是否处于调试模式
    public static boolean isTestMode = false; // 是否处于测试模式
}
