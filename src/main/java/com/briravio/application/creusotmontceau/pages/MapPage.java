package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.map.StyleRequest;
import com.briravio.core.view.MapRequest;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.TextStyle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The map page: an SVG element filled with the drawing of a stored map view, which the page reads
 * from cm.svg with the view's key (MVD_ID) and the layer shown (under Layer.LAYER_KEY). Styles a
 * StyleRequest (getMapPage, getMapIFoi) or a MapRequest (getMapIFoiList); anything else throws
 * StyleException(2).
 */
public class MapPage implements StyleFactory {

	public Styled style(Holder holder, Marker marker) throws StyleException {
		String view;
		String layer;
		if (holder instanceof StyleRequest) {
			view = ((StyleRequest) holder).getViewKey();
			layer = ((StyleRequest) holder).getLayer();
		} else if (holder instanceof MapRequest) {
			view = ((MapRequest) holder).getViewId();
			layer = ((MapRequest) holder).getLayer();
		} else {
			throw new StyleException(2);
		}
		PortalResources resources = marker instanceof Parameters
				? (PortalResources) ((Parameters) marker).findByType(PortalResources.class) : null;
		AssetResolver assets = resources == null ? null : (AssetResolver) resources.getPortalInfo();

		String url = "cm.svg?MVD_ID=" + encode(view);
		if (layer != null && layer.length() != 0) {
			url += "&" + encode(Layer.LAYER_KEY) + "=" + encode(layer);
		}
		StringBuffer html = new StringBuffer();
		html.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n");
		html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n");
		if (assets != null) {
			html.append("<link type=\"text/css\" href=\"").append(assets.resolve("/css/reset.min.css", true))
					.append("\" rel=\"stylesheet\">\n");
			html.append("<link type=\"text/css\" href=\"").append(assets.resolve("/css/layout.min.css", true))
					.append("\" rel=\"stylesheet\">\n");
		}
		html.append("</head>\n<body class=\"page_carte\">\n");
		html.append("<svg id=\"map\" xmlns=\"http://www.w3.org/2000/svg\" width=\"100%\" height=\"100%\"></svg>\n");
		html.append("<script>var request = new XMLHttpRequest();");
		html.append("request.onload = function() { document.getElementById('map').innerHTML = request.responseText; };");
		html.append("request.open('GET', '").append(url).append("'); request.send();</script>\n");
		html.append("</body>\n</html>\n");
		return new TextStyle(html.toString(), holder);
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
