/*
 * Shows the user's mentions, and only when ProUtil.isPro reports true; otherwise a promotional
 * view opens GetQuitNowProLauncher in their place. onCreate first fills the list from the copy
 * stored in PrefsManager. GetMentionsTask then fetches a fresh list on every resume, on
 * pull-to-refresh and on the refresh button. Its result comes back through executeAsyncOk as a
 * JSON string, which Gson turns into a new list and adapter. The static views let the static start
 * and stop refresh methods drive the spinner from any caller.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.adapters.MentionAdapter;
import com.dradaro.android.quitnow.usecase.community.bean.Mention;
import com.QuaraRio.dejaloYa.task.GetMentionsTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;
import com.QuaraRio.dejaloYa.util.GetQuitNowProLauncher;
import com.QuaraRio.dejaloYa.util.NotificationUtils;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * As a DradaroTaskLauncher, the activity is the callback GetMentionsTask reports to, through
 * executeAsyncOk or executeAsyncError.
 */
public class MentionsActivity extends BaseActivity implements DradaroTaskLauncher {

	/**
	 * Stays null until the stored copy or a successful fetch fills it; each fetch replaces it with
	 * a new list.
	 */
	private List<Mention> mentions = null;
	private MentionAdapter mentionAdapter = null;
	/**
	 * Holds this activity, so the anonymous listeners below can pass it to GetMentionsTask as the
	 * callback.
	 */
	private DradaroTaskLauncher launcher;
	private ListView listView;
	private View empty;
	private View getPro;
	private View onlyPro;
	/**
	 * Static so the static start/stopRefreshAnimation can reach them. They hold the views of the
	 * most recently created instance until it is destroyed; without them either method does nothing.
	 */
	public static SwipeRefreshLayout swipeRefreshLayout;
	public static View butGetIcon;
	private View butGet;
	/**
	 * onActivityResult acts only on this request code together with RESULT_OK, and then empties
	 * both the stored and the shown mentions.
	 */
	public static final int REQUEST_CODE = 1;
	private Boolean isPro;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mentions);

		launcher = this;
		listView = (ListView) findViewById(R.id.listView);
		empty = (TextView) findViewById(R.id.empty);
		onlyPro = (TextView) findViewById(R.id.only_pro);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		// setColorScheme is the deprecated call that the suppression on onCreate covers; the
		// refresh spinner cycles through these four colours.
		swipeRefreshLayout .setColorScheme(R.color.base1, R.color.base3,R.color.base1, R.color.base5);  

		butGet = findViewById(R.id.get_but_get);
		butGetIcon = findViewById(R.id.get_but_get_icon);

		isPro = ProUtil.isPro(this);
		getPro = findViewById(R.id.get_pro);
		if(isPro){
			//awsome, he is a pro!!! ...he pays the beers!
			getPro.setVisibility(View.GONE);
			onlyPro.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			//To be able to show the message when the view is empty we have to set it manually
			listView.setEmptyView(empty);
		}else{
			//regular joe cigarette... :(
			onlyPro.setVisibility(View.VISIBLE);
			getPro.setVisibility(View.VISIBLE);
			// Hides both the list and its empty view, so a non-pro user sees only the promotional
			// views.
			listView.setVisibility(View.GONE);
			empty.setVisibility(View.GONE);
			getPro.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GetQuitNowProLauncher.launchIntent(MentionsActivity.this, "MentionsActivity");
				}
			});
		}
		
		// Pull-to-refresh and the refresh button run the same two steps: start the spinner, then
		// fetch. Whichever task callback runs next stops the spinner.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		    @Override
		    public void onRefresh() {
		        startRefreshAnimation(MentionsActivity.this);
		        GetMentionsTask.call(MentionsActivity.this, launcher);
		    }
		});


		butGet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startRefreshAnimation(MentionsActivity.this);
		        GetMentionsTask.call(MentionsActivity.this, launcher);
			}
		});

		// Shows the stored mentions at once, before any fetch returns. If reading them or building
		// the adapter throws, the error goes to Crashlytics and the screen still opens with an
		// empty list.
		try{
			if (PrefsManager.getMentions() != null){
				mentions = PrefsManager.getMentions();
				Log.i("GetMentions", "From preferences: " + PrefsManager.getMentions());
				mentionAdapter = new MentionAdapter(this, R.layout.act_mentions, mentions);
				listView.setAdapter(mentionAdapter);
				
			}
		}catch(Exception e){
			Crashlytics.logException(e);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Pro users fetch again on every resume, with no spinner started. Non-pro users lose the
		// manual refresh button, so only the promotion is left.
		if (isPro){
			GetMentionsTask.call(this, launcher);	
		}else{
			butGet.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	if (requestCode == REQUEST_CODE) {
    		if (resultCode == RESULT_OK) 
    		{
    			PrefsManager.clearMentionsList(this.getApplicationContext());
    			// Empties the existing list in place. The adapter already holds that same list, so
    			// notifyDataSetChanged is enough to clear what is shown.
    			mentions.removeAll(mentions);
    			mentionAdapter.notifyDataSetChanged();
    		}
    	}
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // After the default back handling, MessagesActivity is brought forward. CLEAR_TOP closes
        // any activities above an existing instance of it. moveTaskToBack(false) then sends the
        // task to the background, but only if this activity is the task's root.
        Intent it = new Intent(this, MessagesActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		moveTaskToBack(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static views only when they belong to this instance. A newer instance may
		// already have replaced them, and its views must stay reachable.
		if (swipeRefreshLayout != null && swipeRefreshLayout.getContext() == this) {
			swipeRefreshLayout = null;
			butGetIcon = null;
		}
	}

	/**
	 * Left empty: this screen handles only the asynchronous results.
	 */
	public void executeSync(Object returnObject) {
	}

	@SuppressWarnings("unchecked")
	public void executeAsyncOk(Object objecReturn) {
		// The spinner is stopped first, so it ends even if parsing the result throws.
		stopRefreshAnimation();
		Type collectionType = new TypeToken<List<Mention>>() {
		}.getType();
		// The result must be a JSON array string. For example, "[]" yields an empty list, and for
		// pro users the empty view then appears.
		mentions = (List<Mention>) new Gson().fromJson((String) objecReturn, collectionType);
		mentionAdapter = new MentionAdapter(this, R.layout.act_mentions, mentions);
		listView.setAdapter(mentionAdapter);
		PrefsManager.resetUserMentions();
		NotificationUtils.removeChatNotification(this);
	}

	public void executeAsyncError(Exception e) {
		stopRefreshAnimation();
		// Every failure shows the same generic toast, and the list keeps whatever it showed
		// before.
		Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
		Log.i("GetMentions", "Error");
	}
	
	public static void startRefreshAnimation (Context context) {		
		// Returns without doing anything while no instance's views are registered. The context is
		// used only to load the rotation animation.
		if (butGetIcon == null || swipeRefreshLayout == null) return;
		Animation rotation = AnimationUtils.loadAnimation(context, R.anim.loadingrotation);
		butGetIcon.startAnimation(rotation);
		swipeRefreshLayout.setRefreshing(true);
	}

	public static void stopRefreshAnimation () {
		if (butGetIcon == null || swipeRefreshLayout == null) return;
		butGetIcon.clearAnimation();
		swipeRefreshLayout.setRefreshing(false);
	}

}
