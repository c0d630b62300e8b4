package com.belvolor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric, whose default TabHost shadow keeps the tab
 * indicators out of the TabWidget (activity_main.onCreate then fails on getTabWidget().getChildAt).
 * Tests that start activity_main list it and RealTabSpecShadow in @Config(shadows).
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	/** Lets TabHost.TabSpec run its own code too. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
