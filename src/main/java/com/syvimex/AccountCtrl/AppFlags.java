package com.syvimex.AccountCtrl;

/**
 * Process-wide switches; AccountShowAdapter.getView reads isIconMode to choose how the visibility toggle
 * is set.
 */
public class AppFlags {
  public static boolean isLocked = false;
  public static boolean isCompact = false;
  public static boolean isIconMode = false;
}
