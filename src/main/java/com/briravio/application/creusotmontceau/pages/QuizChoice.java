/*
 * Holds one quiz option: its quiz, label, text and URL. The hint and note fields start as null.
 */
package com.briravio.application.creusotmontceau.pages;

//############
//# Quiz Choices
//############
public class QuizChoice {
	final RouteListProvider quiz;
	String text;
	String label;
	String url;
	String hint;
	String note;
	

	
	public QuizChoice(RouteListProvider iQuiz, String label, String iText, String url) {
		super();
		this.quiz = iQuiz;
		this.label=label;
		this.text = iText;
		this.url = url;
		this.hint=null;
		this.note=null;
	}
	
}
