package com.belvolor;

/**
 * Host notifications; every method takes no arguments and returns nothing.
 */
public interface ActivityCallbacks {
    public void onSetup();
    public void onRefresh();
    public void onLeave();
    public void onOwnerAction();
    public void onSettingsChanged();
}
