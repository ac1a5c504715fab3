package com.briravio.portal;

import com.briravio.portal.presentation.TextStyle;

import java.io.PrintWriter;

/**
 * Writes the servlets' answers: a page (a TextStyle's text, or any other object's text) or an error
 * page with a message.
 */
public class Responder {

	public void write(javax.a.a.c response, Object page) {
		PrintWriter out = response.c();
		out.print(page instanceof TextStyle ? ((TextStyle) page).getText() : String.valueOf(page));
		out.flush();
	}

	/** Answers status 500 with the message as an HTML page. */
	public void writeError(javax.a.a.c response, String message) {
		response.setStatus(500);
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.c();
		out.print("<html><body><p>" + escape(String.valueOf(message)) + "</p></body></html>");
		out.flush();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
