package com.briravio.application.creusotmontceau.pages;

import com.briravio.visited.VisitedStore;
import com.briravio.navigation.NavigationHistory;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.geometry.proximity.DelegatingDistanceCalculator;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.data.model.CellList;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.model.PoiTextAttribute;
import com.briravio.portal.data.media.ImageSizes;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionBuffer;
import com.briravio.portal.userlocator.gps.PositionTracker;
import com.briravio.core.LocalizedStrings;
import com.briravio.common.data.query.ListQuery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A base POI list page template that builds lists of POI, game, audio and
 * video items from a {@link ListQuery}, and the scripts of their players.
 */
public abstract class PoiListBuilder extends PageTemplate {
    /**
     * Order matters: getSortIndex returns the position of the matching label, so these five
     * entries must stay in step with the option values 0 to 4 used in buildItems (none, agenda,
     * distance, alphabetical, chronological). Matching ignores case, so the labels must also
     * differ from one another when case is ignored.
     */
    protected static final String[] sortLabels = {
            "aucun",
            "chronologique, événements futurs uniquement (agenda)",
            "par distance",
            "alphabétique",
            "chronologique"};

    /**
     * Returns the distance from the user to the document. This implementation
     * always returns -1 (unavailable).
     *
     * @param document source document.
     * @param distanceCalculator configured distance calculator, may be null.
     * @param settings application settings.
     * @return distance, or -1 when unavailable.
     */
    protected float computeDistance(Document document, DelegatingDistanceCalculator distanceCalculator, AppSettings settings) {
        // Under the distance sort, every article item therefore carries -1 unless a subclass
        // overrides this method, and formatDistance shows -1 as an empty label.
        return -1.0f;
    }

    /**
     * Resolves the sort index configured in the activity document.
     * @param document activity document carrying the sort configuration.
     * @param params portal parameters.
     * @return sort index, defaulting to 0.
     */
    protected int getSortIndex(Document document, Parameters params) {
        // PortalConfig must be registered in params, because its settings are read on the next
        // line without a null check.
        PortalConfig portalConfig = (PortalConfig) params.findByType(PortalConfig.class);
        AppSettings settings = portalConfig.getSettings();
        // Only the first type code of the document's template is used to decide its kind.
        int type = settings.getCatalog().getTable(document.getTemplateId()).getTypeCodes()[0];
        // Type 50 documents carry the sort option label in attribute 2
        if (type == TEMPLATE_LIST_ID) {
            // For type 50 templates, attribute 2 must be a text attribute because of the cast
            // below. An empty, missing or unrecognized label gives sort option 0.
            PoiAttribute attr = document.getAttribute(2);
            String sort = ((PoiTextAttribute) attr).getText();
            if (sort != null && sort.length() > 0) {
                if (sort.equalsIgnoreCase(sortLabels[0])) {
                    return 0;
                }
                else if (sort.equalsIgnoreCase(sortLabels[1])) {
                    return 1;
                }
                else if (sort.equalsIgnoreCase(sortLabels[2])) {
                    return 2;
                }
                else if (sort.equalsIgnoreCase(sortLabels[3])) {
                    return 3;
                }
                else if (sort.equalsIgnoreCase(sortLabels[4])) {
                    return 4;
                }
            }
        }
        return 0;
    }

    /**
     * Formats a computed distance for display.
     * @param distance distance, or -1 when unavailable.
     * @return formatted distance label, or an empty string.
     */
    protected String formatDistance(float distance) {
        String distanceValue = "";
        // -1 is an exact sentinel for "no distance". Any other value, including 0, is shown with
        // the localized "A" prefix and a unit chosen by distanceWithSmartUnit.
        if (distance != -1.0f) {
            distanceValue = LocalizedStrings.getString("A") + " " + distanceWithSmartUnit(distance);
        }
        return distanceValue;
    }

    /**
     * Returns the resolved thumbnail URL when the document has a JPEG or PNG thumbnail section.
     * @param document source document.
     * @param type document type used to select the thumbnail section.
     * @param params portal parameters.
     * @return resolved thumbnail URL, or null when none is available.
     */
    protected String getThumbnailUrl(Document document, int type, Parameters params) {
        AssetResolver resolver = (AssetResolver) params.findByType(AssetResolver.class);
        String url = null;
        PoiSection section = document.getSection(this.getThumbnailImageFragId(type));
        // The extension test runs on the lower-cased path, so ".JPG" also matches, but the path is
        // resolved with its original case. Any other format returns null, which makes getIconUrl
        // fall back to the generic list icon.
        if (section!=null && section.getPath()!=null && section.getPath().length()!=0) {
            String path = section.getPath().toLowerCase();
            if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
                url = resolver.resolve(section.getPath(), true);
            }
        }
        return url;
    }

    /**
     * Finds the anchor of the list item corresponding to the document's anchor id.
     * @param document source document.
     * @param items list items to search.
     * @param params portal parameters.
     * @return the anchor value, or <tt>null</tt>.
     */
    protected String findListItemAnchor(Document document, List items, Parameters params) {
        NavigationHistory anchorRegistry = (NavigationHistory) params.findByType(NavigationHistory.class);
        if (anchorRegistry==null) {
            return null;
        }
        // The registry gives an item id. The result is that item's index, for example
        // "liste_item_2" for the third entry, so it is only meaningful for items in their final,
        // sorted order.
        String anchor = anchorRegistry.getAnchor(document.getId());
        if (anchor==null) {
            return null;
        }

        for (int i = 0; items!=null && i < items.size(); i++) {
            // Every entry in items must be a RouteContent, or the cast throws.
            if (((RouteContent) items.get(i)).name.equals(anchor)) {
                return "liste_item_"+i;
            }
        }
        return null;
    }

    /**
     * Declares the globals hasElementToScrollTo and elementIdToScrollTo read by the ready handler.
     * @param elementId anchor id found by findListItemAnchor, or null.
     * @return JS content.
     */
    protected String getElementToScrollToJS(String elementId) {
        return "var hasElementToScrollTo = " + (elementId != null ? "true" : "false") + ";"
                + "var elementIdToScrollTo = " + (elementId != null ? "'" + elementId + "'" : "null") + ";";
    }

    /**
     * Returns the article page URL for a document page.
     *
     * @param document page to display.
     * @param from source identifier appended to the URL.
     * @param params portal parameters.
     * @return POI article page URL.
     */
    protected String getInfoUrl(Page document, String from, Parameters params) {
        // from and the id are appended as they are, with no URL encoding.
        return "getInfoFoi"+"?id="+document.getName()+"&from="+from;
    }

    /**
     * Formats an item start date for display.
     * @param date start date.
     * @return localized date label.
     */
    protected String formatStartDate(Date date) {
        // SimpleDateFormat is not thread-safe, so each call builds its own instance. Month
        // abbreviations follow the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
        return LocalizedStrings.getString("date.prefix")+" "+dateFormat.format(date);
    }

    /**
     * Formats an item date range for display.
     * @param startDate start date.
     * @param endDate end date.
     * @param dateTimeLabelsOnly when <tt>true</tt>, only the end date is displayed.
     * @return localized date label.
     */
    protected String formatDateRange(Date startDate, Date endDate, boolean dateTimeLabelsOnly) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
        // When dateTimeLabelsOnly is true, startDate is never formatted and may be null. endDate
        // must always be present.
        String from = dateTimeLabelsOnly ? "" : (LocalizedStrings.getString("date.from") + " "+dateFormat.format(startDate)+" ");
        return from+LocalizedStrings.getString("date.until")+" "+dateFormat.format(endDate);
    }


    /**
     * Serializes a list of list items to a Json array.
     * @param items the list content.
     * @param ergoDisplay if <tt>true</tt>, every item is displayed; otherwise
     * an item is displayed only when the previous one was seen.
     * @return the corresponding Json data.
     */
    protected String toJson(List items, boolean ergoDisplay) {
        JSONArray jsonArray = new JSONArray();
        boolean isPreviousSeen;
        for(int i=0; i<items.size(); i++){
            // Display is chained: an item is shown only if the item before it was seen. For
            // example, seen flags [true, false, true] give display [true, true, false]. The first
            // item is always shown, and ergoDisplay shows every item. All entries must be
            // RouteWaypoint.
            if ((i==0) || ergoDisplay) {
                isPreviousSeen = true;
            }
            else {
                isPreviousSeen = ((RouteWaypoint) items.get(i-1)).favorite;
            }
            try {
                JSONObject obj = new JSONObject();
                // The output keys carry rank as "width", duration as "height", score as "posx" and
                // level as "posy". Renaming a key changes what the reader of this array receives.
                obj.put("id", ((RouteWaypoint) items.get(i)).name);
                obj.put("width", ((RouteWaypoint) items.get(i)).rank);
				obj.put("height", ((RouteWaypoint) items.get(i)).duration);
				obj.put("posx", ((RouteWaypoint) items.get(i)).score);
				obj.put("posy", ((RouteWaypoint) items.get(i)).level);
                obj.put("display", isPreviousSeen);
                obj.put("was_seen", ((RouteWaypoint) items.get(i)).favorite);
                jsonArray.put(obj);
            }
            catch(JSONException e) {
                // Items that cannot be serialized are skipped.
            }
        }
        return jsonArray.toString();
    }


    /**
     * Parses a date of the form dd?MM?yyyy HH?mm (any separator characters).
     * @param date date text.
     * @return the parsed calendar, or null when a field is not a number or the text is too short.
     */
    protected Calendar parseDateTime(String date) {
        // Fields are read at fixed character positions: day 0-1, month 3-4, year 6-9, hour 11-12,
        // minute 14-15. The separators are never checked, and a text under 16 characters gives
        // null.
        char[] dateTime = date.toCharArray();
        GregorianCalendar cal;
        try {
            int year = Integer.parseInt(String.valueOf(dateTime, 6, 4));
            // Calendar months count from 0, so the parsed month is reduced by one.
            int month = Integer.parseInt(String.valueOf(dateTime, 3, 2)) - 1;
            int day = Integer.parseInt(String.valueOf(dateTime, 0, 2));
            int hours = Integer.parseInt(String.valueOf(dateTime, 11, 2));
            int mins = Integer.parseInt(String.valueOf(dateTime, 14, 2));
            // GregorianCalendar is lenient by default, so out-of-range values roll over instead of
            // failing. For example, month 13 becomes January of the following year.
            cal = new GregorianCalendar(year, month, day, hours, mins);
        }
        catch(NumberFormatException | IndexOutOfBoundsException e){
            System.out.println(e.getClass().getSimpleName() + ": " + e.getMessage());
            cal = null;
        }
        return cal;
    }

    /**
     * Builds positioned items from the documents of type 111, each pointing to a linked document.
     *
     * @param documents documents to render.
     * @param params portal parameters.
     * @return list of displayed items, or null if a linked document cannot be loaded.
     */
    protected List buildLocatedItems(ListQuery documents, Parameters params) {
        PortalConfig portalConfig = (PortalConfig) params.findByType(PortalConfig.class);
        AppSettings settings = portalConfig.getSettings();

        VisitedStore visitedStore = (VisitedStore) params.findByType(VisitedStore.class);
        List items = new LinkedList();

        for (int p=0; p<documents.size(); p++) {
            int type;
            Document document = documents.get(p);
            // Only type 111 documents produce waypoints. All other documents in the query are
            // ignored.
            type = settings.getCatalog().getTable(document.getTemplateId()).getTypeCodes()[0];
            if (type == 111) {
                CellList links = document.getLinkList(1);
                // A type 111 document with no link in group 1 is skipped. Only the first link is
                // followed.
                if (links==null || links.size()==0) {
                    continue;
                }
                Document linkedDocument;
                try {
                    linkedDocument = settings.getDocument(links.get(0).getId());
                }
                catch (CacheException ce) {
                    ce.printStackTrace();
                    // A single failed lookup abandons the whole list, so callers must handle a
                    // null result rather than a partial list.
                    return null;
                }
                String articleUrl = this.getInfoUrl(linkedDocument.getPage(), documents.getFrom(), params);
                // The seen state and the waypoint id both come from the linked document, not from
                // the type 111 document itself.
                boolean seen = visitedStore.contains(linkedDocument.getId());
                // Attributes 1 and 2 must hold integer text. Otherwise a NumberFormatException
                // leaves this method.
                int rank = Integer.parseInt(document.getAttribute(1).getValue());
                int duration = Integer.parseInt(document.getAttribute(2).getValue());
                PoiSection section = document.getSection(1);
                String thumbnailUrl = section!=null ? section.getPath() : null;

                // A document is dropped when section 1 has no non-empty path. Its coordinates are
                // read only for kept items, and the first two parsed values are passed on.
                if (thumbnailUrl!=null && thumbnailUrl.length()>0) {
                    int[] position = ImageSizes.parseSize(section.getCoordinates());
                    items.add(new RouteWaypoint(this, linkedDocument.getId(), articleUrl, thumbnailUrl, position[0], position[1], rank, duration, seen));
                }
            }
        }
        
        return items;
    }

    /**
     * Builds displayed items without game items.
     * @param documents documents to render.
     * @param params portal parameters.
     * @param sortOption 0 (none), 1 (agenda), 2 (distance), 3 (alphabetical) or 4 (chronological).
     * @return list of displayed items.
     */
    protected List buildItemsFiltered(ListQuery documents, Parameters params, int sortOption) {
        return buildItems(documents, params, sortOption, false);
    }

    /**
     * Builds displayed items.
     * @param documents documents to render.
     * @param params portal parameters.
     * @param sortOption 0 (none), 1 (agenda), 2 (distance), 3 (alphabetical) or 4 (chronological).
     * @param showGames when <tt>true</tt>, include game POIs with the normal items.
     * @return list of displayed items.
     */
    protected List buildItems(ListQuery documents, Parameters params, int sortOption, boolean showGames) {

        final int ALL = 0;
        final int DATE = 1;
        final int NEAR = 2;
        final int ALPHABETIC = 3;
        final int CHRONOLOGICAL = 4;

        PortalConfig portalConfig = (PortalConfig) params.findByType(PortalConfig.class);
        AppSettings settings = portalConfig.getSettings();

        AssetResolver resolver = (AssetResolver) params.findByType(AssetResolver.class);

        // Retrieve the visited pages store.
        VisitedStore visitedStore = (VisitedStore) params.findByType(VisitedStore.class);
        // When sorting by distance and a GPS position is available, prepare the distance calculator.
        DelegatingDistanceCalculator distanceCalculator = null;
        // The calculator stays null unless the distance sort is selected, tracking is active and
        // buffer 1 holds a position.
        if (sortOption==NEAR) {
            PositionTracker tracker = (PositionTracker) portalConfig.getPositionTracker();
            boolean aquired = tracker!=null && tracker.hasRecentFix();
            if (aquired) {
                PositionBuffer buffer = tracker.getPositions(1);
                if (buffer.size()>0) {
                    IPosition position = buffer.getLast();
                    distanceCalculator = new DelegatingDistanceCalculator();
                    distanceCalculator.configure(position.getCenterX(), position.getCenterY(), Float.MAX_VALUE);
                }
            }
        }

        Date today = new Date();
        GregorianCalendar now = new GregorianCalendar();
        List items = new LinkedList();

        // Audio and video items are numbered separately, each from 0 with no gaps, because a
        // counter advances only when an item is created. The audio playlist builds "audio_player_"
        // plus this position.
        int playlistPosition = 0;
        int videoPlaylistPosition = 0;
        for (int p=0; p<documents.size(); p++) {
            int type;
            Document document = documents.get(p);
            type = settings.getCatalog().getTable(document.getTemplateId()).getTypeCodes()[0];
            RouteContent item = null;
            // Without showGames, game templates are not skipped. They fall through to the branches
            // below, so a game that is neither type 600 nor type 700 is built as an article item.
            boolean keep = false;

            // Game POI.
            if (isGameTemplate(type) && showGames) {
                // Game, audio and video items are kept only under sort options 0 and 3. The date,
                // chronological and distance sorts leave them out.
                if (sortOption != DATE && sortOption != CHRONOLOGICAL && sortOption != NEAR) {
                    String title = document.getTitle();
                    String articleUrl = this.getInfoUrl(document.getPage(), documents.getFrom(), params);
                    boolean seen = visitedStore.contains(document.getId());
                    item = new RouteNote(this, document.getId(), articleUrl, title, seen);
                    keep = true;
                }
            }
            else if (type == 600) {
                if (sortOption != DATE && sortOption != CHRONOLOGICAL && sortOption != NEAR) {
                    PoiAttribute attr = document.getAttribute(1);
                    // A missing attribute 1 makes the title fall back to a localized generic
                    // label.
                    String title = attr!=null ? attr.getValue() : LocalizedStrings.getString("poi.audio");
                    RouteLink data = getAudio(document, 1, false);

                    if (data!=null && data.link!=null) {
                        String link = resolver.resolve(data.link, true);
                        boolean seen = false;
                        if (visitedStore!=null) {
                            // For audio and video, the seen state is keyed by the resolved URL,
                            // not by the document id.
                            seen = visitedStore.contains(link);
                        }
                        item = new RouteStep(this, document.getId(), playlistPosition, data.link, link, data.external, data.index, title, seen);
                        keep = true;
                        playlistPosition++;
                    }
                }
            }
            else if (type == 700) {
                if (sortOption != DATE && sortOption != CHRONOLOGICAL && sortOption != NEAR) {
                    PoiAttribute attr = document.getAttribute(1);
                    String title = attr!=null ? attr.getValue() : LocalizedStrings.getString("poi.video");
                    VideoInfo data = getVideo(document, 1);

                    if (data!=null && data.link!=null) {
                        String link = resolver.resolve(data.link, true);
                        boolean seen = false;
                        if (visitedStore!=null) {
                            seen = visitedStore.contains(link);
                        }
                        item = new RouteStage(this, document.getId(), videoPlaylistPosition, data.link, link, data.external, data.index, title, seen, data.width, data.height);
                        keep = true;
                        videoPlaylistPosition++;
                    }
                }
            }
            else {
                // Article POI.
                String articleUrl = this.getInfoUrl(document.getPage(), documents.getFrom(), params);
                // For article items, the seen state is keyed by the document id.
                boolean seen = visitedStore.contains(document.getId());
                String linkedImageUrl = getIconUrl(document, params);
                String title = document.getTitle();

                switch (sortOption) {
                    case ALL:
                    case ALPHABETIC:
                        item = new RouteQuestion(this, document.getId(), articleUrl, linkedImageUrl, title, null, seen);
                        keep = true;
                        break;
                    case DATE:
                    case CHRONOLOGICAL: {
                        // Attributes 5 to 8 hold the start day, start time, end day and end time.
                        // A missing start time becomes 00:00 and a missing end time becomes 23:59,
                        // so an event with only an end day lasts through that whole day.
                        String startTime = document.getAttribute(6).getValue();
                        boolean hasStartTime = startTime!=null && startTime.trim().length()>0;
                        String startDay = document.getAttribute(5).getValue();
                        // Without a start day, or with a date that cannot be read, keep stays
                        // false, so the article is left out under both date sorts.
                        if (startDay!=null && startDay.trim().length()>0) {
                            String dateTime = startDay+" "+(hasStartTime ? startTime : "00:00");
                            Calendar start = parseDateTime(dateTime);
                            if (start == null) {
                                break;
                            }
                            Date startDate = start.getTime();
                            Date endDate = null;
                            String endTime = document.getAttribute(8).getValue();
                            boolean hasEndTime = endTime!=null && endTime.trim().length()>0;
                            String endDay = document.getAttribute(7).getValue();
                            boolean hasEndDate = endDay!=null && endDay.trim().length()>0;
                            Calendar end = null;
                            if (hasEndDate) {
                                dateTime = endDay+" "+(hasEndTime ? endTime : "23:59");
                                end = parseDateTime(dateTime);
                                if (end == null) {
                                    break;
                                }
                                endDate = end.getTime();
                            }
                            // Under the chronological sort every dated item is kept, and ongoing
                            // is always false.
                            boolean ongoing;
                            // In agenda mode, started events are kept only while they are still running.
                            if (start.before(now) && sortOption==DATE) {
                                // A started agenda event without an end date counts as over and is
                                // dropped. With an end date still ahead, it is kept and marked
                                // ongoing.
                                if (hasEndDate) {
                                    if (end.before(now)) {
                                        keep = false;
                                        ongoing = false;
                                    }
                                    else {
                                        keep = true;
                                        ongoing = true;
                                    }
                                }
                                else {
                                    keep = false;
                                    ongoing = false;
                                }
                            }
                            else {
                                keep = true;
                                ongoing = false;
                            }
                            if (keep) {
                                System.out.println("In: "+dateTime+"    Out:"+startDate+"    ("+today+")");
                                if (hasEndDate) {
                                    item = new RouteQuestion(this, document.getId(), articleUrl, linkedImageUrl, title, seen, startDate, endDate, ongoing);
                                }
                                else {
                                    item = new RouteQuestion(this, document.getId(), articleUrl, linkedImageUrl, title, seen, startDate);
                                }
                            }
                        }
                        break;
                    }
                    case NEAR: {
                        // Distance is computed only here, for article items under the distance
                        // sort. distanceCalculator may be null.
                        float distance = computeDistance(document, distanceCalculator, settings);
                        item = new RouteQuestion(this, document.getId(), articleUrl, linkedImageUrl, title, seen, distance);
                        keep = true;
                        break;
                    }
                    default:
                        // Other sort options add an empty entry.
                        item = null;
                        keep = true;
                        break;
                }
            }

            if (keep) {
                items.add(item);
            }
        }
        // Sort according to the selected option.
        switch(sortOption) {
            // Collections.sort is stable, so items with equal keys keep their query order. Option
            // 0 keeps the query order as it is. Sorting happens after filtering, so the
            // comparators only see kept items.
            case NEAR :
                // By distance
                Collections.sort(items, new DistanceComparator(this));
                break;
            case DATE :
                // Ongoing items first, by end date; then the others, by start date.
                Collections.sort(items, new FutureFirstComparator(this));
                break;
            case ALPHABETIC :
                // By address ascending
                Collections.sort(items, new ItemTimeComparator(this));
                break;
            case CHRONOLOGICAL :
                // By start date, then end date, ascending
                Collections.sort(items, new AlphabeticComparator(this));
                break;
            default :
                // No sort.
        }
        return items;
    }

    /**
     * Builds unsorted items.
     *
     * @param documents documents to render.
     * @param params portal parameters.
     * @param showGames when <tt>true</tt>, include game POIs with the normal items.
     * @return list of displayed items.
     */
    protected List buildUnfilteredItems(ListQuery documents, Parameters params, boolean showGames) {
        return buildItems(documents, params, 0, showGames);
    }

    /**
     * Checks whether the list items contain playable audio items.
     * @param games first item list.
     * @param items second item list.
     * @return <tt>true</tt> when at least one item contains an audio clip.
     */
    protected boolean hasAudioItems(List games, List items) {
        // Both lists must be non-null.
        return containsAudio(games) || containsAudio(items);
    }

    /**
     * Returns the item's icon URL, checking first for a priority icon,
     * then the template thumbnail, then a generic icon.
     * @param document source document.
     * @param params portal parameters.
     * @return resolved icon content URL, or null if none exists.
     */
    protected String getIconUrl(Document document, Parameters params) {
        // AppSettings is looked up directly in params here, while PortalConfig is also required
        // below, so both must be registered.
        AppSettings settings= (AppSettings) params.findByType(AppSettings.class);
        int type = settings.getCatalog().getTable(document.getTemplateId()).getTypeCodes()[0];
        String url = null;
        PortalConfig portalConfig = (PortalConfig) params.findByType(PortalConfig.class);
        PortalResources resources = (PortalResources) portalConfig.get(ShareKeys.RESOURCES);
        // A priority icon overrides everything else. Only when it is missing are the template
        // thumbnail and then the generic "list.icon." resource tried.
        String icon = resources.resolvePath("list.priority.icon.", document.getId(), document.getTemplateId(), type);
        if (icon==null || icon.length()==0) {
            if (hasThumbnailImageInTemplate(type)) {
                url = getThumbnailUrl(document, type, params);
                if(url!=null) {
                    return url;
                }
            }
            icon = resources.resolvePath("list.icon.", document.getId(), document.getTemplateId(), type);
            if (icon!=null && icon.length()!=0) {
                // getPortalInfo() of the resources must be an AssetResolver because of the cast.
                url = ((AssetResolver)resources.getPortalInfo()).resolve(icon, true);
            }
        }
        else {
            url = ((AssetResolver)resources.getPortalInfo()).resolve(icon, true);
        }
        return url;
    }

    /**
     * Finds the anchor of the list item corresponding to the document's anchor id.
     * @param document source document.
     * @param items list items to search.
     * @param params portal parameters.
     * @return the anchor value, or <tt>null</tt>.
     */
    protected String findItemAnchor(Document document, List items, Parameters params) {
        NavigationHistory anchorRegistry = (NavigationHistory) params.findByType(NavigationHistory.class);
        if (anchorRegistry==null) {
            return null;
        }
        String anchor = anchorRegistry.getAnchor(document.getId());
        if (anchor==null) {
            return null;
        }

        for (int i = 0; items!=null && i < items.size(); i++) {
            // This is the same lookup as findListItemAnchor, but every entry in items must be a
            // RouteQuestion.
            if (((RouteQuestion) items.get(i)).name.equals(anchor)) {
                return "liste_item_"+i;
            }
        }
        return null;
    }

    /**
     * Builds simple items for an unordered list page. The first item also
     * receives the location URL of its document.
     *
     * @param documents documents to render.
     * @param params portal parameters.
     * @return list of displayed items.
     */
    protected List buildPlainItems(ListQuery documents, Parameters params) {
        // Retrieve the visited pages store.
        VisitedStore visitedStore = (VisitedStore) params.findByType(VisitedStore.class);
        List items = new LinkedList();

        for (int p=0; p<documents.size(); p++) {
            Document document = documents.get(p);
            String articleUrl = this.getInfoUrl(document.getPage(), documents.getFrom(), params);
            boolean seen = visitedStore.contains(document.getId());
            String linkedImageUrl = getIconUrl(document, params);
            String title = document.getTitle();
            RouteQuestion item = new RouteQuestion(this, document.getId(), articleUrl, linkedImageUrl, title, null, seen);
            // Only the first item carries the location URL, and it is stored in its comment field.
            if (p==0) {
                item.setComment(getLocationUrl(document, params));
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Checks whether the list items contain playable video items.
     * @param games first item list.
     * @param items second item list.
     * @return <tt>true</tt> when at least one item contains a video clip.
     */
    protected boolean hasVideoItems(List games, List items) {
        return containsVideo(games) || containsVideo(items);
    }

    /**
     * Converts contained audios of both lists to JS playable content.
     * @param games first item list.
     * @param items second item list.
     * @return JS content.
     */
    protected String toAudioPlaylistJs(List games, List items) {
        // Game items are written before the other items. One isFirst flag is shared by both loops,
        // so commas appear only between entries. Two empty lists give "var audios = [];".
        StringBuffer buffer = new StringBuffer();
        buffer.append("var audios = [");
        boolean isFirst = true;
        for (Iterator iter = games.listIterator(); iter.hasNext(); ) {
            RouteContent content = (RouteContent) iter.next();
            if (content instanceof RouteStep) {
                RouteStep step = (RouteStep) content;
                if (isFirst) {
                    isFirst = false;
                }
                else {
                    buffer.append(",");
                }
                buffer.append("{\"audioPlayerId\" : \"");
                buffer.append("audio_player_");
                buffer.append(step.position);
                buffer.append("\"");
                buffer.append(", \"audioUrl\" : \"");
                // audioUrl takes the item's label, autoplayAudio its visited flag and
                // autoplayDelay its order. Values are written as they are, with no escaping.
                buffer.append(step.label);
                buffer.append("\", \"autoplayAudio\" : ");
                buffer.append(step.visited ? "true" : "false");
                buffer.append(", \"autoplayDelay\" : ");
                buffer.append(step.order);
                buffer.append("}");
            }
        }
        for (Iterator iter = items.listIterator(); iter.hasNext(); ) {
            RouteContent content = (RouteContent) iter.next();
            if (content instanceof RouteStep) {
                RouteStep step = (RouteStep) content;
                if (isFirst) {
                    isFirst = false;
                }
                else {
                    buffer.append(",");
                }
                buffer.append("{\"audioPlayerId\" : \"");
                buffer.append("audio_player_");
                buffer.append(step.position);
                buffer.append("\"");
                buffer.append(", \"audioUrl\" : \"");
                buffer.append(step.label);
                buffer.append("\", \"autoplayAudio\" : ");
                buffer.append(step.visited ? "true" : "false");
                buffer.append(", \"autoplayDelay\" : ");
                buffer.append(step.order);
                buffer.append("}");
            }
        }
        
        buffer.append("];");
        return buffer.toString();
    }

    /**
     * Builds unsorted items without game items.
     *
     * @param documents documents to render.
     * @param params portal parameters.
     * @return list of displayed items.
     */
    protected List buildUnfilteredItemsByMode(ListQuery documents, Parameters params) {
        return buildItems(documents, params, 0, false);
    }

    /**
     * Checks whether the list items contains an audio clip.
     * @param items list items.
     * @return <tt>true</tt> when at least one item contains an audio clip.
     */
    protected boolean containsAudio(List items) {
        for (Iterator iter = items.listIterator(); iter.hasNext(); ) {
            RouteContent content = (RouteContent) iter.next();
            if (content instanceof RouteStep) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts contained videos of both lists to JS playable content.
     * @param games first item list.
     * @param items second item list.
     * @return JS content.
     */
    protected String toVideoPlaylistJs(List games, List items) {
        // Same layout as the audio playlist: game items first, and one shared flag placing commas
        // only between entries.
        StringBuffer buffer = new StringBuffer();
        buffer.append("var videosToPlay = [");
        boolean isFirst = true;
        for (Iterator iter = games.listIterator(); iter.hasNext(); ) {
            RouteContent content = (RouteContent) iter.next();
            if (content instanceof RouteStage) {
                RouteStage stage = (RouteStage) content;
                if (isFirst) {
                    isFirst = false;
                }
                else {
                    buffer.append(",");
                }
                buffer.append("{\"videoPlayerId\" : \"");
                // videoPlayerId takes the item's code, videoPlayerWidth its startIndex and
                // videoPlayerHeight its endIndex.
                buffer.append(stage.code);
                buffer.append("\"");
                buffer.append(", \"videoPlayerWidth\" : ");
                buffer.append(stage.startIndex);
                buffer.append(", \"videoPlayerHeight\" : ");
                buffer.append(stage.endIndex);
                buffer.append("}");
            }
        }
        for (Iterator iter = items.listIterator(); iter.hasNext(); ) {
            RouteContent content = (RouteContent) iter.next();
            if (content instanceof RouteStage) {
                RouteStage stage = (RouteStage) content;
                if (isFirst) {
                    isFirst = false;
                }
                else {
                    buffer.append(",");
                }
                buffer.append("{\"videoPlayerId\" : \"");
                buffer.append(stage.code);
                buffer.append("\"");
                buffer.append(", \"videoPlayerWidth\" : ");
                buffer.append(stage.startIndex);
                buffer.append(", \"videoPlayerHeight\" : ");
                buffer.append(stage.endIndex);
                buffer.append("}");
            }
        }
        buffer.append("];");
        return buffer.toString();
    }

    /**
     * Checks whether the list items contain a video clip.
     * @param items list items.
     * @return <tt>true</tt> when at least one item contains a video clip.
     */
    protected boolean containsVideo(List items) {
        for (Iterator iter = items.listIterator(); iter.hasNext(); ) {
            RouteContent content = (RouteContent) iter.next();
            if (content instanceof RouteStage) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts contained audios to JS playable content.
     * @param items list items.
     * @return JS content.
     */
    protected String toAudioJs(List items) {
        // Single-list form of toAudioPlaylistJs, with the same entry layout and the same "var
        // audios" name.
        StringBuffer buffer = new StringBuffer();
        buffer.append("var audios = [");
        boolean isFirst = true;
        for (Iterator iter = items.listIterator(); iter.hasNext(); ) {
            RouteContent content = (RouteContent) iter.next();
            if (content instanceof RouteStep) {
                RouteStep step = (RouteStep) content;
                if (isFirst) {
                    isFirst = false;
                }
                else {
                    buffer.append(",");
                }
                buffer.append("{\"audioPlayerId\" : \"");
                buffer.append("audio_player_");
                buffer.append(step.position);
                buffer.append("\"");
                buffer.append(", \"audioUrl\" : \"");
                buffer.append(step.label);
                buffer.append("\", \"autoplayAudio\" : ");
                buffer.append(step.visited ? "true" : "false");
                buffer.append(", \"autoplayDelay\" : ");
                buffer.append(step.order);
                buffer.append("}");
            }
        }
        buffer.append("];");
        return buffer.toString();
    }

    /**
     * Converts contained videos to JS playable content.
     * @param items list items.
     * @return JS content.
     */
    protected String toVideoJs(List items) {
        // Single-list form of toVideoPlaylistJs, with the same entry layout and the same "var
        // videosToPlay" name.
        StringBuffer buffer = new StringBuffer();
        buffer.append("var videosToPlay = [");
        boolean isFirst = true;
        for (Iterator iter = items.listIterator(); iter.hasNext(); ) {
            RouteContent content = (RouteContent) iter.next();
            if (content instanceof RouteStage) {
                RouteStage stage = (RouteStage) content;
                if (isFirst) {
                    isFirst = false;
                }
                else {
                    buffer.append(",");
                }
                buffer.append("{\"videoPlayerId\" : \"");
                buffer.append(stage.code);
                buffer.append("\"");
                buffer.append(", \"videoPlayerWidth\" : ");
                buffer.append(stage.startIndex);
                buffer.append(", \"videoPlayerHeight\" : ");
                buffer.append(stage.endIndex);
                buffer.append("}");
            }
        }
        buffer.append("];");
        return buffer.toString();
    }

}
