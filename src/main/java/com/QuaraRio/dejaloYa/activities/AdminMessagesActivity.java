/*
 * Admin screen for one user's messages: the nick arrives as an Intent extra, GetMessagesTask posts
 * it to "messages/listV3byNick", parses the JSON reply with Gson and shows it through
 * AdminMessageAdapter. A ban button opens a chooser with three actions: ban, open
 * SuspiciusUsersActivity for the nick, or ban forever. Both ban actions first ask for
 * confirmation, and the ban tasks receive this activity, whose DradaroTaskLauncher callbacks show
 * a toast. The loading image spins while a fetch runs and starts a new fetch when tapped. The nick
 * field is shared by the task and the dialogs and is set in onCreate before the first fetch.
 */
package com.QuaraRio.dejaloYa.activities;

import static com.QuaraRio.dejaloYa.QuitNowGlobals.INTENT_EXTRA_NICK;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.adapters.AdminMessageAdapter;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.task.BanUserForeverTask;
import com.QuaraRio.dejaloYa.task.BanUserTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.dialogfragment.DismissDialogListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdminMessagesActivity extends BaseActivityV2 implements DradaroTaskLauncher {

	private ListView listView;
	/**
	 * Serves both as the progress spinner and as the refresh button.
	 */
	private ImageView loadingView;
	
	/**
	 * Stays null when the extra is missing, in which case the activity finishes.
	 */
	private String nick = null;
	
	/**
	 * Inner, non-static class: it reads nick, listView and loadingView of the enclosing activity.
	 */
	private class GetMessagesTask extends AsyncTask<Void, Void, String> {
	    @Override
	    protected void onPreExecute() {
	      super.onPreExecute();
	      // onPreExecute runs on the UI thread, so the spinner starts before the request is sent.
	      startRefreshAnimation();
	    }
	    
	    @Override
	    protected String doInBackground(Void... key) {
	      String response = null;
	      HashMap<String, String> paramsHashMap = new HashMap<String, String>();
	      paramsHashMap.put("nick", nick);
	      try {
	        response = HttpUtils.requestData("messages/listV3byNick", paramsHashMap, true);
	      } catch (Exception e) {
	        // Any failure is logged and null is returned, so onPostExecute keeps the current list.
	        Crashlytics.logException(e);
	      } 
	      return response;
	    }

	    @Override
	    protected void onPostExecute(String algo) {
	      // The spinner stops in every case, including a failed or empty response.
	      loadingView.clearAnimation();
	      // A null or empty reply leaves the previous adapter in place.
	      if (algo != null && !algo.equals("")) {
	        final Gson gson = new Gson();
	        List<MessageV4> messageTempList;
	        ArrayList<MessageV4> messageList;
	        // The anonymous TypeToken subclass keeps the generic List<MessageV4> type, which Gson
	        // needs to build the elements as MessageV4.
	        Type listType = new TypeToken<List<MessageV4>>(){}.getType();
	        messageTempList = gson.fromJson(algo, listType);
	        // Relies on Gson's default of building an ArrayList for a List target type.
	        messageList = (ArrayList<MessageV4>) messageTempList;
	        
	        // Each successful fetch replaces the adapter with a new one.
	        AdminMessageAdapter adapter = new AdminMessageAdapter(AdminMessagesActivity.this, messageList);
	        listView.setAdapter(adapter);
	      }
	    }
	  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.act_admin_messages);

	    listView = (ListView) findViewById(R.id.listView);
		loadingView = (ImageView) findViewById(R.id.v_loading);

		// Built once and reused for every tap on the ban button.
		final AlertDialog adminActionsChooser = setupAdminActionsChooser();
		findViewById(R.id.bt_ban).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminActionsChooser.show();
            }
        });


		Bundle extras = getIntent().getExtras();
		// The nick extra is required; every later request and dialog uses it.
		if (extras != null && extras.getString(INTENT_EXTRA_NICK) != null) {
			nick = extras.getString(INTENT_EXTRA_NICK);
			((TextView) findViewById(R.id.tv_nick)).setText(nick);
			new GetMessagesTask().execute();
		} else {
			Toast.makeText(this, "What nick?", Toast.LENGTH_SHORT).show();
			// finish() does not leave onCreate, so the refresh listener below is still attached.
			finish();
		}

		// Each tap starts its own GetMessagesTask, so several fetches can be running at once.
		loadingView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new GetMessagesTask().execute();
        }
        });
	}

    private AlertDialog setupAdminActionsChooser() {
        // setup the alert builder
        final CharSequence[] items = {"Ban user", "Get suspicius users", "Ban user forever"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0){
                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(AdminMessagesActivity.this);
                    alertDialog.setTitle("Ban '" + nick + "'");
                    alertDialog.setMessage("Do you want to ban this user?");
                    alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is passed twice; executeAsyncOk and executeAsyncError
                            // below are its DradaroTaskLauncher callbacks.
                            BanUserTask task = new BanUserTask(AdminMessagesActivity.this, AdminMessagesActivity.this, nick);
                            task.execute();
                        }
                    });
                    // Cancel only closes the confirmation dialog; no task is started.
                    alertDialog.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
                    alertDialog.show();
                }
                else if (item == 1){
                    Intent i = new Intent(AdminMessagesActivity.this, SuspiciusUsersActivity.class);
                    // Passes the same nick on to the suspicious-users screen.
                    i.putExtra(INTENT_EXTRA_NICK, nick);
                    startActivity(i);
                }
                else if (item == 2){
                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(AdminMessagesActivity.this);
                    alertDialog.setTitle("Ban '" + nick + "' forever");
                    alertDialog.setMessage("Do you want to ban this user FOREVER?");
                    alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BanUserForeverTask task = new BanUserForeverTask(AdminMessagesActivity.this, AdminMessagesActivity.this, nick);
                            task.execute();
                        }
                    });
                    alertDialog.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
                    alertDialog.show();
                }
            }
        });
        return builder.create();
    }

    @Override
    public void executeAsyncOk(Object value) {
        // The same toast is used for both the normal ban and the permanent ban.
        Toast.makeText(this, "User has been banned", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void executeAsyncError(Exception e) {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    public void startRefreshAnimation() {
		// Rotation that runs until onPostExecute clears it.
		Animation loading = AnimationUtils.loadAnimation(this, R.anim.loadingrotation);
		loadingView.startAnimation(loading);
	}
}
