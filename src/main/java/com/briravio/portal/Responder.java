/*
 * Writes text answers through the response's writer. write prints a TextStyle's text, or
 * String.valueOf of any other object, so null prints "null". writeError sets status 500 and an
 * HTML content type, then writes the escaped message.
 */
package com.briravio.portal;

import com.briravio.portal.presentation.TextStyle;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the servlets' answers: a page (a TextStyle's text, or any other object's text) or an error
 * page with a message.
 */
public class Responder {

	public void write(javax.servlet.http.HttpServletResponse response, Object page) throws IOException {
		PrintWriter out = response.getWriter();
		out.print(page instanceof TextStyle ? ((TextStyle) page).getText() : String.valueOf(page));
		out.flush();
	}

	/** Answers status 500 with the message as an HTML page. */
	public void writeError(javax.servlet.http.HttpServletResponse response, String message) throws IOException {
		response.setStatus(500);
		// Set before getWriter, because the writer takes its charset from the content type when it
		// is obtained.
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.print("<html><body><p>" + escape(String.valueOf(message)) + "</p></body></html>");
		out.flush();
	}

	private static String escape(String s) {
		// '&' is replaced first so the entities added afterwards are not escaped twice: "a<b&c"
		// becomes "a&lt;b&amp;c".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
