package com.dratatia.superteam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Knowledge center and quiz: document categories and documents (served as files under
 * /files/), the views of each document, quiz attempts (a code per start), their answers and the
 * score. Seed sections: docCategories, documents (with the file's text in "content"), quizQuestions;
 * documentViews, quizAttempts and quizAnswers grow with the calls.
 */
final class KnowledgeActions {

	private KnowledgeActions() {
	}

	static void register(Registry r) {
		r.add("getCategoryList", KnowledgeActions::getCategoryList);
		r.add("getDocumentList", KnowledgeActions::getDocumentList);
		r.add("addDocumentViewStatus", KnowledgeActions::addDocumentViewStatus);
		r.add("getUserDocumentViewList", KnowledgeActions::getUserDocumentViewList);
		r.add("quizStartStatus", KnowledgeActions::quizStartStatus);
		r.add("getQuizQuestionList", KnowledgeActions::getQuizQuestionList);
		r.add("addQuizAnswer", KnowledgeActions::addQuizAnswer);
		r.add("getQuizResult", KnowledgeActions::getQuizResult);
	}

	/** CompanyID: the company's categories. */
	static JsonObject getCategoryList(Request req, State state) {
		String company = companyId(req, state);
		JsonArray data = new JsonArray();
		for (JsonElement e : state.section("docCategories")) {
			if (Json.str(e.getAsJsonObject(), "companyID").equals(company)) {
				data.add(e.deepCopy());
			}
		}
		return Env.ok(data);
	}

	/**
	 * CategoryID ("0" = all, latest first), CompanyID: the documents, without their content. The
	 * file of each listed document is (re)published under /files/ with its text.
	 */
	static JsonObject getDocumentList(Request req, State state) {
		String company = companyId(req, state);
		String category = req.param("CategoryID", "0");
		List<JsonObject> docs = new ArrayList<>();
		for (JsonElement e : state.section("documents")) {
			JsonObject d = e.getAsJsonObject();
			if (Json.str(d, "companyID").equals(company)
					&& ("0".equals(category) || Json.str(d, "categoryID").equals(category))) {
				docs.add(d);
			}
		}
		Collections.sort(docs, (a, b) -> Json.str(b, "createdTime").compareTo(Json.str(a, "createdTime")));
		JsonArray data = new JsonArray();
		for (JsonObject d : docs) {
			publish(state, d);
			JsonObject out = d.deepCopy();
			out.remove("content");
			data.add(out);
		}
		if (data.size() == 0) {
			return Env.ok("No documents found", data);
		}
		return Env.ok(data);
	}

	/** JSON {documentID, companyID}, UserID: records that the user viewed the document. */
	static JsonObject addDocumentViewStatus(Request req, State state) {
		JsonObject json = req.json("JSON");
		int userId = req.userId(state);
		JsonObject doc = json == null ? null : state.find("documents", "documentID", Json.str(json, "documentID"));
		if (doc == null || state.user(userId) == null) {
			return Env.fail("Document not found");
		}
		String now = State.now();
		JsonObject view = findView(state, Json.num(doc, "documentID", 0), userId);
		if (view == null) {
			view = Json.obj("documentViewID", state.nextId("documentViews", "documentViewID"),
					"companyID", doc.get("companyID"), "documentID", doc.get("documentID"), "userID", userId,
					"createdBy", userId, "lastModifiedBy", userId, "isActive", 1, "viewStatus", 1,
					"createdTime", now, "lastModified", now);
			state.section("documentViews").add(view);
		} else {
			view.addProperty("lastModified", now);
		}
		publish(state, doc);
		return Env.ok("Document view saved", Json.obj("documentUrl", doc.get("documentUrl")));
	}

	/**
	 * DocumentID, CompanyID: one row per user of the company, with viewStatus 1 and the time of
	 * the first view for those who viewed the document, else viewStatus 0.
	 */
	static JsonObject getUserDocumentViewList(Request req, State state) {
		String company = companyId(req, state);
		int docId = req.intParam("DocumentID", 0);
		if (state.find("documents", "documentID", String.valueOf(docId)) == null) {
			return Env.fail("Document not found");
		}
		JsonArray data = new JsonArray();
		for (JsonElement e : state.users()) {
			JsonObject u = e.getAsJsonObject();
			if (!Json.str(u, "companyId").equals(company)) {
				continue;
			}
			int userId = Json.num(u, "userId", 0);
			JsonObject view = findView(state, docId, userId);
			JsonObject row;
			if (view != null) {
				row = view.deepCopy();
			} else {
				row = Json.obj("documentViewID", 0, "companyID", Integer.valueOf(company), "documentID", docId,
						"userID", userId, "createdBy", 0, "lastModifiedBy", 0, "isActive", 1, "viewStatus", 0,
						"createdTime", "", "lastModified", "");
			}
			row.addProperty("userName", Json.str(u, "firstName") + " " + Json.str(u, "lastName"));
			data.add(row);
		}
		return Env.ok(data);
	}

	/** JSON {documentID, startQuiz:1}, UserID: starts an attempt and answers its code. */
	static JsonObject quizStartStatus(Request req, State state) {
		JsonObject json = req.json("JSON");
		int userId = req.userId(state);
		JsonObject doc = json == null ? null : state.find("documents", "documentID", Json.str(json, "documentID"));
		if (doc == null || Json.num(doc, "isQuizAvailable", 0) != 1) {
			return Env.fail("No quiz for this document");
		}
		if (Json.num(json, "startQuiz", 0) != 1) {
			return Env.fail("Quiz not started");
		}
		String code = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
		state.section("quizAttempts").add(Json.obj("code", code, "documentID", doc.get("documentID"),
				"userID", userId, "completed", 0, "createdTime", State.now()));
		return Env.ok("Quiz started", Json.obj("documentID", doc.get("documentID"), "code", code));
	}

	/** DocumentID: the document's questions in order. */
	static JsonObject getQuizQuestionList(Request req, State state) {
		JsonArray data = questions(state, req.param("DocumentID", ""));
		if (data.size() == 0) {
			return Env.ok("No questions for this document yet", data);
		}
		return Env.ok(data);
	}

	/**
	 * JSON {documentID, quizID, companyID, code, selectedOption, completedQuiz}, UserID: keeps the
	 * answer of the attempt (a second answer to the same question replaces the first);
	 * completedQuiz 1 closes the attempt.
	 */
	static JsonObject addQuizAnswer(Request req, State state) {
		JsonObject json = req.json("JSON");
		int userId = req.userId(state);
		if (json == null) {
			return Env.fail("Answer missing");
		}
		JsonObject attempt = state.find("quizAttempts", "code", Json.str(json, "code"));
		if (attempt == null || Json.num(attempt, "userID", -1) != userId
				|| !Json.str(attempt, "documentID").equals(Json.str(json, "documentID"))) {
			return Env.fail("Quiz not started");
		}
		if (Json.num(attempt, "completed", 0) == 1) {
			return Env.fail("Quiz already completed");
		}
		JsonObject question = state.find("quizQuestions", "quizID", Json.str(json, "quizID"));
		String option = Json.str(json, "selectedOption");
		if (question == null || !Json.str(question, "documentID").equals(Json.str(json, "documentID"))) {
			return Env.fail("Question not found");
		}
		if (!option.matches("[01]{4}")) {
			return Env.fail("Invalid option");
		}
		JsonArray answers = state.section("quizAnswers");
		for (int i = answers.size() - 1; i >= 0; i--) {
			JsonObject a = answers.get(i).getAsJsonObject();
			if (Json.str(a, "code").equals(Json.str(attempt, "code")) && Json.str(a, "quizID").equals(Json.str(question, "quizID"))) {
				answers.remove(i);
			}
		}
		answers.add(Json.obj("code", attempt.get("code"), "quizID", question.get("quizID"), "userID", userId,
				"documentID", question.get("documentID"), "selectedOption", option,
				"isCorrect", option.equals(Json.str(question, "answer")) ? 1 : 0, "createdTime", State.now()));
		if (Json.num(json, "completedQuiz", 0) == 1) {
			attempt.addProperty("completed", 1);
			attempt.addProperty("completedTime", State.now());
		}
		return Env.ok("Answer saved", null);
	}

	/** DocumentID, UserID: the score of the user's last completed attempt, as the message. */
	static JsonObject getQuizResult(Request req, State state) {
		String docId = req.param("DocumentID", "");
		int userId = req.userId(state);
		JsonObject last = null;
		for (JsonElement e : state.section("quizAttempts")) {
			JsonObject a = e.getAsJsonObject();
			if (Json.str(a, "documentID").equals(docId) && Json.num(a, "userID", -1) == userId
					&& Json.num(a, "completed", 0) == 1) {
				last = a;
			}
		}
		if (last == null) {
			return Env.fail("You have not completed this quiz yet");
		}
		int correct = 0;
		for (JsonElement e : state.section("quizAnswers")) {
			JsonObject a = e.getAsJsonObject();
			if (Json.str(a, "code").equals(Json.str(last, "code")) && Json.num(a, "isCorrect", 0) == 1) {
				correct++;
			}
		}
		int total = questions(state, docId).size();
		return Env.ok("You scored " + correct + " out of " + total, Json.obj("correct", correct, "total", total));
	}

	/** The caller's company: CompanyID, else the company of the caller. */
	private static String companyId(Request req, State state) {
		String company = req.param("CompanyID");
		if (company == null || company.trim().isEmpty()) {
			company = Json.str(req.user(state), "companyId");
		}
		return company.trim();
	}

	private static JsonArray questions(State state, String docId) {
		JsonArray data = new JsonArray();
		for (JsonElement e : state.section("quizQuestions")) {
			if (Json.str(e.getAsJsonObject(), "documentID").equals(docId)) {
				data.add(e.deepCopy());
			}
		}
		return data;
	}

	private static JsonObject findView(State state, int docId, int userId) {
		for (JsonElement e : state.section("documentViews")) {
			JsonObject v = e.getAsJsonObject();
			if (Json.num(v, "documentID", -1) == docId && Json.num(v, "userID", -1) == userId) {
				return v;
			}
		}
		return null;
	}

	/** Serves the document's text at its documentUrl (a URL under the server's /files/). */
	private static void publish(State state, JsonObject doc) {
		String url = Json.str(doc, "documentUrl");
		String prefix = state.fileUrl("");
		if (url.startsWith(prefix) && doc.has("content")) {
			state.putFile(url.substring(prefix.length()), Json.str(doc, "content").getBytes(StandardCharsets.UTF_8));
		}
	}
}
