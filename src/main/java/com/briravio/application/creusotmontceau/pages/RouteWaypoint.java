package com.briravio.application.creusotmontceau.pages;

/**
 * The route waypoint.
 *
 */
public class RouteWaypoint extends RouteContent {

    final PoiListBuilder builder;

    public String title;
    public int rank;
    public int duration;
    public int score;
    public int level;

    /**
     * Constructor.
     * 
     * @param p_rou - a reference to the route
     * @param p_nam - the stage name
     * @param p_des - the stage description
     * @param p_tit - the title
     * @param p_ran - the rank
     * @param p_dur - the duration
     * @param p_sco - the score
     * @param p_lev - the level
     * @param p_fav - the stage is a favorite
     */
    public RouteWaypoint(final PoiListBuilder p_rou, final String p_nam, final String p_des, final String p_tit,
            final int p_ran, final int p_dur, final int p_sco, final int p_lev, final boolean p_fav)
    {
        // Base class constructor
        super(p_rou);

        // Initialize reference
        builder = p_rou;

        // distance is never set here, so it keeps Java's default of 0.0f rather than -1.
        // DistanceComparator therefore places waypoints before items with a positive distance and
        // before -1 items.
        this.name = p_nam;
        this.description = p_des;
        this.title = p_tit;
        this.favorite = p_fav;

        this.title = p_tit;
        this.score = p_sco;
        this.level = p_lev;
        this.rank = p_ran;
        this.duration = p_dur;
    }

}
