/*
 * Runs the sign-up screen. As the user types, each of the nick, password and email fields starts a
 * background check, and its result is written under that field in the check_ok or check_fail
 * colour. The button sends all four values to the server. The nick check may call the server, so
 * the activity keeps the newest nick task in lastNickTask and drops replies from older ones.
 * CreateUserTask hides the form while it works, then either saves the credentials and moves on or
 * shows an error dialog, and the email field suggests the device's email-shaped account names.
 */
package com.QuaraRio.dejaloYa.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.dialogfragment.TosDialogFragment;
import com.QuaraRio.dejaloYa.dialogfragment.ValidateEmailDialogFragment;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.util.LoadingIconUtil;
import com.dradaro.android.quitnow.base.dialogfragment.ErrorDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CreateUserActivity extends BaseActivity{

	/**
	 * Container of the input fields; layoutLoading hides it and layoutNormal shows it again around
	 * CreateUserTask's work.
	 */
	View form = null;
	/**
	 * Newest nick check started; CheckNickTask.onPostExecute compares itself against this field so
	 * only the latest keystroke's result reaches the screen.
	 */
	private CheckNickTask lastNickTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create_user);
		form = findViewById(R.id.form);
		final TextView nick = (TextView)findViewById(R.id.nick);
		final TextView password = (TextView) findViewById(R.id.password);
		final TextView email = (TextView) findViewById(R.id.email);
		TextView nickError = (TextView)findViewById(R.id.nick_error);
		TextView passwordError = (TextView)findViewById(R.id.password_error);
		TextView emailError = (TextView)findViewById(R.id.email_error);
		
		//Email autocompletion
		ArrayAdapter<String> mailsAdapter = new ArrayAdapter<String>(this,R.layout.single_nick,retrieveAccounts(this));
		// Suggestions come from retrieveAccounts, so only device account names that match an email
		// pattern are offered.
		AutoCompleteTextView auto = (AutoCompleteTextView)findViewById(R.id.email);
		auto.setAdapter(mailsAdapter);
		
		nick.addTextChangedListener(new TextWatcher(){
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				// One new task per change. Storing it in lastNickTask before it starts means any
				// earlier task still running will discard its own result.
				lastNickTask = new CheckNickTask(CreateUserActivity.this,nickError);
				lastNickTask.executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR, nick.getText().toString());
			}
			@Override public void afterTextChanged(Editable s) {}
		});
		password.addTextChangedListener(new TextWatcher(){
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				new CheckPasswordTask(CreateUserActivity.this,passwordError).executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR, password.getText().toString());
			}
			@Override public void afterTextChanged(Editable s) {}
		});
		email.addTextChangedListener(new TextWatcher(){
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				new CheckEmailTask(CreateUserActivity.this,emailError).executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR, email.getText().toString());
			}
			@Override public void afterTextChanged(Editable s) {}
		});
		
		final View button = findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// The locale is passed as its lower-cased string, e.g. "es_ES" becomes "es_es";
	        	// CreateUserTask then keeps only the first two letters, "es".
	        	new CreateUserTask(CreateUserActivity.this).executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR, 
	        			nick.getText().toString(),password.getText().toString(),email.getText().toString(),
	        			Locale.getDefault().toString().toLowerCase());
	        }
	    });
		
		TextView tv = (TextView) findViewById(R.id.create_user_tos);
		tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				TosDialogFragment tosDialogFragment = new TosDialogFragment();
				tosDialogFragment.show(getSupportFragmentManager(), "dialog");
			}
		});
		
		final CheckBox tosCheck = (CheckBox) findViewById(R.id.tosCheck);
		// The button is enabled exactly while the terms box is ticked, and unticking disables it
		// again.
		tosCheck.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View view) {
				//User denies TOS
				if (!tosCheck.isChecked()){
					button.setEnabled(false);
				}else{
					button.setEnabled(true);
				}
			}
		});
	}
	
	
	/**
	 * Signs the user up on the server and routes by the integer code it returns. nick and
	 * cryptedPassword are kept as fields so onPostExecute can store them after the background
	 * step.
	 */
	class CreateUserTask extends FewAsyncTask<String, Void, Integer>{
		private Activity activity = null;
		String nick;
		String cryptedPassword;
		String email;
		String locale;
		
		public CreateUserTask(Activity activity){
			this.activity = activity;
		}
		
		@Override protected void onPreExecute() {
			super.onPreExecute();
			layoutLoading();
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			nick 			 = params[0];
			// The password is sent only as this hash, and the same hash is what gets saved to
			// preferences on success.
			cryptedPassword  = Md5Util.encryptMD5WithSafeWord(params[1]);
			email 			 = params[2];
			locale 			 = params[3];
			Integer errorKey;
            //Take only first two letters
            locale = locale.substring(0,2);
			
			Map <String, String> urlParams = new HashMap <String, String>();
			
			urlParams.put("nick", nick);
			urlParams.put("password", cryptedPassword);
			urlParams.put("email",email);
			urlParams.put("locale",locale);
			// Check value: a hash over email, nick, hashed password and locale concatenated in
			// that order, made by the same helper as the password hash.
			urlParams.put("MD5",Md5Util.encryptMD5WithSafeWord(email+nick+cryptedPassword+locale));
			urlParams.put("os", "a");
			
			
			try {
				String data = HttpUtils.requestData("users/create", urlParams, false, CreateUserActivity.this);
				// The server reply is parsed as a bare integer; a failed request and a non-numeric
				// reply both land in the catch and become -500.
				errorKey = new Integer(data);
				
			} catch (Exception e) {
				errorKey = -500;
			}
			return errorKey;
		}//Ends doInBackground
		
		@Override protected void onPostExecute(Integer errorKey){
			layoutNormal();
			// Codes 0 and 1 both store the nick and hashed password. 0 then shows the email
			// validation dialog, while 1 starts SuccessfullyLoggedActivity. Any other code,
			// including -500, is turned into a message by CheckUtil and shown in an error dialog.
			if (errorKey.equals(0) || errorKey.equals(1)){
				PrefsManager.setNick(nick);
				PrefsManager.setCryptedPassword(cryptedPassword);
				if (errorKey.equals(0)){
					ValidateEmailDialogFragment validateEmailDialogFragment = new ValidateEmailDialogFragment();
					validateEmailDialogFragment.show(getSupportFragmentManager(), "dialog");
				}else if(errorKey.equals(1)){
					activity.startActivity(new Intent(activity,SuccessfullyLoggedActivity.class));
				}
			}else{
				ErrorDialogFragment.launch(CreateUserActivity.this, CheckUtil.getErrorMessage(activity, errorKey));
			}
		}//Ends onPostExecute
	}
	
	/**
	 * Local email format check. A result of 0 prints the OK text in check_ok colour; any other
	 * code prints CheckUtil's message for that code in check_fail colour.
	 */
	class CheckEmailTask extends FewAsyncTask<String, Void, Integer> {
		Context context = null;
		TextView emailError = null;
		
		public CheckEmailTask(Context context,TextView emailError){
			this.context = context;
			this.emailError = emailError;
		}
		
		@Override 
		protected Integer doInBackground(String... params) {
			String email = params[0];
			return CheckUtil.checkEmail(email);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if (result.equals(0)){
				emailError.setText(context.getText(R.string.global_check_ok));
				emailError.setTextColor(context.getResources().getColor(R.color.check_ok));
			}else{		
				emailError.setText(CheckUtil.getErrorMessage(context, result));
				emailError.setTextColor(context.getResources().getColor(R.color.check_fail));
			}
		}
	}
	
	/**
	 * Same flow as CheckEmailTask, applied to the password through CheckUtil.checkPassword.
	 */
	class CheckPasswordTask extends FewAsyncTask<String, Void, Integer> {
		Context context = null;
		TextView passwordError = null;
		
		public CheckPasswordTask(Context context,TextView passwordError){
			this.context = context;
			this.passwordError = passwordError;
		}
		
		@Override 
		protected Integer doInBackground(String... params) {
			String password = params[0];
			return CheckUtil.checkPassword(password);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if (result.equals(0)){
				passwordError.setText(context.getText(R.string.global_check_ok));
				passwordError.setTextColor(context.getResources().getColor(R.color.check_ok));
			}else{		
				passwordError.setText(CheckUtil.getErrorMessage(context, result));
				passwordError.setTextColor(context.getResources().getColor(R.color.check_fail));
			}
		}
	}
	
/**
 * Checks the nick in two stages. CheckUtil.checkNick runs locally, and the server is asked via
 * users/checkNick only when that returns 0, so a nick rejected locally never causes a request.
 */
class CheckNickTask extends FewAsyncTask<String, Void, Integer> {
	Context context = null;
	TextView nickError = null;
	
	public CheckNickTask(Context context,TextView nickError){
		this.context = context;
		this.nickError = nickError;
	}
	
	@Override 
	protected Integer doInBackground(String... params) {
		String nick = params[0];
		
		Integer errorKey = CheckUtil.checkNick(nick);
		
		if (!errorKey.equals(0)){
			return errorKey;
		}else{	
			try {
				String data = HttpUtils.requestData("users/checkNick", "nick", nick, true, CreateUserActivity.this);
				// A non-numeric reply or a failed request both become -500 in the catch.
				errorKey = new Integer(data);
				
			} catch (Exception e) {
				errorKey = -500;
			}
		}
		return errorKey;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		// Result of a superseded task, e.g. the check for "ab" finishing after "abc" was typed;
		// showing it would overwrite the newer result.
		if (this != lastNickTask){
			return;
		}
		if (result.equals(0)){
			nickError.setText(context.getText(R.string.global_check_ok));
			nickError.setTextColor(context.getResources().getColor(R.color.check_ok));
		}else{		
			nickError.setText(CheckUtil.getErrorMessage(context, result));
			nickError.setTextColor(context.getResources().getColor(R.color.check_fail));
		}
	}
}
	
	/**
	 * Collects the names of device accounts that look like email addresses, keeping first-seen
	 * order and skipping duplicates. For example, one address registered under two account types
	 * appears once.
	 */
	private List<String> retrieveAccounts(Context c) {
	    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		AccountManager accountManager = AccountManager.get(c);
		Account[] accounts = accountManager.getAccounts();
		List<String>emailAccounts = new ArrayList<String>();
		
		for(Account account : accounts){
			if(emailPattern.matcher(account.name).matches() && !emailAccounts.contains(account.name)){
				emailAccounts.add(account.name);
			}
	    }
		return emailAccounts;
	}
	
	private void layoutNormal(){
		form.setVisibility(View.VISIBLE);
		LoadingIconUtil.stopLoading(this);
	}
	
	private void layoutLoading(){
		form.setVisibility(View.GONE);
		LoadingIconUtil.startLoading(this);
	}
	
}
