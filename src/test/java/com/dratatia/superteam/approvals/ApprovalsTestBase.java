package com.dratatia.superteam.approvals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the approvals tests: list rows, the server's requests. */
public abstract class ApprovalsTestBase extends AppTestBase {

	/** The list of the framework fragment the dashboard shows (AP3), once it is there. */
	static ListView shownList(final Activity dashboard) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				android.app.Fragment f = dashboard.getFragmentManager().findFragmentById(R.id.container);
				return f != null && f.getView() != null;
			}
		});
		return list(dashboard.getFragmentManager().findFragmentById(R.id.container).getView());
	}

	/** The list of an approvals page (fragment_approvals). */
	public static ListView list(View page) {
		return ((PullToRefreshView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The list's own adapter (without the pull-to-refresh header). */
	static Adapter adapter(ListView list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Every text of every row of the list, one string per row. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		Adapter adapter = adapter(list);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(adapter.getView(i, null, list), row);
			rows.add(row.toString());
		}
		return rows;
	}

	static void texts(View v, StringBuilder out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Waits until a row of the list holds the text. */
	public static void awaitRow(final ListView list, final String text) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list).toString().contains(text);
			}
		});
	}

	/** The row view (as the adapter makes it) whose texts hold the text. */
	public static View row(ListView list, String text) {
		Adapter adapter = adapter(list);
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			StringBuilder s = new StringBuilder();
			texts(row, s);
			if (s.toString().contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row with " + text);
	}

	/** The server's request of that TransactionID. */
	JsonObject request(String transactionId) {
		return server.state().find("approvals", "TransactionID", transactionId);
	}

	/** The activity the context started last, created and resumed. */
	public static <T extends Activity> T started(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("not started: " + cls.getSimpleName() + " but " + intent);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
