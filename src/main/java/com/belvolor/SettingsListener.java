package com.belvolor;

/**
 * The settings page's rows: each opens one settings sub-page.
 */
public interface SettingsListener {
    public void showGeneralSetup();
    public void showSpassSetup();
    public void showBrowserSetup();
    public void showAccountSetup();
    public void showBackup();
}
