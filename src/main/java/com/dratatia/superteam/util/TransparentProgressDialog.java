package com.dratatia.superteam.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Progress dialog without frame or title: only the given image, spinning in the middle of the
 * screen while the dialog shows.
 */
public class TransparentProgressDialog extends Dialog {

	private ImageView imageView;

	/**
	 * @param resourceIdOfImage drawable that spins
	 * @param cancelable whether back / an outside tap closes the dialog
	 */
	public TransparentProgressDialog(Context context, int resourceIdOfImage, boolean cancelable) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.gravity = Gravity.CENTER;
			window.setAttributes(attributes);
		}
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView = new ImageView(context);
		imageView.setImageResource(resourceIdOfImage);
		layout.addView(imageView, params);
		addContentView(layout, params);
	}

	/** Shows the dialog and starts the image turning, one turn a second. */
	@Override
	public void show() {
		super.show();
		RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(1000);
		imageView.startAnimation(animation);
	}
}
