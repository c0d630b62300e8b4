package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the application base class of Baidu's Frontia cloud SDK (not served by any
 * registry): a plain android.app.Application.
 */
public class FrontiaApplication extends Application {
}
