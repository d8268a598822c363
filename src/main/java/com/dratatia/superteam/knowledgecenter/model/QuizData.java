package com.dratatia.superteam.knowledgecenter.model;

/**
 * One quiz question of a document: the text, four options and the answer as four 0/1 characters
 * in option order (e.g. "0100").
 */
public class QuizData {

	private int quizID;
	private int companyID;
	private int documentID;
	private String questionText;
	private String option1;
	private String option2;
	private String option3;
	private String option4;
	private String answer;
	private String createdTime;

	public int getQuizID() {
		return quizID;
	}

	public void setQuizID(int quizID) {
		this.quizID = quizID;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}

	public int getDocumentID() {
		return documentID;
	}

	public void setDocumentID(int documentID) {
		this.documentID = documentID;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public String getOption3() {
		return option3;
	}

	public void setOption3(String option3) {
		this.option3 = option3;
	}

	public String getOption4() {
		return option4;
	}

	public void setOption4(String option4) {
		this.option4 = option4;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
}
