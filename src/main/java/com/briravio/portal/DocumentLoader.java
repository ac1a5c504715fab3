/*
 * Parses an XML document from a stream with the shared XmlReader and stores it in the caller's map
 * under the given key. Parse and I/O failures both become a LoadException. The tracker, local
 * reader and config are kept for subclasses; loadDocument itself never uses them.
 */
package com.briravio.portal;

import com.briravio.portal.data.model.Document;
import com.briravio.portal.engine.content.XmlReader;
import com.briravio.portal.engine.parse.ParseException;
import com.briravio.portal.userlocator.gps.PositionTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Loads a document file (see XmlReader) from a stream and files it in the given map of components
 * under its key.
 */
public class DocumentLoader {

	protected final PositionTracker locator;
	protected final LocalReader localReader;
	protected final LoaderConfig config;

	public DocumentLoader(PositionTracker locator, LocalReader localReader, LoaderConfig config) {
		this.locator = locator;
		this.localReader = localReader;
		this.config = config;
	}

	/**
	 * Reads the document from the stream and puts it into information under key; the XML parser
	 * finds the encoding itself, so contentType and charSet are not read.
	 */
	public void loadDocument(Map information, String key, InputStream inputStream, String contentType,
			String charSet) throws LoadException {
		Document document;
		try {
			document = XmlReader.getInstance().parse(inputStream);
		} catch (ParseException e) {
			// Both failures put the key in the message and keep the original as cause, and the map
			// is left unchanged.
			throw new LoadException("unreadable document " + key, e);
		} catch (IOException e) {
			throw new LoadException("unreadable document " + key, e);
		}
		// An entry already stored under the same key is replaced.
		information.put(key, document);
	}
}
