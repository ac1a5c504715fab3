package com.briravio.server;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The answer to one request, held until the Server writes it: status, content type and body.
 */
public class HttpResponse implements javax.a.a.c {

	private int status = 200;
	private String contentType;
	private final StringWriter body = new StringWriter();
	private final PrintWriter writer = new PrintWriter(body);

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
}
