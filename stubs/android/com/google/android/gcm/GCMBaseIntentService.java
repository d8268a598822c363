package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the old GCM client library's GCMBaseIntentService, which can't be had here: the
 * library is not served and there is no GCM server. An IntentService that reads the intents
 * {@link GCMBroadcastReceiver} hands on and calls the subclass back:
 * <ul>
 * <li>action {@link #ACTION_REGISTRATION} with extra "registration_id": the id is kept (see
 * GCMRegistrar) and onRegistered(context, id) is called;</li>
 * <li>action {@link #ACTION_REGISTRATION} with extra "unregistered": the kept id is cleared and
 * onUnregistered(context, that old id) is called;</li>
 * <li>action {@link #ACTION_REGISTRATION} with extra "error": "SERVICE_NOT_AVAILABLE" goes to
 * onRecoverableError (no retry is made: there is no server to retry), anything else to
 * onError(context, error);</li>
 * <li>action {@link #ACTION_RECEIVE} with extra "message_type" = "deleted_messages":
 * onDeletedMessages(context, extra "total_deleted" as a number, 0 when missing);</li>
 * <li>action {@link #ACTION_RECEIVE} otherwise: onMessage(context, intent).</li>
 * </ul>
 */
public abstract class GCMBaseIntentService extends IntentService {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_MESSAGE_TYPE = "message_type";
	public static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";
	public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	/** senderId names the worker thread only: there is no GCM server to register with. */
	protected GCMBaseIntentService(String senderId) {
		super("GCMIntentService-" + senderId);
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/** Does nothing unless overridden. */
	protected void onDeletedMessages(Context context, int total) {
	}

	/** Answers true (a retry is wanted); here no retry follows, as there is no GCM server. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			String error = intent.getStringExtra(EXTRA_ERROR);
			if (registrationId != null) {
				GCMRegistrar.storeRegistrationId(context, registrationId);
				onRegistered(context, registrationId);
			} else if (intent.getStringExtra(EXTRA_UNREGISTERED) != null) {
				String oldId = GCMRegistrar.getStoredRegistrationId(context);
				GCMRegistrar.storeRegistrationId(context, "");
				onUnregistered(context, oldId);
			} else if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
				onRecoverableError(context, error);
			} else if (error != null) {
				onError(context, error);
			}
		} else if (ACTION_RECEIVE.equals(action)) {
			if (VALUE_DELETED_MESSAGES.equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
				int total;
				try {
					total = Integer.parseInt(String.valueOf(intent.getStringExtra(EXTRA_TOTAL_DELETED)));
				} catch (NumberFormatException e) {
					total = 0;
				}
				onDeletedMessages(context, total);
			} else {
				onMessage(context, intent);
			}
		}
	}
}
