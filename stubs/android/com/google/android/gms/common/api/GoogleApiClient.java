package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleApiClient, which can't be had here: the Play services
 * host app does not exist on these machines. There is nothing to bind to, so {@link #connect()}
 * always succeeds: it answers onConnected on the main looper. The client only carries the context
 * that the location stand-ins use to reach android.location.LocationManager.
 */
public class GoogleApiClient {

	/** Told when the client has connected. */
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	/** Told when connecting fails; never happens here. */
	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		/** Kept for the callers' sake: connecting never fails here, so the listener is not called. */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		/** Nothing to set up per API: the location API is the only one and needs no options. */
		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, callbacks);
		}
	}

	private final Context context;
	private final List<ConnectionCallbacks> callbacks;
	private boolean connected;

	GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
		this.context = context;
		this.callbacks = new ArrayList<>(callbacks);
	}

	public Context getContext() {
		return context;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Connects and answers onConnected(null) to every callback on the main looper, unless the client
	 * is disconnected first. A client that is already connected does nothing.
	 */
	public void connect() {
		if (connected) {
			return;
		}
		connected = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!connected) {
					return;
				}
				for (ConnectionCallbacks callback : callbacks) {
					callback.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
	}
}
