package com.dratatia.superteam.knowledgecenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.AdminDashboardNewActivity;
import com.dratatia.superteam.common.DashboardActivity;
import com.dratatia.superteam.knowledgecenter.model.DocCategoryModel;
import com.dratatia.superteam.knowledgecenter.model.DocumentModel;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Knowledge center and quiz (K1-K6) against the server from stubs/server: the section on the
 * dashboard, opening a document, a quiz from start to score, and the view report with its CSV.
 */
public class KnowledgeCenterTest extends AppTestBase {

	private static final String HANDBOOK = "Site safety handbook";

	private Activity dashboard;
	private ListView documents;

	/**
	 * FileProvider keeps its roots in a static cache, and each test has its own external storage
	 * folder: forget the roots of an earlier test.
	 */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** K1: a role-4 user browses the documents by category; the report link is for roles below 3. */
	@Test
	public void k1BrowseDocumentsByCategory() throws Exception {
		open("user", "User@123", UserDashboardNewActivity.class);
		assertEquals(HANDBOOK, title(1));
		assertEquals("Product catalogue 2024", title(0));
		assertEquals(View.GONE, row(HANDBOOK).findViewById(R.id.txtViewDocReport).getVisibility());
		assertEquals(View.VISIBLE, row(HANDBOOK).findViewById(R.id.ll_quiz).getVisibility());
		assertEquals(View.GONE, row("Product catalogue 2024").findViewById(R.id.ll_quiz).getVisibility());

		Spinner spinner = (Spinner) dashboard.findViewById(R.id.spin_doc_cat);
		assertEquals(3, spinner.getCount());
		assertEquals("Latest", ((TextView) spinner.getSelectedView()).getText().toString());
		assertEquals("Products", ((DocCategoryModel) spinner.getItemAtPosition(2)).getCategoryName());
		spinner.setSelection(1);
		waitFor(() -> docs().getCount() == 1);
		assertEquals(HANDBOOK, title(0));
	}

	/** K2: the first view is recorded on the server, the file is downloaded and opened through the FileProvider. */
	@Test
	public void k2OpenDocumentDownloadsAndOpens() throws Exception {
		open("user", "User@123", UserDashboardNewActivity.class);
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File file = new File(Environment.getExternalStorageDirectory(), "SuperTeam/Document/site_safety_handbook.txt");
		assertFalse(file.exists());

		row(HANDBOOK).findViewById(R.id.txt_view_attachment).performClick();
		waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);

		Intent view = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content://com.dratatia.superteam.provider/documents/site_safety_handbook.txt", view.getData().toString());
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Wear a helmet"));
		JsonObject seen = only("documentViews");
		assertEquals(4, seen.get("userID").getAsInt());
		assertEquals(1, seen.get("documentID").getAsInt());
	}

	/** K2: a document already on the device is opened as it is, not fetched again. */
	@Test
	public void k2DownloadedDocumentIsNotFetchedAgain() throws Exception {
		open("user", "User@123", UserDashboardNewActivity.class);
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File file = new File(Environment.getExternalStorageDirectory(), "SuperTeam/Document/site_safety_handbook.txt");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "kept copy".getBytes(StandardCharsets.UTF_8));

		row(HANDBOOK).findViewById(R.id.txt_view_attachment).performClick();
		waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);

		assertEquals(Intent.ACTION_VIEW, shadowOf(dashboard).getNextStartedActivity().getAction());
		assertEquals("kept copy", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		assertNotNull(only("documentViews"));
	}

	/** K3 + K4: start the test, answer three questions (one wrong); the dialog shows the server's score. */
	@Test
	public void k3k4TakeQuizShowsServerScore() throws Exception {
		QuizActivity quiz = startQuiz();
		TextView question = (TextView) quiz.findViewById(R.id.tv_question);
		assertTrue(question.getText().toString().startsWith("Q. 1: When must a helmet be worn?"));

		answer(quiz, R.id.cb_option2);
		waitFor(() -> question.getText().toString().startsWith("Q. 2"));
		assertEquals("Correct Answer", ShadowToast.getTextOfLatestToast());
		answer(quiz, R.id.cb_option3);
		waitFor(() -> question.getText().toString().startsWith("Q. 3"));
		assertEquals("Incorrect Answer", ShadowToast.getTextOfLatestToast());
		assertEquals("SUBMIT", ((TextView) quiz.findViewById(R.id.btn_submit)).getText().toString());
		((android.widget.CheckBox) quiz.findViewById(R.id.cb_option3)).setChecked(false);
		quiz.findViewById(R.id.cb_option1).performClick();
		answer(quiz, R.id.cb_option3);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You scored 2 out of 3", shadowOf(score).getMessage().toString());
		assertEquals(3, server.state().section("quizAnswers").size());
		assertEquals(1, only("quizAttempts").get("completed").getAsInt());
		score.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(quiz.isFinishing());
	}

	/** K4: Submit with no box checked is refused and nothing is sent. */
	@Test
	public void k4SubmitWithoutOptionIsRefused() throws Exception {
		QuizActivity quiz = startQuiz();
		quiz.findViewById(R.id.btn_submit).performClick();
		idle();
		assertEquals("Please select at-least one option or press Don't Know button to skip this question",
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.state().section("quizAnswers").size());
		assertTrue(((TextView) quiz.findViewById(R.id.tv_question)).getText().toString().startsWith("Q. 1"));
	}

	/** K5: "View score" shows the score of the finished quiz; before that the server's message. */
	@Test
	public void k5ViewScore() throws Exception {
		open("user", "User@123", UserDashboardNewActivity.class);
		row(HANDBOOK).findViewById(R.id.txt_view_score).performClick();
		// The dashboard's first section may toast too while it loads.
		waitFor(() -> "You have not completed this quiz yet".equals(ShadowToast.getTextOfLatestToast()));

		QuizActivity quiz = startQuiz(row(HANDBOOK));
		TextView question = (TextView) quiz.findViewById(R.id.tv_question);
		for (int i = 1; i <= 3; i++) {
			quiz.findViewById(R.id.btn_dont_know).performClick();
			final String next = "Q. " + (i + 1);
			waitFor(() -> question.getText().toString().startsWith(next) || ShadowAlertDialog.getLatestAlertDialog() != null);
		}
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.reset();

		row(HANDBOOK).findViewById(R.id.txt_view_score).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("You scored 0 out of 3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** K6: a role-1 user opens the report of a document a user viewed and exports it as CSV. */
	@Test
	public void k6ReportListsViewersAndExportsCsv() throws Exception {
		open("user", "User@123", UserDashboardNewActivity.class);
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		row(HANDBOOK).findViewById(R.id.txt_view_attachment).performClick();
		waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);

		TeamWorkApplication.LogOutClear(dashboard);
		open("superadmin", "Super@123", AdminDashboardNewActivity.class);
		View reportLink = row(HANDBOOK).findViewById(R.id.txtViewDocReport);
		assertEquals(View.VISIBLE, reportLink.getVisibility());
		reportLink.performClick();
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		DocReportActivity report = Robolectric.buildActivity(DocReportActivity.class, intent).setup().get();
		ListView list = (ListView) report.findViewById(R.id.lv_doc_report);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(server.state().users().size(), list.getAdapter().getCount());

		report.findViewById(R.id.txtExport).performClick();
		File csv = new File(Environment.getExternalStorageDirectory(), "SuperTeam/Reports/" + HANDBOOK + "_Report.csv");
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		assertEquals("\"USER\",\"VIEWED\",\"TIME\"", lines.get(0));
		assertEquals(server.state().users().size() + 1, lines.size());
		List<String> viewed = new ArrayList<>();
		for (String line : lines) {
			if (line.contains("\"YES\"")) {
				viewed.add(line);
			}
		}
		assertEquals(1, viewed.size());
		assertTrue(viewed.get(0).startsWith("\"Uday Kumar\",\"YES\",\"") && viewed.get(0).length() > 24);
		assertTrue(lines.contains("\"Priya Nair\",\"NO\",\"\""));
	}

	/** Logs in, starts the dashboard LoginActivity starts and opens its knowledge center section. */
	private void open(String user, String password, Class<? extends DashboardActivity> expected) throws Exception {
		Activity login = login(user, password).get();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		dashboard = Robolectric.buildActivity(expected, intent).setup().get();
		ListView sections = (ListView) dashboard.findViewById(R.id.lvSections);
		String title = dashboard.getString(R.string.section_knowledge_center);
		int position = -1;
		for (int i = 0; i < sections.getAdapter().getCount(); i++) {
			if (title.equals(sections.getAdapter().getItem(i))) {
				position = i;
			}
		}
		assertTrue("no knowledge center section", position >= 0);
		sections.performItemClick(null, position, position);
		idle();
		documents = ((PullToRefreshView) dashboard.findViewById(R.id.lv_doc)).getRefreshableView();
		waitFor(() -> docs() != null && docs().getCount() == 2);
	}

	/** Starts the quiz of the handbook from its row (K3) and the QuizActivity it asks for. */
	private QuizActivity startQuiz() throws Exception {
		open("user", "User@123", UserDashboardNewActivity.class);
		return startQuiz(row(HANDBOOK));
	}

	private QuizActivity startQuiz(View row) throws Exception {
		row.findViewById(R.id.txt_start_test).performClick();
		waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
		JsonObject attempt = only("quizAttempts");
		assertEquals(1, intent.getIntExtra("id", 0));
		assertEquals(attempt.get("code").getAsString(), intent.getStringExtra("code"));
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
		waitFor(() -> quiz.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE
				&& ((TextView) quiz.findViewById(R.id.tv_question)).getText().toString().startsWith("Q. 1"));
		return quiz;
	}

	/** Ticks the option and presses Submit. */
	private static void answer(QuizActivity quiz, int option) {
		quiz.findViewById(option).performClick();
		quiz.findViewById(R.id.btn_submit).performClick();
	}

	/** The row of the document list showing that title, bound by the list's adapter. */
	private View row(String title) {
		ListAdapter adapter = docs();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(title(i))) {
				return adapter.getView(i, null, documents);
			}
		}
		throw new AssertionError("no row " + title);
	}

	private String title(int position) {
		return ((DocumentModel) docs().getItem(position)).getTitle();
	}

	/** The document list's own adapter (the pull-to-refresh list wraps it with its header). */
	private ListAdapter docs() {
		ListAdapter adapter = documents.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The one item of the server's section. */
	private JsonObject only(String section) {
		assertEquals(1, server.state().section(section).size());
		JsonElement e = server.state().section(section).get(0);
		return e.getAsJsonObject();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
