/*
 * Builds a map page whose drawing is fetched after the page loads. The view key and layer are read
 * from either request type and encoded into a cm.svg query, and an inline script GETs that URL and
 * puts the response inside the svg element. Without PortalResources the page is still built but
 * has no CSS or script links, and without PortalConfig it has no main menu.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.LocalizedStrings;
import com.briravio.core.map.StyleRequest;
import com.briravio.core.view.MapRequest;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Map page: an SVG element filled with the drawing of a stored map view, read from cm.svg with the
 * view's key (MVD_ID) and the layer shown (under Layer.LAYER_KEY); the recentre and zoom buttons
 * and the main menu. Styles a StyleRequest (getMapPage, getMapIFoi) or a MapRequest
 * (getMapIFoiList); anything else throws StyleException(2).
 */
public class MapPage extends PageTemplate {

	@Override
	protected boolean isMenuMapActive(Parameters parameters) {
		return false;
	}

	@Override
	protected String getMenuMapClassname(Parameters parameters) {
		// Gives the map entry of the main menu the active classes on this page.
		return "main_menu_item main_menu_item_active";
	}

	@Override
	public Styled style(Holder holder, Marker marker) throws StyleException {
		Parameters parameters = (Parameters) marker;
		String view;
		String layer;
		// The two request types name the view differently, as a view key or a view id, but both
		// end up as MVD_ID.
		if (holder instanceof StyleRequest) {
			view = ((StyleRequest) holder).getViewKey();
			layer = ((StyleRequest) holder).getLayer();
		} else if (holder instanceof MapRequest) {
			view = ((MapRequest) holder).getViewId();
			layer = ((MapRequest) holder).getLayer();
		} else {
			throw new StyleException(2);
		}
		// The layer parameter is added only for a non-empty layer. View 42 with layer a b gives
		// cm.svg?MVD_ID=42&, then the encoded LAYER_KEY, then =a+b, because URLEncoder turns
		// spaces into +.
		String svg = "cm.svg?MVD_ID=" + encode(view) + (layer != null && layer.length() != 0 ? "&" + encode(Layer.LAYER_KEY) + "=" + encode(layer) : "");
		PortalResources resources = (PortalResources) parameters.findByType(PortalResources.class);
		// A missing PortalResources leaves resolver null, which turns off the stylesheet and
		// script links below.
		AssetResolver resolver = resources == null ? null : (AssetResolver) resources.getPortalInfo();

		StringBuffer html = new StringBuffer();
		// Without a resolver an empty array is passed, so the head gets no stylesheet links.
		appendHead(html, resolver, resolver == null ? new String[0] : new String[] {"/css/reset.min.css", "/css/layout.min.css"});
		html.append("<script>").append(getMapButtonsJs()).append("</script>\n");
		if (resolver != null) {
			appendScripts(html, resolver, new String[] {"/js/jquery.min.js", "/js/briravio.min.js"});
		}
		html.append("</head>\n");
		html.append("<body id=\"page_carte\" class=\"fontSize_M page_carte body_").append(LocalizedStrings.getLanguage().toLowerCase()).append("\">\n");
		html.append("<div class=\"wrapper\">\n<div class=\"carte_wrapper\">\n");
		// Empty at first; the XMLHttpRequest at the end of the body replaces its innerHTML with
		// the response.
		html.append("<svg id=\"map\" xmlns=\"http://www.w3.org/2000/svg\" width=\"100%\" height=\"100%\"></svg>\n");
		html.append("</div>\n<div class=\"carte_buttons\">\n");
		html.append("<a class=\"carte_button carte_button_recentrer\" href=\"javascript:camOut_carteRecentrer();\">\n</a>\n");
		html.append("<a class=\"carte_button carte_button_zoom_moins\" href=\"javascript:camOut_carteZoomMoins();\">\n</a>\n");
		html.append("<a class=\"carte_button carte_button_zoom_plus\" href=\"javascript:camOut_carteZoomPlus();\">\n</a>\n");
		html.append("</div>\n");
		// The menu needs the portal config (steps page); without it the page has no menu.
		if (parameters.findByType(PortalConfig.class) != null) {
			appendMainMenu(html, null, parameters);
		}
		// The request URL is relative, so cm.svg resolves against the page's own address. The URL
		// sits inside single quotes, which URLEncoder output never contains.
		html.append("</div>\n<script>var request = new XMLHttpRequest();");
		html.append("request.onload = function() { document.getElementById('map').innerHTML = request.responseText; };");
		html.append("request.open('GET', '").append(svg).append("'); request.send();</script>\n");
		html.append("</body>\n</html>\n");
		return new TextStyle(html.toString(), holder);
	}

	private static String encode(String value) {
		try {
			// Null is encoded as the empty string, so a missing view gives MVD_ID with no value.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
