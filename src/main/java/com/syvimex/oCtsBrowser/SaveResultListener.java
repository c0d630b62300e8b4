package com.syvimex.oCtsBrowser;

/**
 * Told by SaveDialog how the user closed it: the edited title, and whether Save was pressed.
 */
public interface SaveResultListener {
    void onSaveResult(String title, boolean success);
}
