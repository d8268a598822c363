package com.dratatia.superteam.customer_vendor;

import com.dratatia.superteam.AppTestBase;

import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the customer, project and expense tests: native graphics (the screens load the font
 * asset) and a tap that re-arms ButterKnife's tap debouncer first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CustomerTestBase extends AppTestBase {

	/** A tap on a ButterKnife-bound view, as a user's tap after the previous one has settled. */
	public static void tap(android.view.View view) throws Exception {
		rearm();
		view.performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
