package com.dratatia.superteam.customer_vendor;

import com.dratatia.superteam.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the customer, project and expense tests: native graphics (the screens load the font
 * asset) and ButterKnife's tap debouncer re-armed, since its re-arming runnable may have been
 * left on the previous test's looper.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CustomerTestBase extends AppTestBase {

	/** A tap on a ButterKnife-bound view, as a user's tap after the previous one has settled. */
	public static void tap(android.view.View view) throws Exception {
		rearm();
		view.performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Before
	public void rearmTaps() throws Exception {
		rearm();
	}

	static void rearm() throws Exception {
		java.lang.reflect.Field again = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
		again.setAccessible(true);
		((Runnable) again.get(null)).run();
	}
}
