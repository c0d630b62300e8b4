package com.syvimex.oCtsBrowser;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the platform's page icon database, which Robolectric does not provide
 * (WebIconDatabase.getInstance() throws there): an icon database that keeps no icons.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    private static WebIconDatabase instance;

    @Implementation
    protected static WebIconDatabase getInstance() {
        if (instance == null) {
            instance = new EmptyIconDatabase();
        }
        return instance;
    }

    static class EmptyIconDatabase extends WebIconDatabase {
        @Override
        public void open(String path) {
        }

        @Override
        public void close() {
        }

        @Override
        public void removeAllIcons() {
        }

        @Override
        public void requestIconForPageUrl(String url, IconListener listener) {
        }

        @Override
        public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {
        }

        @Override
        public void retainIconForPageUrl(String url) {
        }

        @Override
        public void releaseIconForPageUrl(String url) {
        }
    }
}
