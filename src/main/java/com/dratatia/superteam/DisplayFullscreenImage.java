package com.dratatia.superteam;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Shows one photo on the whole screen. Extra "URLURI" is the photo's URL: the copy downloaded to
 * external storage / AppNameSuper is shown when it is there, else the URL is loaded.
 */
public class DisplayFullscreenImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_fullscreen_image);
		ImageView imgFullscreen = (ImageView) findViewById(R.id.imgFullscreen);
		String url = "" + getIntent().getStringExtra("URLURI");
		File local = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.AppNameSuper
				+ "/" + Util.getFilename(new File(url).getName()));
		if (local.exists()) {
			imgFullscreen.setImageBitmap(BitmapFactory.decodeFile(local.getAbsolutePath()));
		} else {
			ImageLoader imageLoader = ImageLoader.getInstance();
			if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			}
			imageLoader.displayImage(url, imgFullscreen);
		}
		imgFullscreen.setContentDescription(url);
	}
}
