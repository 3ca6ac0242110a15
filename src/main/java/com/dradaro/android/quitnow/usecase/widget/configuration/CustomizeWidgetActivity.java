/*
 * Configuration screen for a home-screen widget: the user picks a theme or single colors and sees
 * a live preview. Each control writes its choice straight into WidgetPrefsManager and then calls
 * updatePreview, which reads the colors back from those preferences, so the stored preferences are
 * the only state shared between the handlers and the preview. Spinner themes past the first entry
 * and all color pickers work only when ProUtil reports a pro user; otherwise an alert crouton is
 * shown. Only the save button reports RESULT_OK with the widget id; any other way out leaves the
 * RESULT_CANCELED set at the start.
 */
package com.dradaro.android.quitnow.usecase.widget.configuration;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.WidgetPrefsManager;
import com.QuaraRio.dejaloYa.activities.BaseActivityV2;
import com.QuaraRio.dejaloYa.activities.popup.WidgetInfoPopupActivity;
import com.QuaraRio.dejaloYa.util.FWCrouton;
import com.QuaraRio.dejaloYa.util.GooglePlayLauncher;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class CustomizeWidgetActivity extends BaseActivityV2 {

	private Context context;
	private Spinner spinner;
	private CheckBox cbTopBarBackground;
	private CheckBox cbBodyBackground;
	private View topBarBackgroundPreview, topBarTextColorPreview;
	private View bodyBackgroundPreview, bodyTextColorPreview;
	private TextView widgetDays, widgetCigs, widgetMoney;
	private RelativeLayout widgetBody;
	
	/**
	 * Read once in onCreate; every handler below checks this cached value, not ProUtil again.
	 */
	private Boolean isPro;
	private View butBePro;
	private View butSave;
	private ImageView back;
	/**
	 * Stays invalid when the launching intent has no extras or no widget id, which makes onCreate
	 * finish the screen.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * Last spinner position whose theme was applied; starting at 0 lets the first selection
	 * callback for position 0 pass without touching the preferences.
	 */
	private int spinnerPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that the back button or the early finish below tells the widget host the
		// widget was not configured.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.act_customize_widget);
		super.setUpBackArrow();
		
		context = this;
		// context must be assigned before setUpViews, which reads the transparency flags with it,
		// and setUpViews must run before updatePreview and the listeners, which use the view
		// fields it fills.
		setUpViews();
		updatePreview();
		isPro = ProUtil.isPro(this);
		if (isPro) {
			butBePro.setVisibility(View.GONE);
		} else {
			butBePro.setVisibility(View.VISIBLE);
			butBePro.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// tracker comes from BaseActivityV2; the click is logged before the store page
					// is opened.
					tracker.trackBeProFromWidgetConfiguration();
					GooglePlayLauncher.launchQuitNowProIntent(CustomizeWidgetActivity.this, "CustomizeWidgetActivity");
				}
			});
		}

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// finish does not end onCreate; the listener setup below still runs before the
			// activity closes.
			finish();
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// The spinner reports its starting position once laid out; only a change applies a theme.
				if (position == spinnerPosition) {
					return;
				}
				// Example for a non-pro user choosing position 2: spinnerPosition becomes 2, the
				// message shows, and setSelection(0) calls back with 0; 0 differs from 2, so the
				// default theme is applied and spinnerPosition returns to 0.
				spinnerPosition = position;
				// Position 0 is the default theme, 1 black, 2 white, 3 dark; any other position
				// changes nothing but still refreshes the preview.
				switch (position) {
				case 0:
					WidgetPrefsManager.applyWidgetDefaultTheme(context);
					break;
				case 1:
					if (isPro) {
						WidgetPrefsManager.applyWidgetBlackTheme(context);
					}else{
						showOnlyProMessage(context);
						spinner.setSelection(0);
					}
					break;
				case 2:
					if (isPro) {
						WidgetPrefsManager.applyWidgetWhiteTheme(context);
					}else{
						showOnlyProMessage(context);
						spinner.setSelection(0);
					}
					break;
				case 3:
					if (isPro) {
						WidgetPrefsManager.applyWidgetDarkTheme(context);
					}else{
						showOnlyProMessage(context);
						spinner.setSelection(0);
					}
					break;
				}
				// Runs on every path, so the preview matches whatever theme the preferences now
				// hold.
				updatePreview();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		butSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The widget host expects the widget id in the result extras of a configuration
				// activity.
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
				setResult(RESULT_OK, resultValue);
				// The info popup is started before this screen finishes, so it appears after the
				// configuration closes.
				startActivity(new Intent(getApplicationContext(), WidgetInfoPopupActivity.class));
				finish();
			}
		});

		topBarBackgroundPreview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isPro){
					OnAmbilWarnaListener listener = new OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {
							// color is the color selected by the user.
							WidgetPrefsManager.setTopBarBackground(context, color);
							updatePreview();
						}

						public void onCancel(AmbilWarnaDialog dialog) {
							// cancel was selected by the user
						}
					};
					// The picker opens on the color now stored, so cancelling leaves that color as
					// it was.
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, WidgetPrefsManager.getTopBarBackground(context), listener);
					dialog.show();
				}else{
					showOnlyProMessage(context);
				}
			}
		});
		topBarTextColorPreview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isPro){
					OnAmbilWarnaListener listener = new OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {
							// color is the color selected by the user.
							WidgetPrefsManager.setTopBarText(context, color);
							updatePreview();
						}

						public void onCancel(AmbilWarnaDialog dialog) {
							// cancel was selected by the user
						}
					};
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, WidgetPrefsManager.getTopBarText(context), listener);
					dialog.show();
				}else{
					showOnlyProMessage(context);
				}
			}
		});

		// Attached only after setUpViews has restored the checked state, so that restore does not
		// write back to the preferences. The transparency checkboxes are not limited to pro users.
		cbTopBarBackground.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				WidgetPrefsManager.setTopBarBackgroundTransparent(context,
						isChecked);
				updatePreview();
			}
		});

		bodyBackgroundPreview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isPro){
					OnAmbilWarnaListener listener = new OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {
							// color is the color selected by the user.
							WidgetPrefsManager.setBodyBackground(context, color);
							updatePreview();
						}

						public void onCancel(AmbilWarnaDialog dialog) {
							// cancel was selected by the user
						}

					};
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, WidgetPrefsManager.getBodyBackground(context), listener);
					dialog.show();
				}else{
					showOnlyProMessage(context);
				}
			}
		});
		bodyTextColorPreview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isPro){
					OnAmbilWarnaListener listener = new OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {
							// color is the color selected by the user.
							WidgetPrefsManager.setBodyText(context, color);
							updatePreview();
						}

						public void onCancel(AmbilWarnaDialog dialog) {
							// cancel was selected by the user
						}

					};
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, WidgetPrefsManager.getBodyText(context), listener);
					dialog.show();
				}else{
					showOnlyProMessage(context);
				}
			}
		});

		cbBodyBackground.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				WidgetPrefsManager.setBodyBackgroundTransparent(context, isChecked);
				updatePreview();
			}
		});
	}

	/**
	 * Looks up every view the handlers and preview use and sets both checkboxes from the stored
	 * transparency flags.
	 */
	private void setUpViews() {
		butBePro = findViewById(R.id.butPro);
		butSave = findViewById(R.id.butSave);
		topBarBackgroundPreview = findViewById(R.id.topBarBackgroundColorPreview);
		topBarTextColorPreview = findViewById(R.id.topBarTextColorPreview);
		bodyBackgroundPreview = findViewById(R.id.bodyBackgroundColorPreview);
		bodyTextColorPreview = findViewById(R.id.bodyTextColorPreview);

		widgetDays = (TextView) findViewById(R.id.widgetTextViewDias);
		widgetCigs = (TextView) findViewById(R.id.widgetTextViewCigarros);
		widgetMoney = (TextView) findViewById(R.id.widgetTextViewDinero);
		widgetBody = (RelativeLayout) findViewById(R.id.container);

		spinner = (Spinner)findViewById(R.id.spinner);

		cbTopBarBackground = (CheckBox) findViewById(R.id.topBarTransparent);
		cbTopBarBackground.setChecked(WidgetPrefsManager.isTopBarBackgroundTransparent(context));

		cbBodyBackground = (CheckBox) findViewById(R.id.bodyTransparent);
		cbBodyBackground.setChecked(WidgetPrefsManager.isBodyBarBackgroundTransparent(context));
	}

	/**
	 * Reads the four stored colors and applies each to two places: the mock widget and the
	 * matching color swatch. The top-bar background goes on widgetDays, the body background on the
	 * container, and the cigarettes and money texts share the body text color.
	 */
	private void updatePreview() {
		widgetDays.setBackgroundColor(WidgetPrefsManager.getTopBarBackground(context));
		widgetBody.setBackgroundColor(WidgetPrefsManager.getBodyBackground(context));
		widgetDays.setTextColor(WidgetPrefsManager.getTopBarText(context));
		widgetCigs.setTextColor(WidgetPrefsManager.getBodyText(context));
		widgetMoney.setTextColor(WidgetPrefsManager.getBodyText(context));

		topBarBackgroundPreview.setBackgroundColor(WidgetPrefsManager.getTopBarBackground(context));
		topBarTextColorPreview.setBackgroundColor(WidgetPrefsManager.getTopBarText(context));
		bodyBackgroundPreview.setBackgroundColor(WidgetPrefsManager.getBodyBackground(context));
		bodyTextColorPreview.setBackgroundColor(WidgetPrefsManager.getBodyText(context));
	}

	/**
	 * Shows the only-pro string as an alert crouton on this activity.
	 */
	private void showOnlyProMessage(Context context){
		FWCrouton.showAlertCrouton(this, getResources().getString(R.string.preferences_only_pro_version));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears croutons still queued so they are not shown after this activity is gone.
		Crouton.cancelAllCroutons();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Resource id handed to BaseActivityV2 through this hook for the widget section color.
	 */
	@Override
	protected int getSectionColour() {
		return R.color.section_widgets;
	}

	/**
	 * Resource id handed to BaseActivityV2 through this hook as the section title.
	 */
	@Override
	protected int getSectionTitle() {
		return R.string.app_name;
	}
}
