/*
 * Shows the user's quit-smoking progress from Quitter: quit date, elapsed time, cigarettes not
 * smoked, money saved and time saved. While the screen is resumed, a background loop calls
 * fillScreen about once a second. onPause stops the loop and onResume starts a new one.
 * showDialogPorgress builds an editable summary from the values currently shown and hands it to
 * ChooserDialogFragment. dialogShare offers four targets, including Facebook through the connect
 * and post helpers inherited from EasyFacebookFragmentActivity.
 */
package com.QuaraRio.dejaloYa.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.dialogfragment.ChooserDialogFragment;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;
import com.facebook.FacebookRequestError;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.google.analytics.tracking.android.EasyTracker;
import com.britevio.easyfacebookconnect.EasyActionListener;
import com.britevio.easyfacebookconnect.EasyLoginListener;
import com.britevio.easyfacebookconnect.ui.EasyFacebookFragmentActivity;

import java.text.DateFormat;
import java.text.NumberFormat;

/**
 * The parent class supplies connect and postLinkToWall, which the Facebook branch of dialogShare
 * uses.
 */
public class StatsActivity extends EasyFacebookFragmentActivity{

	private TextView labelQuitDate;
	private TextView labelDays;
	private TextView labelCigarettes;
	private TextView labelMoney;
	private TextView labelTime;

	private TextView quitSmokingDate;
	private TextView daysWithoutSmoking;
	private TextView cigarettesNotSmoked;
	private TextView moneySaved;
	private TextView timeSaved;

	private View butShareStatus;

	private Animation slideInRight;

	/**
	 * Non-null only between onResume and onPause. onPause stops and drops it and onResume creates
	 * a fresh one, so at most one ticker runs per visible period.
	 */
	private UpdateScreenTask task;
	
	/**
	 * Holds the days, hours, minutes and seconds at indices 0 to 3 that fillScreen reads back.
	 * fillScreen writes it and showDialogPorgress reads it, so the dialog needs fillScreen to have
	 * run once; onResume does that.
	 */
	private int[] strangeDateStructure;
	
	/**
	 * Scratch strings that fillScreen reuses, first for elapsed time and then for saved time.
	 * Being static, they are shared by every instance.
	 */
	private static String secondsAgo = null;
	private static String hoursAgo   = null;
	private static String minutesAgo = null;
	private static String daysWord   = null;

	private class UpdateScreenTask extends FewAsyncTask<Void, Void, Void> {
		/**
		 * Cleared by stop(). The loop sees the change only after its current one-second sleep, so
		 * one more screen update may still happen.
		 */
		boolean run = true;
		public void stop() {
			run = false;
		}

		@Override
		protected Void doInBackground(Void... init) {
			// Each pass sleeps about a second, then publishes progress so onProgressUpdate can
			// redraw. An interrupted sleep is ignored and the loop just continues.
			while (run) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				publishProgress(init);
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(Void... progress) {
			fillScreen();
		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the ticker and forgets it, so the next onResume starts a new one instead of
		// running two.
		if (task != null) {
			task.stop();
			task = null;
		}	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		setContentView(R.layout.act_stats);
		// This class does not extend BaseActivity, so it calls BaseActivity's static helpers for
		// the status bar tint and the ads.
		BaseActivity.tintStatusBar(this);
		BaseActivity.gestionarAdMob(this);
		
		setUpViews();
		loadAnimations();

		this.butShareStatus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialogPorgress(); 
			}
		});

	}
	
	@Override
	public void onResume() {
		super.onResume();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Fills the screen at once so it isn't blank during the ticker's first one-second sleep,
		// then starts the ticker on the thread-pool executor.
		fillScreen();
		task = new UpdateScreenTask();
		task.executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void fillScreen() {
		/*Date que deixere de fumar*/
		quitSmokingDate.setText(DateFormat.getDateInstance().format(Quitter.getLastCigDate(StatsActivity.this)));
		/*Dies que porta sense fumar*/
		long milisegonsSenseFumar = Quitter.getTimeSinceLastCig(StatsActivity.this);
		// A negative span, as when the quit time lies in the future, is shown as zero time.
		if(milisegonsSenseFumar < 0) milisegonsSenseFumar = 0;
		strangeDateStructure = Utils.millisToTime(milisegonsSenseFumar);
		// Both branches choose the plural day word from the same day count. The zero branch just
		// writes "00" directly for hours, minutes and seconds.
		if (milisegonsSenseFumar != 0) {
			hoursAgo   = Utils.prettifyTime(strangeDateStructure[1]);
			minutesAgo = Utils.prettifyTime(strangeDateStructure[2]);
			secondsAgo = Utils.prettifyTime(strangeDateStructure[3]);
			daysWord   = getResources().getQuantityString(R.plurals.day, strangeDateStructure[0]);
		} else {
			hoursAgo   = "00";
			minutesAgo = "00";
			secondsAgo = "00";
			daysWord   = getResources().getQuantityString(R.plurals.day, strangeDateStructure[0]);
		}
		// With zero days only the h:m:s part is shown. Otherwise the day count is formatted for
		// the locale, so 1234 days reads "1,234" in an English locale, followed by the plural
		// word.
		if (strangeDateStructure[0] == 0) {
			//smoked zero days ago... what a loser!!!
			daysWithoutSmoking.setText(hoursAgo + ":" + minutesAgo + ":" + secondsAgo);
		} else {
			daysWithoutSmoking.setText(NumberFormat.getInstance().format(strangeDateStructure[0]) +" " + daysWord + ", " + hoursAgo + ":" + minutesAgo + ":" + secondsAgo);
		}
		/*N_all_cigs no fumats*/
		String cigarettesNotSmokedPlural = getResources().getQuantityString(R.plurals.cigar, (int) Quitter.getNotSmokedCigs(this));
		// The count is cast to int once for choosing the plural and again for the number, so both
		// use the same whole value.
		cigarettesNotSmoked.setText(NumberFormat.getInstance().format((int) Quitter.getNotSmokedCigs(this)) + " " + cigarettesNotSmokedPlural);
		/*Diners estalviats*/
		moneySaved.setText(CurrencyFormat.format(StatsActivity.this, Quitter.getSavedMoney(this)));
		/*Temps estalviat*/
		int[] savedTime =  Utils.millisToTime((long) Quitter.getSavedTime(StatsActivity.this));
		hoursAgo   = Utils.prettifyTime(savedTime[1]);
		minutesAgo = Utils.prettifyTime(savedTime[2]);
		daysWord = getResources().getQuantityString(R.plurals.day, savedTime[0]);
		if (savedTime[0] == 0) {
			//saved no days
			timeSaved.setText(hoursAgo + ":" + minutesAgo + ":" + "00");
		} else {
			timeSaved.setText(NumberFormat.getInstance().format(savedTime[0]) + " " + daysWord + ", " + hoursAgo + ":" + minutesAgo + ":" + "00");
		}
	}

	/**
	 * Clears any running animation on all ten views, then plays one shared slide-in on the five
	 * labels only; the value views appear without animation.
	 */
	private void loadAnimations() {
		labelQuitDate.clearAnimation();
		labelDays.clearAnimation();
		labelCigarettes.clearAnimation();
		labelMoney.clearAnimation();
		labelTime.clearAnimation();
		quitSmokingDate.clearAnimation();
		daysWithoutSmoking.clearAnimation();
		cigarettesNotSmoked.clearAnimation();
		moneySaved.clearAnimation();
		timeSaved.clearAnimation();
		
		slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		
		labelQuitDate.startAnimation(slideInRight);
		labelDays.startAnimation(slideInRight);
		labelCigarettes.startAnimation(slideInRight);
		labelMoney.startAnimation(slideInRight);
		labelTime.startAnimation(slideInRight);
	}

	/**
	 * Must run before loadAnimations and fillScreen, which use these fields without checking for
	 * null.
	 */
	public void setUpViews(){
		labelQuitDate = (TextView) findViewById(R.id.main_label_quit);
		labelDays = (TextView) findViewById(R.id.main_label_days);
		labelCigarettes = (TextView) findViewById(R.id.main_label_cigarettes);
		labelMoney  = (TextView) findViewById(R.id.main_label_money);
		labelTime  = (TextView) findViewById(R.id.main_label_time);
		
		quitSmokingDate = (TextView) findViewById(R.id.main_quit_smoking_date);
		daysWithoutSmoking  = (TextView) findViewById(R.id.main_days_without_smoking);
		cigarettesNotSmoked  = (TextView) findViewById(R.id.main_cigarettes_not_smoked);
		moneySaved  = (TextView) findViewById(R.id.main_money_saved);
		timeSaved  = (TextView) findViewById(R.id.main_time_saved);
		
		butShareStatus = findViewById(R.id.main_but_share_status);
    }
	
	/**
	 * Builds a plain dialog with an editable message from the texts shown on screen plus the day
	 * count, so the user can change it first. Sharing passes the edited text and call type 0 to
	 * ChooserDialogFragment, then closes the dialog.
	 */
	public void showDialogPorgress(){
		final Dialog dialog = new Dialog(this);  
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.dialog_share_status);

		final EditText et = (EditText) dialog.findViewById(R.id.editText_dialog_share);
		final View but_share = dialog.findViewById(R.id.llShare); 
		
		et.setText(this.getString(R.string.main_share_progress_since)+ " " + 
				   quitSmokingDate.getText().toString() + ": " + "\n" + 
				   String.valueOf(strangeDateStructure[0]) + " " + getResources().getQuantityString(R.plurals.day, strangeDateStructure[0]) + " " + getString(R.string.main_share_progress_days_smoke_free) + ", " + "\n" +
				   cigarettesNotSmoked.getText().toString() + " " + getString(R.string.main_share_progress_cigarettes_down) + ", " + "\n" + 
				   moneySaved.getText().toString() + " " + getString(R.string.main_share_progress_and) + " " + timeSaved.getText().toString() +  " " + getString(R.string.main_share_progress_saved));
		
		but_share.setOnClickListener(new View.OnClickListener()  {
			public void onClick(View arg0) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				ChooserDialogFragment cfd = new ChooserDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putString("dialogfragment_text", et.getText().toString());
				bundle.putInt("dialogfragment_calltype", 0);
				cfd.setArguments(bundle);
				cfd.show(fragmentManager, "tag");
				dialog.dismiss();
			}
		});

		dialog.show();

	}
	
	/**
	 * The item's position chooses the target: 0 opens the system share chooser, 1 copies to the
	 * clipboard, 2 posts to Facebook and 3 opens the community chat. The calling dialog is closed
	 * after any choice.
	 */
	public void dialogShare(final Dialog mainDialog, final String description) {
		final CharSequence[] items = { 
				getString(R.string.global_select_app),
				getString(R.string.global_copy_clipboard),
				getString(R.string.facebook),
				getString(R.string.global_share_quitnow_chat)
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0){
					//PERFORM TO OTHER APP
					doShare("#"+ getString(R.string.app_name_share) + " " + description);
				} else if (item == 1) {
					//COPY TO CLIPBOARD
					doClipboard("#"+ getString(R.string.app_name_share) + " " + description);
					Toast.makeText(StatsActivity.this, R.string.global_done, Toast.LENGTH_SHORT).show();

				} else if (item == 2) {
					//PERFORM TO FACEBOOK
					if (!isConnected())
						connectAndShare(getString(R.string.app_name_share) + " " + description);
					else {
						uploadStatusToWall(getString(R.string.app_name_share) + " " + description);
					}

				} else if (item == 3) {
					//SHARE IN THE QUITNOW CHAT
					Intent intent = new Intent(StatsActivity.this, CommunityActivityV2.class);
					intent.putExtra("message", description);
					startActivity(intent);
				}
				
				mainDialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Opens a chooser for a plain-text send. Any exception is swallowed, so a failure just leaves
	 * the user where they were.
	 */
	private void doShare(String msg) {
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/*");
			i.putExtra(Intent.EXTRA_TEXT, msg);
			startActivity(Intent.createChooser(i, getResources().getString(R.string.global_share_with)));
		} catch (Exception e) {
			// nothing to worry for...
		}
	}

	private void doClipboard(String msg){
		try{
			// Uses the older android.text ClipboardManager, which sets plain text directly;
			// failures are ignored.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(msg);
		}catch (Exception e) {
			// nothing to worry for..
		}
	}
	
	/*Aquest metode permet saber si una sessio a l'aplicacio de facebook esta o no activa (si esta oberta o no)*/
	public boolean isConnected() {

		// True only when the active Facebook session is open.
		Session session = Session.getActiveSession();

		if (session.isOpened()) {
			return true;
		}
		return false;
	}
	/*Aquesta classe publica al muro. Tambe mostra un dialog informatiu mentre s'esta posant els continguts a l'status*/
	private void uploadStatusToWall(String msg) {

		// A progress dialog is shown on start and dismissed on finish. Success and error each give
		// a toast. On error, the request error's message is used when present, otherwise the
		// exception's message.
		postLinkToWall(msg,  "http://app.example", new EasyActionListener() {
			ProgressDialog progressDialog;

			@Override
			public void onStart() {
				super.onStart();
				progressDialog = new ProgressDialog(StatsActivity.this);
				progressDialog.setIndeterminate(true);
				progressDialog.setMessage(getString(R.string.global_working));
				progressDialog.show();
			}

			@Override
			public void onSuccess(Response response) {
				super.onSuccess(response);
				Toast.makeText(StatsActivity.this, getString(R.string.global_facebook_sent), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(FacebookRequestError error, Exception exception) {
				super.onError(error, exception);
				if (error != null) {
					Toast.makeText(StatsActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(StatsActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}

		});
	}

	/*Aquesta classe connecta amb l'aplicacio de facebook*/
	private void connectAndShare(final String text) {

		// Logs in with a progress dialog and posts the text through uploadStatusToWall on success.
		// Error and session-state callbacks each show a toast, and onFinish dismisses the dialog.
		connect(new EasyLoginListener() {

			ProgressDialog progressDialog;

			@Override
			public void onStart() {
				super.onStart();
				progressDialog = new ProgressDialog(StatsActivity.this);
				progressDialog.setIndeterminate(true);
				progressDialog.setMessage(getString(R.string.com_facebook_loginview_log_in_button));
				progressDialog.show();
			}

			@Override
			public void onSuccess(Response response) {
				super.onSuccess(response);
				uploadStatusToWall(text);

			}

			@Override
			public void onError(FacebookRequestError error) {
				super.onError(error);
				Toast.makeText(StatsActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onClosedLoginFailed(Session session, SessionState state, Exception exception) {
				super.onClosedLoginFailed(session, state, exception);
				Toast.makeText(StatsActivity.this, state.toString(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCreated(Session session, SessionState state, Exception exception) {
				super.onCreated(session, state, exception);
				Toast.makeText(StatsActivity.this, state.toString(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onClosed(Session session, SessionState state, Exception exception) {
				super.onClosed(session, state, exception);
				Toast.makeText(StatsActivity.this, state.toString(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}

		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets BaseActivity's ad helper react to the rotation.
		BaseActivity.gestionarRotacioAdmob(this);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // Get an Analytics tracker
        EasyTracker.getInstance(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this);
    }
	
}
