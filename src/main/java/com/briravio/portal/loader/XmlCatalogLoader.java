/*
 * Builds a TableCatalog from catalog XML: load opens a file for parse, which reads the catalog
 * element's attributes and then each child, giving table children to readTable and skipping
 * others. Every parsing failure, bad numbers included, leaves as a ParseException. transform
 * builds a second catalog from the tables at a source catalog's level.
 */
package com.briravio.portal.loader;

import com.briravio.io.StreamUtils;
import com.briravio.portal.engine.content.PageFileReader;
import com.briravio.portal.engine.parse.ParseException;
import com.briravio.portal.model.table.Row;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Loads a catalog file:
 * <pre>
 * &lt;catalog root="0" level="1"&gt;
 *   &lt;table id="12" level="1" parents="0" templates="12 3"/&gt;
 *   &lt;table id="10" templates="1" selection="0"&gt;&lt;row ids="3 5"/&gt;&lt;row ids="4 6"/&gt;&lt;/table&gt;
 * &lt;/catalog&gt;
 * </pre>
 * root and level default to 0 and 1, a table's level to the catalog's; parents and templates are
 * lists of ids separated by spaces or commas.
 */
public class XmlCatalogLoader extends DocumentLoader {

	public XmlCatalogLoader(String name, boolean isDefault) {
		super(name, isDefault);
	}

	@Override
	public Catalog load(String path) throws ParseException, FileNotFoundException {
		InputStream in = new FileInputStream(path);
		try {
			return parse(in, 0);
		} finally {
			// Closed in finally, so the file is released whether parsing succeeds or fails.
			StreamUtils.closeQuietly(in);
		}
	}

	@Override
	public Catalog parse(InputStream in, int transformType) throws ParseException {
		try {
			XmlPullParser p = PageFileReader.newParser(in);
			// Fails unless the parser stands on the catalog start tag, which then becomes a
			// ParseException.
			p.require(XmlPullParser.START_TAG, null, "catalog");
			int level = PageFileReader.intAttribute(p, "level", 1);
			TableCatalog catalog = new TableCatalog(PageFileReader.intAttribute(p, "root", 0), level);
			// nextTag gives START_TAG for each child and END_TAG at the catalog's end, which stops
			// the loop.
			while (p.nextTag() == XmlPullParser.START_TAG) {
				if ("table".equals(p.getName()))
					catalog.add(readTable(p, level));
				else
					PageFileReader.skip(p);
			}
			return catalog;
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage(), e);
		} catch (IOException e) {
			throw new ParseException(e.getMessage(), e);
		} catch (RuntimeException e) {
			// Catches failures such as Integer.parseInt on a missing or non-numeric id;
			// String.valueOf turns a null message into the text "null".
			throw new ParseException(String.valueOf(e.getMessage()), e);
		}
	}

	/** A catalog with the same root and level holding the tables that the filter accepts. */
	@Override
	public Catalog transform(Catalog source, CatalogFilter filter, int transformType) {
		TableCatalog catalog = new TableCatalog(source.getRootId(), source.getLevel());
		Table[] tables = source.getTables(source.getLevel());
		// Tables at other levels are dropped, and kept ones are the same Table objects as in the
		// source, not copies.
		for (int i = 0; i < tables.length; i++)
			if (filter == null || filter.accepts(tables[i]))
				catalog.add(tables[i]);
		return catalog;
	}

	private static Table readTable(XmlPullParser p, int level) throws XmlPullParserException, IOException {
		Table table = new Table(Integer.parseInt(p.getAttributeValue(null, "id")),
				PageFileReader.intAttribute(p, "level", level),
				ids(p.getAttributeValue(null, "parents")),
				ids(p.getAttributeValue(null, "templates")));
		String selection = p.getAttributeValue(null, "selection");
		if (selection != null)
			table.setSelection(ids(selection));
		List<Row[]> rows = new ArrayList<Row[]>();
		while (p.nextTag() == XmlPullParser.START_TAG) {
			if ("row".equals(p.getName())) {
				int[] ids = ids(p.getAttributeValue(null, "ids"));
				Row[] row = new Row[ids.length];
				for (int i = 0; i < ids.length; i++)
					row[i] = new Row(ids[i]);
				rows.add(row);
			}
			// Called for every child, a row included, so the parser moves past the whole element
			// before the next nextTag.
			PageFileReader.skip(p);
		}
		// A table without row elements keeps a null grid; the class example's two rows give a 2 by
		// 2 grid where getRow(1, 0) is 4.
		if (!rows.isEmpty())
			table.setRows(rows.toArray(new Row[rows.size()][]));
		return table;
	}

	private static int[] ids(String v) {
		if (v == null)
			return new int[0];
		// Spaces and commas both separate, and runs of them count as one: "12, 3" gives {12, 3};
		// null gives an empty array.
		StringTokenizer st = new StringTokenizer(v, " ,");
		int[] ids = new int[st.countTokens()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = Integer.parseInt(st.nextToken());
		return ids;
	}
}
