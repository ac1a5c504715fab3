/*
 * Collects one response in memory: a status that starts at 200, a content type from the
 * constructor, and a body that is either text from the writer or bytes from setBody. getBytes
 * returns the bytes when they are set and otherwise encodes the text as UTF-8; that is what the
 * Server writes. sendError only changes the status, and the remaining servlet methods throw
 * UnsupportedOperationException.
 */
package com.briravio.server;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * The answer to one request, held until the Server writes it: status, content type and body (the
 * text written to getWriter(), or the bytes given to setBody). Headers, cookies, buffering and the
 * other parts of a servlet response are not used by the web app and are unsupported.
 */
public class HttpResponse implements HttpServletResponse {

	private int status = 200;
	private String contentType;
	private final StringWriter body = new StringWriter();
	/**
	 * The writer writes into body, and that text is read only through getBody.
	 */
	private final PrintWriter writer = new PrintWriter(body);
	/**
	 * Null until setBody; once set, the writer's text is no longer sent.
	 */
	private byte[] bytes;

	/**
	 * Kept unless setContentType replaces it; the Server passes one chosen from the path.
	 */
	public HttpResponse(String contentType) {
		this.contentType = contentType;
	}

	@Override
	public PrintWriter getWriter() {
		return writer;
	}

	@Override
	public void setContentType(String type) {
		contentType = type;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

	/** Sets the status; the message is not sent. */
	@Override
	public void sendError(int status, String message) {
		setStatus(status);
	}

	@Override
	public void sendError(int status) {
		setStatus(status);
	}

	public int getStatus() {
		return status;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	public String getBody() {
		// Flushed first so that text the writer still holds is included.
		writer.flush();
		return body.toString();
	}

	/** A body of bytes, sent instead of the text. */
	public void setBody(byte[] bytes) {
		// The array is held, not copied, so later changes to it show in the sent body.
		this.bytes = bytes;
	}

	/** The body as the Server sends it. */
	public byte[] getBytes() throws UnsupportedEncodingException {
		// A text of one é gives two bytes, so Content-Length has to come from this array and not
		// from the string's length.
		return bytes != null ? bytes : getBody().getBytes("UTF-8");
	}

	@Override
	public String getCharacterEncoding() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServletOutputStream getOutputStream() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setCharacterEncoding(String charset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setContentLength(int len) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBufferSize(int size) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getBufferSize() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void flushBuffer() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void resetBuffer() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isCommitted() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void reset() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setLocale(Locale loc) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Locale getLocale() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addCookie(Cookie cookie) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsHeader(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String encodeURL(String url) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String encodeRedirectURL(String url) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String encodeUrl(String url) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String encodeRedirectUrl(String url) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void sendRedirect(String location) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDateHeader(String name, long date) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addDateHeader(String name, long date) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setHeader(String name, String value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addHeader(String name, String value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setIntHeader(String name, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addIntHeader(String name, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setStatus(int status, String message) {
		// This two-argument form throws, although setStatus(int) works.
		throw new UnsupportedOperationException();
	}
}
