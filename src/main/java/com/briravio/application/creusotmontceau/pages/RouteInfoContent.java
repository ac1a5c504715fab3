/*
 * Turns a route document's template fields into display text for a route information page:
 * duration, distance and description. It also builds the inline scripts that page uses to download
 * and start the route. The field readers return null when a value is missing or zero, so callers
 * can skip that item.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.FieldReader;
import com.briravio.portal.loader.Table;
import com.briravio.portal.request.RequestParameters;

/**
 * The parent class for content, which is based on a route information page.
 *
 */
public abstract class RouteInfoContent extends PoiListBuilder {

	/**
	 * Splits the minutes into whole hours and a remainder, and appends the remainder only when it
	 * is positive: 135 gives "2<span>h</span>15", 120 gives "2<span>h</span>" and 45 gives
	 * "0<span>h</span>45".
	 */
	private String formatMinutes(int p_dur)
	{
		int lv_hours = p_dur / 60;
		int lv_minutes = p_dur - lv_hours * 60;
		String lv_str = Integer.toString(lv_hours);
		lv_str = lv_str + "<span>h</span>";
		if (lv_minutes > 0)
			lv_str = lv_str + Integer.toString(lv_minutes);
		return lv_str;
	}

	/**
	 * A missing field 1 counts as 0; text that is not an integer makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int getDurationValue(Document p_doc, Table p_tab)
	{
		String lv_val = FieldReader.read(p_doc,p_tab,TEMPLATE_POI_ROUTE_ID,1);
		if (lv_val == null)
			return 0;
		return Integer.parseInt(lv_val);
	}

	/**
	 * A missing duration and a zero duration both give null rather than text.
	 */
	protected String getDurationText(Document p_doc, Table p_tab)
	{
		String lv_str = null;
		int lv_dur = getDurationValue(p_doc, p_tab);
		if (lv_dur != 0)
			lv_str = formatMinutes(lv_dur);
		return lv_str;
	}

	protected String getDownloadScript(String p_id, String p_url)
	{
		StringBuffer lv_buf = new StringBuffer();

		lv_buf.append("function getDownloadProgressInPercentRouteContent() {");
		lv_buf.append("return routesDownloadManager.getDownloadProgressPercent('" + p_id + "');");
		lv_buf.append("}");

		lv_buf.append("function getDownloadProgressInMoRouteContent() {");
		lv_buf.append("return routesDownloadManager.getDownloadProgressMega('" + p_id + "');");
		lv_buf.append("}");

		lv_buf.append("function startDownloadRouteContent() {");
		lv_buf.append("routesDownloadManager.startDownload('" + p_id + "', '" + p_url + "');");
		lv_buf.append("}");

		lv_buf.append("function isRouteDownloaded() {");
		lv_buf.append("return routesDownloadManager.isRouteDownloaded('" + p_id + "');");
		lv_buf.append("}");

		lv_buf.append("function refreshPage() {");
		// The TS value is fixed when this script is built, not when refreshPage runs.
		lv_buf.append("javascript:jsGo.go('getInfoFoi?id=" + p_id + "&TS=" + System.currentTimeMillis() + "&" + RequestParameters.PARAM_07_PAGE + "')");
		lv_buf.append("}");

		return lv_buf.toString();
	}

	protected String getDistanceValue(Document p_doc, Table p_tab)
	{
		String lv_str = null;
		String lv_val = FieldReader.read(p_doc,p_tab,TEMPLATE_POI_ROUTE_ID,2);
		// The field is parsed only when it is present, and a zero distance gives null just as a
		// missing one does.
		if ((lv_val != null) && (Integer.parseInt(lv_val) != 0))
			lv_str = formatLength(lv_val);
		return lv_str;
	}

	/**
	 * Splits the metres into kilometres and a remainder: 2500 gives "2<span>km</span>500", 2000
	 * gives "2<span>km</span>" and 800 gives "800<span>m</span>".
	 */
	protected String formatLength(String p_val)
	{
		int lv_dis = Integer.valueOf(p_val).intValue();
		int lv_kms = lv_dis / 1000;
		int lv_mts = lv_dis - lv_kms * 1000;
		String lv_str = null;
		if (lv_kms > 0)
		{
			lv_str = Integer.toString(lv_kms);
			lv_str = lv_str + "<span>km</span>";
			if (lv_mts > 0)
				lv_str = lv_str + Integer.toString(lv_mts);
		}
		else
		{
			lv_str = Integer.toString(lv_mts);
			lv_str = lv_str + "<span>m</span>";
		}
		return lv_str;
	}

	protected String getDescriptionText(Document p_doc, Table p_tab)
	{
		String lv_str1 = null;
		String lv_str2 = FieldReader.read(p_doc,p_tab,TEMPLATE_POI_ROUTE_ID,4);
		// An empty description becomes null, so callers test only for null.
		if ((lv_str2 == null) || (lv_str2.length() == 0))
			lv_str1 = null;
		else
			lv_str1 = lv_str2;
		return lv_str1;
	}

	/**
	 * Defines camOut_startRoute, which navigates to selectRoute for this route id.
	 */
	protected String getStartRouteScript(String p_id)
	{
		StringBuffer lv_buf = new StringBuffer();

		lv_buf.append("function camOut_startRoute() {");
		lv_buf.append("jsGo.go('selectRoute?id=" + p_id + "')");
		lv_buf.append("}");

		return lv_buf.toString();
	}

}
