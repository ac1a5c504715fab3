package com.briravio.server;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

/**
 * The answer to one request, held until the Server writes it: status, content type and body (the
 * text written to c(), or the bytes given to setBody).
 */
public class HttpResponse implements javax.a.a.c {

	private int status = 200;
	private String contentType;
	private final StringWriter body = new StringWriter();
	private final PrintWriter writer = new PrintWriter(body);
	private byte[] bytes;

	public HttpResponse(String contentType) {
		this.contentType = contentType;
	}

	@Override
	public PrintWriter c() {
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

	public int getStatus() {
		return status;
	}

	public String getContentType() {
		return contentType;
	}

	public String getBody() {
		writer.flush();
		return body.toString();
	}

	/** A body of bytes, sent instead of the text. */
	public void setBody(byte[] bytes) {
		this.bytes = bytes;
	}

	/** The body as the Server sends it. */
	public byte[] getBytes() throws UnsupportedEncodingException {
		return bytes != null ? bytes : getBody().getBytes("UTF-8");
	}
}
