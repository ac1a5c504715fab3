// Stand-in for the Facebook Android SDK 3.x Graph request (a sign-in service that cannot run
// here): a post is checked against the local session and recorded in this process instead of being
// sent; the answer carries the id the post was recorded under.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private static final List<Bundle> recordedPosts = new ArrayList<Bundle>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	/** A post of the message to the user's feed, tagged with the place and users when given. */
	public static Request newStatusUpdateRequest(Session session, String message, GraphPlace place,
			List<GraphUser> tags, Callback callback) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		if (place != null) {
			parameters.putString("place", place.getId());
		}
		if (tags != null && !tags.isEmpty()) {
			StringBuilder ids = new StringBuilder();
			for (GraphUser user : tags) {
				ids.append(ids.length() == 0 ? "" : ",").append(user.getId());
			}
			parameters.putString("tags", ids.toString());
		}
		return new Request(session, "me/feed", parameters, callback);
	}

	/** Runs the request later on the main thread and hands the answer to the callback. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Response response = execute();
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	private Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError(2500,
					"An active access token must be used to query information about the current user."));
		}
		if (!session.getPermissions().contains("publish_actions")) {
			return new Response(null, new FacebookRequestError(200,
					"(#200) The user hasn't authorized the application to perform this action"));
		}
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("id", recordPost(graphPath, parameters));
		return new Response(GraphObject.Factory.create(answer), null);
	}

	/** Records a post made to the path; returns the id it is recorded under. */
	public static String recordPost(String graphPath, Bundle parameters) {
		synchronized (recordedPosts) {
			Bundle post = new Bundle(parameters);
			post.putString("path", graphPath);
			recordedPosts.add(post);
			return String.valueOf(recordedPosts.size());
		}
	}

	/** The posts recorded so far, oldest first, each with its parameters and its "path". */
	public static List<Bundle> getRecordedPosts() {
		synchronized (recordedPosts) {
			return new ArrayList<Bundle>(recordedPosts);
		}
	}
}
