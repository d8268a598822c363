package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services Maps' GoogleMap, which can't be had here: the Maps client is
 * not served for the support library and no map renderer exists on these machines. Nothing is
 * drawn: the map keeps what the app adds (markers, polylines, circles) and where its camera is, so
 * that a run or a test can read them through getMarkers(), getPolylines(), getCircles() and
 * getCameraPosition(). Camera moves take effect at once.
 */
public class GoogleMap {

	/** Told when the user taps the map; nothing taps it here, so it is not kept. */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	/** Told when a camera animation has ended; the app passes none, and moves here end at once. */
	public interface CancelableCallback {
	}

	private final List<Marker> markers = new ArrayList<>();
	private final List<Polyline> polylines = new ArrayList<>();
	private final List<Circle> circles = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	/** Starts on the whole world, centred on 0,0. */
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	/** The map fragment's view, whose size camera fitting uses; null until it is made. */
	private View view;

	GoogleMap() {
	}

	/** The map fragment's view: a plain FrameLayout, as nothing is drawn. */
	View makeView(Context context) {
		view = new FrameLayout(context);
		return view;
	}

	/** Answers callback.onMapReady with this map on the main looper (the fragments' getMapAsync). */
	void answer(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(GoogleMap.this);
			}
		});
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		circles.add(circle);
		return circle;
	}

	/** Removes every marker, polyline and circle; the camera stays. */
	public void clear() {
		markers.clear();
		polylines.clear();
		circles.clear();
	}

	public void moveCamera(CameraUpdate update) {
		int width = view != null ? view.getWidth() : 0;
		int height = view != null ? view.getHeight() : 0;
		float density = view != null ? view.getResources().getDisplayMetrics().density : 1;
		cameraPosition = update.applyTo(cameraPosition, width, height, density);
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/** Moves at once whatever the duration. */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** No location dot is drawn. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	/** The markers added since the last clear(), oldest first. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	/** The polylines added since the last clear(), oldest first. */
	public List<Polyline> getPolylines() {
		return Collections.unmodifiableList(polylines);
	}

	/** The circles added since the last clear(), oldest first. */
	public List<Circle> getCircles() {
		return Collections.unmodifiableList(circles);
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
