/*
 * Shows a sign-in form and, on submit, hashes the typed password, posts the nick, the hash and a
 * checksum to "users/login" on a background task, and on a "0" reply fetches and caches the public
 * profile, stores the credentials through PrefsManager and opens SuccessfullyLoggedActivity. The
 * forgot-password link swaps the form for an email field, and that mode posts a recovery request
 * instead. Both tasks hide the form and start the loading icon in onPreExecute, then restore it on
 * failure. The activity fields nick and cryptedPassword carry values from doInBackground to
 * onPostExecute, and the back key leaves recovery mode before it closes the screen.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.cache.Cache;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.util.LoadingIconUtil;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.dialogfragment.ErrorDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LoginActivity extends BaseActivity {

	/**
	 * Container that layoutLoading hides and layoutNormal shows again while a request runs.
	 */
	View form = null;

	/**
	 * onCreate throws if this extra is absent, so every launcher must supply one, for example
	 * NEXT_ACTION_NONE.
	 */
	public static final String EXTRA_NEXT_ACTION = "extraNextAction";
	public static final String NEXT_ACTION_NEW_MESSAGE = "newMessage";
	public static final String NEXT_ACTION_NONE = "none";

	public String nextAction = null;

	private EditText userName;
	private EditText password;
	private View signIn;
	private TextView signUp;
	private TextView forgotPassword;
	/**
	 * Written in LoginTask.doInBackground and read back in its onPostExecute; RecoverTask also
	 * overwrites nick with the same field text.
	 */
	private String nick;
	private String cryptedPassword;
	private String md5;

	// -----------------------
	// new lost password stuff
	// -----------------------
	private EditText email = null;
	private TextView passwordText = null;
	private TextView userNameText = null;
	private View recover = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra ends onCreate with a RuntimeException before any view is set.
		nextAction = getIntent().getStringExtra(EXTRA_NEXT_ACTION);
		if (nextAction == null) {
			throw new RuntimeException("falta el extra EXTRA_NEXT_ACTION");
		}

		this.setContentView(R.layout.act_login);
		setUpViews();

		signIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LoginTask(nextAction, LoginActivity.this).executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);

			}
		});

		signUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, CreateUserActivity.class);
				LoginActivity.this.startActivity(intent);
				// Finishing here means the back key from the sign-up screen does not return to
				// this login screen.
				LoginActivity.this.finish();
			}
		});

		forgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering recovery mode; the hidden forgotPassword link is the flag that
				// onBackPressed tests to detect this mode.
				email.setVisibility(View.VISIBLE);
				recover.setVisibility(View.VISIBLE);

				userName.setVisibility(View.GONE);
				password.setVisibility(View.GONE);
				signIn.setVisibility(View.GONE);
				signUp.setVisibility(View.GONE);
				forgotPassword.setVisibility(View.GONE);
			}
		});

		recover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RecoverTask().executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);
			}
		});

	}

	private void setUpViews() {
		userName = (EditText) findViewById(R.id.login_username);
		password = (EditText) findViewById(R.id.login_password);
		email = (EditText) findViewById(R.id.login_email);
		signIn = findViewById(R.id.login_sign_in);
		signUp = (TextView) findViewById(R.id.login_sing_up);

		recover = findViewById(R.id.login_recover);
		forgotPassword = (TextView) findViewById(R.id.login_forgot_password);

		form = findViewById(R.id.form);
	}

	private void layoutNormal() {
		form.setVisibility(View.VISIBLE);
		LoadingIconUtil.stopLoading(this);
	}

	private void layoutLoading() {
		form.setVisibility(View.GONE);
		LoadingIconUtil.startLoading(this);
	}

	@Override
	public void onBackPressed() {
		// forgotPassword is GONE only while recovery mode is showing, so back restores the sign-in
		// widgets instead of closing the activity.
		if (forgotPassword.getVisibility() == View.GONE) {
			email.setVisibility(View.GONE);
			recover.setVisibility(View.GONE);

			userName.setVisibility(View.VISIBLE);
			password.setVisibility(View.VISIBLE);
			signIn.setVisibility(View.VISIBLE);
			signUp.setVisibility(View.VISIBLE);
			forgotPassword.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Result codes arrive as strings; "0" means success and any other numeric text is an error
	 * code for CheckUtil.
	 */
	private class LoginTask extends FewAsyncTask<String, Void, String> {

		User user = null;
		private String result;
		String nextAction;
		Context context;

		// TODO: nextAction ya no se usa, usar PrefsManager.
		public LoginTask(String nextAction, Context context) {
			this.nextAction = nextAction;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			layoutLoading();

		}

		@Override
		protected String doInBackground(String... params) {
			nick = userName.getText().toString().trim();
			// The password is hashed with Md5Util's safe-word variant, and the MD5 checksum covers
			// nick, that hash and a fixed suffix, in that order.
			cryptedPassword = Md5Util.encryptMD5WithSafeWord(password.getText().toString().trim());
			md5 = Md5Util.encryptMD5(nick.concat(cryptedPassword).concat("LOGIN_SALT_PLACEHOLDER"));

			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("nick", nick);
			requestParams.put("password", cryptedPassword);
			requestParams.put("MD5", md5);

			try {
				// An exception leaves result null, which onPostExecute turns into the -400
				// message.
				result = HttpUtils.requestData("users/login", requestParams, false, LoginActivity.this);

			} catch (Exception e) {
				e.printStackTrace();

			}

			if (result != null && (result.equals(String.valueOf(0)))) {
				// cargamos el perfil del usuario al hacer login
				HashMap<String, String> paramsHashMap = new HashMap<String, String>();
				// The profile is loaded only after a "0" reply. If it fails, user stays null and
				// the login still counts as successful.
				paramsHashMap.put("nick", nick);
				paramsHashMap.put("MD5", Md5Util.encryptMD5WithSafeWord(nick));
				try {
					// TODO: aqui el cache = true?
					String jsonString = HttpUtils.requestData("users/loadPublicProfileV2", paramsHashMap, true, true, LoginActivity.this);

					Type collectionType = new TypeToken<User>() {
					}.getType();
					Gson gson = new Gson();

					user = GsonInstrumentation.fromJson(gson, jsonString, collectionType);

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (user != null) {
					// Keyed by the lower-cased nick, so "Ana" and "ana" share one cache entry.
					Cache.userProfileCache.put(nick.toLowerCase(), user);
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			if ((result != null) && (result.equals(String.valueOf(0)))) {
				// almacenamos el nick y el password
				PrefsManager.setNick(user != null ? user.getNick() : nick);
				// The nick saved just above prefers the profile's spelling and falls back to the
				// typed text when the profile could not be loaded.
				PrefsManager.setCryptedPassword(cryptedPassword);

				// redirijimos a la pantalla de logeo
				Intent intent = new Intent(LoginActivity.this, SuccessfullyLoggedActivity.class);

				LoginActivity.this.startActivity(intent);
				LoginActivity.this.finish();

			} else {
				try {
					// Example: null becomes "-400" and gets that message. A non-numeric reply such
					// as "error" makes parseInt throw, and the catch shows the -500 message
					// instead.
					result = (result == null) ? "-400" : result;
					ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
					Bundle bundle = new Bundle();
					String extraMessage = CheckUtil.getErrorMessage(LoginActivity.this, Integer.parseInt(result)).toString();
					bundle.putString("extraMessage", extraMessage);
					errorDialogFragment.setArguments(bundle);
					errorDialogFragment.show(getSupportFragmentManager(), "dialog");

				} catch (Exception e) {
					ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
					Bundle bundle = new Bundle();
					String extraMessage = CheckUtil.getErrorMessage(LoginActivity.this, -500).toString();
					bundle.putString("extraMessage", extraMessage);
					errorDialogFragment.setArguments(bundle);
					errorDialogFragment.show(getSupportFragmentManager(), "dialog");
				}

				// The form is restored only on failure; on success the activity finishes.
				layoutNormal();

			}

		}
	}

	private class RecoverTask extends FewAsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			layoutLoading();
		}

		@Override
		protected String doInBackground(String... params) {

			// The nick comes from the sign-in field, which is hidden in recovery mode but keeps
			// any text typed before the switch.
			nick = userName.getText().toString().trim();
			String mail = email.getText().toString().trim();
			String locale = PrefsManager.getCommunityRoom();

			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("email", mail);
			requestParams.put("nick", nick);
			requestParams.put("locale", locale);
			// The checksum hashes nick + email + locale as one string. For example, nick "ana",
			// mail "x" and locale "es" hash "anaxes".
			requestParams.put("MD5", Md5Util.encryptMD5WithSafeWord(nick.concat(mail.concat(locale))));

			String result = null;

			try {
				result = HttpUtils.requestData("users/recover", requestParams, false, LoginActivity.this);

			} catch (Exception e) {
				// A null result leads onPostExecute to the -500 message.
				result = null;
				Crashlytics.logException(e);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if ((result != null) && (result.equals(String.valueOf(0)))) {
					Context context = LoginActivity.this;
					CharSequence text = getText(R.string.global_email_sent);
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();

					// On success the toast is shown and the screen closes, returning to whatever
					// launched it.
					finish();
				} else if (result == null) {
					ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
					Bundle bundle = new Bundle();
					String extraMessage = CheckUtil.getErrorMessage(LoginActivity.this, -500).toString();
					bundle.putString("extraMessage", extraMessage);
					errorDialogFragment.setArguments(bundle);
					errorDialogFragment.show(getSupportFragmentManager(), "dialog");
				} else {
					String extraMessage;
					try {
						// Numeric replies map to their own message; anything unparsable falls back
						// to the -500 message.
						extraMessage = CheckUtil.getErrorMessage(LoginActivity.this, Integer.parseInt(result)).toString();
					} catch (Exception e) {
						extraMessage = CheckUtil.getErrorMessage(LoginActivity.this, -500).toString();
					}
					ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
					Bundle bundle = new Bundle();
					bundle.putString("extraMessage", extraMessage);
					errorDialogFragment.setArguments(bundle);
					errorDialogFragment.show(getSupportFragmentManager(), "dialog");
				}

			} catch (Exception e) {
				Crashlytics.logException(e);
			} finally {
				// Runs on every branch, including after finish(), so the loading icon is always
				// stopped.
				layoutNormal();
			}

		}
	}

}
