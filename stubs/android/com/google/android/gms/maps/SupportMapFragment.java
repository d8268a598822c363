package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Google Play services Maps' SupportMapFragment, which can't be had here: the Maps
 * client is served only for AndroidX, not for the support library, and no map renderer exists on
 * these machines. A support-v4 Fragment whose view is a plain FrameLayout (nothing is drawn),
 * holding one {@link GoogleMap}.
 */
public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return map.makeView(inflater.getContext());
	}

	/** Answers callback.onMapReady with this fragment's map on the main looper. */
	public void getMapAsync(OnMapReadyCallback callback) {
		map.answer(callback);
	}
}
