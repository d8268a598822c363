package com.dratatia.superteam.common;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import com.dratatia.superteam.util.Util;

import butterknife.ButterKnife;

/**
 * Base of the app's plain screens: short toasts, the session preferences and hiding the soft
 * keyboard.
 */
public class BaseActivity extends Activity {

	/** Binds the subclass's ButterKnife fields and handlers to the layout just set. */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ButterKnife.inject(this);
	}

	public void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void toast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads a session preference (the "TeamWork" preferences, through Util).
	 */
	public String read(String key) {
		return Util.ReadSharePrefrence(this, key);
	}

	public void write(String key, String value) {
		Util.WriteSharePrefrence(this, key, value);
	}

	/**
	 * The text of a field, without leading and trailing spaces.
	 */
	public String getText(EditText editText) {
		return editText.getText().toString().trim();
	}

	/**
	 * Hides the soft keyboard, whichever view has the focus.
	 */
	public void hideKeyboard() {
		Util.hideKeyboard(this);
	}
}
