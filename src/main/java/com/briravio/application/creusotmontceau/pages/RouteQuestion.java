package com.briravio.application.creusotmontceau.pages;

import java.util.Date;

/**
 * The question.
 *
 */
public class RouteQuestion extends RouteContent {

	final PoiListBuilder builder;

	public String question;
	public String answer;
	public String comment;

	/**
	 * Constructor.
	 * 
	 * @param p_rou - a reference to the route
	 * @param p_nam - the question name
	 * @param p_des - the question description
	 * @param p_que - the question to answer
	 * @param p_add - the question address
	 * @param p_ans - the answer
	 * @param p_fav - the question is a favorite
	 */
	public RouteQuestion(PoiListBuilder p_rou, String p_nam, String p_des, String p_que, String p_add, String p_ans, boolean p_fav) 
	{
		// Base class constructor
		super(p_rou);

		// Initialize reference
		builder = p_rou;

		this.name = p_nam;
		this.description = p_des;
		this.question = p_que;
		this.address = p_add;
		this.answer = p_ans;
		this.favorite = p_fav;
		this.distance = -1.0f;
		// comment starts null in every constructor and is filled by setComment.
		this.comment = null;
		// active stays false except in the constructor that takes p_act.
		this.active = false;
	}

	/**
	 * Constructor.
	 * 
	 * @param p_rou - a reference to the route
	 * @param p_nam - the question name
	 * @param p_des - the question description
	 * @param p_que - the question to answer
	 * @param p_add - the question address
	 * @param p_fav - the question is a favorite
	 * @param p_dis - the question distance
	 */
	public RouteQuestion(PoiListBuilder p_rou, String p_nam, String p_des, String p_que, String p_add, boolean p_fav, float p_dis) 
	{
		// Base class constructor
		super(p_rou);

		// Initialize reference
		builder = p_rou;

		this.name = p_nam;
		this.description = p_des;
		this.question = p_que;
		this.address = p_add;
		// This uses owner, which super(p_rou) has already set. A null p_rou makes this line throw
		// NullPointerException.
		this.answer = owner.formatDistance(p_dis);
		this.favorite = p_fav;
		// Only this constructor keeps a real distance. The others set -1, so DistanceComparator
		// sorts them last.
		this.distance = p_dis;
		this.comment = null;
		this.active = false;
	}

	/**
	 * Constructor.
	 * 
	 * @param p_rou - a reference to the route
	 * @param p_nam - the question name
	 * @param p_des - the question description
	 * @param p_que - the question to answer
	 * @param p_add - the question address
	 * @param p_fav - the question is a favorite
	 * @param p_sta - the question start date
	 */
	public RouteQuestion(PoiListBuilder p_rou, String p_nam, String p_des, String p_que, String p_add, boolean p_fav, Date p_sta) 
	{
		// Base class constructor
		super(p_rou);

		// Initialize reference
		builder = p_rou;

		this.name = p_nam;
		this.description = p_des;
		this.question = p_que;
		this.address = p_add;
		// p_rou must be non-null here too. endDate stays null, so only a start is recorded.
		this.answer = owner.formatStartDate(p_sta);
		this.favorite = p_fav;
		this.startDate = p_sta;
		this.endDate = null;
		this.distance = -1.0f;
		this.comment = null;
		this.active = false;
	}

	/**
	 * Constructor.
	 * 
	 * @param p_rou - a reference to the route
	 * @param p_nam - the question name
	 * @param p_des - the question description
	 * @param p_que - the question to answer
	 * @param p_add - the question address
	 * @param p_fav - the question is a favorite
	 * @param p_sta - the question start date
	 * @param p_end - the question end date
	 * @param p_act - the question is active
	 */
	public RouteQuestion(PoiListBuilder p_rou, String p_nam, String p_des, String p_que, String p_add, boolean p_fav, Date p_sta, Date p_end, boolean p_act) 
	{
		// Base class constructor
		super(p_rou);

		// Initialize reference
		builder = p_rou;

		this.name = p_nam;
		this.description = p_des;
		this.question = p_que;
		this.address = p_add;
		// answer is computed once from the range and active flag. Later changes to startDate,
		// endDate or active do not update it.
		this.answer = owner.formatDateRange(p_sta, p_end, p_act);
		this.favorite = p_fav;
		this.startDate = p_sta;
		this.endDate = p_end;
		this.distance = -1.0f;
		this.comment = null;
		this.active = p_act;
	}

	/**
	 * Set the comment.
	 * 
	 * @param p_com - the comment to set
	 */
	public void setComment(String p_com) 
	{
		// Stores the reference as given. Passing null clears the comment.
		this.comment = p_com;
	}

}
