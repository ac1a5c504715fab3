/*
 * Builds a home-page script for the selected table row: the row's id picks a document attribute,
 * and that attribute's value names the script function, with getHomePage as the fallback. The
 * script goes to the subclass through setHomePage. The page returned is the one that createPage,
 * as defined here, produces: an empty text page.
 */
package com.briravio.android.style;

import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.model.table.Row;
import com.briravio.portal.loader.Table;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.script.ScriptStyle;
import com.briravio.script.TimestampedPage;

/**
 * Create the homePage from a JavaScript function (getHomePage() unless the
 * selected row names another one).
 * 
 */
public abstract class HomePageStyle extends ScriptStyle {

  abstract protected void setHomePage(String aHomePage);

  @Override
  protected Styled createPage(String script, TimestampedPage tsPage,
      Holder document, Marker queryParams) {
    return new TextStyle("", document);
  }

  @Override
  public Styled style(Holder document,
      Marker queryParams) {
    Document poiDocument = (Document) document;
    Parameters params = (Parameters) queryParams;
    Table aChoice = (Table) params.findByType(Table.class);
    Styled resultingPage = null;
    int[] aKey = null;
    String callee;

    aKey = aChoice.getSelection();
    // Without a selection, nothing is built and null is returned.
    if (aKey != null) {

      Row aRow = null;
      // Only the first selected index is used.
      aRow = aChoice.getRow(aKey[0], 1);

      PoiAttribute aPoi = null;
      // An absent row, attribute or value, or an empty value, leaves callee null, and the next
      // check turns that into getHomePage.
      if (aRow != null
          && (aPoi = poiDocument.getAttribute(aRow
              .getId())) != null
          && aPoi.getValue() != null
          && aPoi.getValue().length() != 0)
        callee = aPoi.getValue();
      else
        callee = null;

      if (callee == null || callee.length() == 0) {
        callee = "getHomePage";
      }

      String javaScript = buildScript(poiDocument,
          params, callee);
      setHomePage(javaScript);
      // createPage here ignores its script and tsPage arguments and returns an empty TextStyle, so
      // the null arguments do not matter.
      resultingPage = createPage(null, null, document,
          queryParams);
    }
    return resultingPage;
  }
}
