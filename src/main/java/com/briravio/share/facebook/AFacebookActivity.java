/*
 * Base activity that lets a user share a feed story, described by the launching intent's extras,
 * through the Facebook SDK; subclasses supply the layout, view and string resource ids. Clicking
 * share records a POST_STATUS_UPDATE pending action, which runs at once when the session holds
 * publish_actions, after a permission request when the session is open without it, or with no
 * session when the native share dialog is available. The pending action is kept in the saved-state
 * bundle and runs when user info is fetched or the session token is updated. publish tries the
 * native share dialog, then a status update request, then a web feed dialog.
 */
package com.briravio.share.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class AFacebookActivity extends FragmentActivity {

    /**
     * Bundle key that carries pendingAction across activity recreation.
     */
    private final String pendingActionKey = "com.facebook.samples.hellofacebook:PendingAction";
    /**
     * Set by the login button callback; null until user info is fetched, and getUserName reads it
     * without a null check.
     */
    private GraphUser currentUser;
    private PendingAction pendingAction = PendingAction.NONE; 
    /**
     * Computed once in onCreate; when true the share button stays enabled and sharing works
     * without a session.
     */
    private boolean canShowShareDialog;  

    private GraphPlace place;
	private List <GraphUser> tags;
	
    /**
     * Resource ids from the subclass; the user format takes the user name, the status format the
     * name and date, and the success format the message and post id.
     */
    protected abstract int getUserFormatId();
    
    protected abstract int getStatusFormatId();
    
    protected abstract int getSuccessTitleId();
    
    protected abstract int getSuccessFormatId();
    
    protected abstract int getErrorTitleId();
    
    protected abstract int getOkButtonId();
    
    protected abstract int getCancelTitleId() ;
    
    protected abstract int getCancelMessageId();
    
    protected abstract int getLayoutId();
    
    protected abstract int getLoginButtonId();
    
    protected abstract int getUserInfoViewId();
    
    protected abstract int getShareButtonId();

	/**
	 * Created in onCreate; every lifecycle callback below is forwarded to it so the SDK can track
	 * the session.
	 */
	private UiLifecycleHelper lifecycleHelper;

	/**
	 * The feed fields come from the intent extras and stay null when there are no extras.
	 */
	private String feedName;

	private String feedCaption;

	private String feedDescription;

	private String feedLink;

	private String feedPicture;

	private LoginButton loginButton;

	private TextView userInfoView;

	private Button shareButton;

    /**
     * Every session state change goes through handleSessionState.
     */
    private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            handleSessionState(session, state, exception);
        }
    };

    /**
     * Outcome of a native share dialog, delivered through onActivityResult; it is only logged.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
            Log.d("HelloFacebook", "Success!");
        }

        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
            Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding lets the SDK finish login, permission requests and share dialogs started from
        // this activity.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
        lifecycleHelper.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the action saved in onSaveInstanceState so a share requested before
            // recreation still runs.
            String name = savedInstanceState.getString(pendingActionKey);
            pendingAction = PendingAction.valueOf(name);
        }

        // The layout must be set before the findViewById calls below.
        setContentView(getLayoutId());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            feedName = extras.getString("name");
            feedCaption = extras.getString("caption");
            feedDescription = extras.getString("description");
            feedLink = extras.getString("link");
            feedPicture = extras.getString("picture");
            // Only the picture gets a default, and only when extras exist.
            if (feedPicture == null)
                feedPicture = "";
        }

        loginButton = (LoginButton) findViewById(getLoginButtonId());
        // Once user info arrives, the buttons are refreshed and any pending share runs, so a share
        // requested before login proceeds after it.
        loginButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {
            @Override
            public void onUserInfoFetched(GraphUser user) {
                currentUser = user;
                updateButtons();
                performPendingAction();
            }
        });
        // Login asks only for reading the public profile; publish_actions is requested later, when
        // a share needs it.
        loginButton.setReadPermissions(Arrays.asList("public_profile"));

        userInfoView = (TextView) findViewById(getUserInfoViewId());
        shareButton = (Button) findViewById(getShareButtonId());
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPostStatus();
            }
        });
        
        canShowShareDialog = FacebookDialog.canPresentShareDialog(this, 
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
        AppEventsLogger.activateApp(this);
        // Refreshing on resume reflects session changes made while the activity was paused.
        updateButtons();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);

        outState.putString(pendingActionKey, pendingAction.name());
    }

    private void handleSessionState(Session session, SessionState state, Exception exception) {
        // A cancelled or refused login or permission request while an action waits shows an alert
        // and drops the action; a token update, such as a granted permission, runs it instead.
        if ((pendingAction != PendingAction.NONE) &&
                (exception instanceof FacebookOperationCanceledException ||
                exception instanceof FacebookAuthorizationException)) {
            new AlertDialog.Builder(this)
                .setTitle(getCancelTitleId())
                .setMessage(getCancelMessageId())
                .setPositiveButton(getOkButtonId(), null)
                .show();
            pendingAction = PendingAction.NONE;
        } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
            performPendingAction();
        }
        updateButtons();
    }

    private void requestPendingAction(final PendingAction action, final boolean allowNoSession) {
        Session session = Session.getActiveSession();
        if (session != null) {
            pendingAction = action;
            // With publish_actions already granted the action runs now.
            if (hasPublishPermission()) {
                // We can do the action right away.
                performPendingAction();
                return;
            } else if (session.isOpened()) {
                // We have a valid session but not the right permissions. Ask for them.
                Session.NewPermissionsRequest permissionsRequest = 
                        new Session.NewPermissionsRequest(this, "publish_actions");
                // The grant arrives through sessionCallback as OPENED_TOKEN_UPDATED, which then
                // runs the pending action.
                session.requestNewPublishPermissions(permissionsRequest);
                return;
            }
        }
        // allowNoSession is canShowShareDialog; when it is false and the session exists but is
        // closed, the action set above stays pending until user info is fetched.
        if (allowNoSession) {
            pendingAction = action;
            performPendingAction();
        }
    }
    
    private void handleRequestResult(String message, GraphObject response, FacebookRequestError error){
    	String title = null;
        String alertMessage = null;
        if (error == null) {
            title = getString(getSuccessTitleId());
            // On success the response is read as a GraphStory to get the new post id for the
            // success message.
            String id = response.cast(GraphStory.class).getId();
            alertMessage = getString(getSuccessFormatId(),
            		message, id);
        } else {
            title = getString(getErrorTitleId());
            alertMessage = error.getErrorMessage();
        }

        new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(alertMessage)
            .setPositiveButton(getOkButtonId(), null)
            .show();
    }

    /**
     * Get Facebook user name.
     * @return Facebook user name.
     */
    protected String getUserName(){
    	// Falls back from first name to full name to an empty string.
    	String username = currentUser.getFirstName();
        if (username == null)
        	username = currentUser.getName();
        
        if (username == null)
        	username = "";
        
        return username;
    }

    final void updateButtons() {
        Session session = Session.getActiveSession();
        boolean enableButtons = (session != null && session.isOpened());

        // Sharing is possible with an open session or, without one, through the native share
        // dialog.
        shareButton.setEnabled(enableButtons || canShowShareDialog);
        if (enableButtons && currentUser != null) {
            userInfoView.setText(getString(getUserFormatId(),
            		getUserName()));
        } else {
            userInfoView.setText(null);
        }
    }

    final void performPendingAction() {
        PendingAction action = pendingAction;
        // The action is cleared before it runs, so a nested call finds NONE and does nothing; NONE
        // matches no case.
        pendingAction = PendingAction.NONE;
        switch (action) {
            case POST_STATUS_UPDATE:
                publish();
                break;
        }
    }
    
    final void requestPostStatus() {
        requestPendingAction(PendingAction.POST_STATUS_UPDATE, canShowShareDialog);
    }
    
    /**
     * Build Share dialog.
     * @return Share dialog builder.
     */
    private FacebookDialog.ShareDialogBuilder buildShareDialog(){    	
    	FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(this)
        .setName(feedName)
        .setCaption(feedCaption)
        .setDescription(feedDescription)
        .setLink(feedLink)
        .setPicture(feedPicture);
    	
    	return builder;
    }

    private void publish() 
    {
        // Tries the native dialog first, then a direct status update that needs a known user and
        // publish_actions, then the web feed dialog.
        if (canShowShareDialog) 
        {
            FacebookDialog.ShareDialogBuilder builder = buildShareDialog();
            FacebookDialog shareDialog = builder.build();
            // Tracking the call lets onActivityResult deliver its result to dialogCallback.
            lifecycleHelper.trackPendingDialogCall(shareDialog.present());
        } 
        else if (currentUser != null && hasPublishPermission()) 
        {
            // The message combines the user name and the current date string through the status
            // format.
            final String message = getString(getStatusFormatId(),
            		getUserName(),
                    (new Date()).toString());
            
            Request request = Request
                    .newStatusUpdateRequest(Session.getActiveSession(), message, place, tags, 
                            new Request.Callback() {
                        @Override
                        public void onCompleted(Response response) {
                            handleRequestResult(message,
                                    response.getGraphObject(), response.getError());
                        }
                    });
            // Runs in the background; handleRequestResult shows the outcome in an alert.
            request.executeAsync();
        } 
        else {
            // We have tried everything else, try a feed dialog
            showFeedDialog();
        }
    }
    
    final Activity getActivity() {
        return this;
    }

    private void showFeedDialog() {
        Bundle params = new Bundle();
        // The web dialog gets the same story fields as the native share dialog.
        params.putString("name", feedName);
        params.putString("caption", feedCaption);
        params.putString("description", feedDescription);
        params.putString("link", feedLink);
        params.putString("picture", feedPicture);

        WebDialog feedDialog = (
            new WebDialog.FeedDialogBuilder(getActivity(),
                Session.getActiveSession(),
                params))
            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                @Override
                public void onComplete(Bundle values,
                    FacebookException error) {
                    // No error with a post id is a posted story; no error without a post id, or a
                    // cancel exception, counts as cancelled; anything else is an error.
                    if (error == null) {
                        // When the story is posted, echo the success
                        // and the post Id.
                        final String postId = values.getString("post_id");
                        if (postId != null) {
                            Toast.makeText(getActivity(),
                                "Posted story, id: "+postId,
                                Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), 
                                "Publish cancelled", 
                                Toast.LENGTH_SHORT).show();
                        }
                    } else if (error instanceof FacebookOperationCanceledException) {
                        Toast.makeText(getActivity().getApplicationContext(), 
                            "Publish cancelled", 
                            Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), 
                            "Error posting story", 
                            Toast.LENGTH_SHORT).show();
                    }
                }

            })
            .build();
        feedDialog.show();
    }

    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        // True only with an active session that holds publish_actions.
        return session != null && session.getPermissions().contains("publish_actions");
    }

}
