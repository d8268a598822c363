package com.dratatia.superteam.admin;

import android.widget.RadioButton;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The build: a first-commit screen opens with its layout, injected views and stored setting. */
public class CustomerAddingApprovalsSettingsTest extends AppTestBase {

	@Test
	public void showsTheStoredPolicy() {
		Util.WriteSharePrefrence(RuntimeEnvironment.getApplication(), "custApproval", "2");
		CustomerAddingApprovalsSettings screen = Robolectric.buildActivity(CustomerAddingApprovalsSettings.class).setup().get();
		assertTrue(((RadioButton) screen.findViewById(R.id.radioByApproval)).isChecked());
		assertFalse(((RadioButton) screen.findViewById(R.id.radioByAdmin)).isChecked());
		assertFalse(((RadioButton) screen.findViewById(R.id.radioByAnyone)).isChecked());
	}
}
