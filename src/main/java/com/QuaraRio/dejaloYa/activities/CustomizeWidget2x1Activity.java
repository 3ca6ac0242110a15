/*
 * Configures the 2x1 home-screen widget. The user taps a theme in a grid to preview its background
 * and data colours, then saves. Saving stores the colours through WidgetPrefsManager, asks
 * UpdateWidgetsService to redraw every Widget2x1 instance, and returns RESULT_OK with the widget
 * id to the host. If a non-pro user picks a pro-only theme, saving opens a yes/no popup instead,
 * and onActivityResult sends a positive answer to the pro launcher.
 */
package com.QuaraRio.dejaloYa.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.WidgetPrefsManager;
import com.QuaraRio.dejaloYa.activities.popup.PopupYesNoActivity;
import com.QuaraRio.dejaloYa.activities.popup.WidgetInfoPopupActivity;
import com.QuaraRio.dejaloYa.adapters.WidgetPreviewAdapter;
import com.QuaraRio.dejaloYa.bean.WidgetTheme;
import com.QuaraRio.dejaloYa.services.UpdateWidgetsService;
import com.QuaraRio.dejaloYa.util.GetQuitNowProLauncher;
import com.QuaraRio.dejaloYa.widget.Widget2x1;

import java.util.List;

public class CustomizeWidget2x1Activity extends BaseActivityV2 {

	/**
	 * Request code used to recognise the yes/no popup's answer in onActivityResult.
	 */
	private static final int REQUEST_CODE_GET_PRO = 69;

	/**
	 * Widget being placed, read from the launching intent's extras; it stays INVALID_APPWIDGET_ID
	 * when the extra is absent.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	private AppWidgetManager appWidgetManager;
	private GridView gridView;
	private WidgetPreviewAdapter adapter;
	private List<WidgetTheme> widget2x1List;

	private int backgroundColor;
	private int dataColor;
	private boolean isPro;
	/**
	 * Set on each grid tap and false until the user taps a theme.
	 */
	private boolean selectedWidgetIsOnlyPro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the result to CANCELED.  This will cause the widget host to cancel
		// out of the widget placement if the user presses the back button.
		setResult(RESULT_CANCELED);
		
		setContentView(R.layout.act_customize_widget2x1);
		super.setUpBackArrow();

		isPro = ProUtil.isPro(this);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		appWidgetManager = AppWidgetManager.getInstance(this);

		// If they gave us an intent without the widget id, just bail.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
                
		gridView = (GridView)findViewById(R.id.gridView);

		widget2x1List = WidgetTheme.getAll2x1Themes();

		// Until a theme is tapped, the first theme's colours are the ones previewed and saved.
		backgroundColor = widget2x1List.get(0).getBackgroundColor();
		dataColor = widget2x1List.get(0).getDataColor();
		findViewById(R.id.preview).setBackgroundColor(backgroundColor);

		adapter = new WidgetPreviewAdapter(this, R.layout.single_widget_preview, widget2x1List);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				backgroundColor = widget2x1List.get(position).getBackgroundColor();
				dataColor = widget2x1List.get(position).getDataColor();
				paintPreview(backgroundColor, dataColor);
				selectedWidgetIsOnlyPro = widget2x1List.get(position).isOnlyPro();
			}
		});

		findViewById(R.id.butSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the combination of a non-pro user and a pro-only theme is diverted; pro
				// users and free themes go straight to saving.
				if (!isPro && selectedWidgetIsOnlyPro){
					Intent i = new Intent(CustomizeWidget2x1Activity.this,PopupYesNoActivity.class);
					i.putExtra("message", getString(R.string.get_pro_widgets));
					startActivityForResult(i, REQUEST_CODE_GET_PRO);
				}else {

					// These setters take no widget id, so the colours apply to every 2x1 widget.
					// That is why all Widget2x1 ids are sent to the update service below, not just
					// mAppWidgetId.
					WidgetPrefsManager.setWidget2x1BackgroundColor(getApplicationContext(), backgroundColor);
					WidgetPrefsManager.setWidget2x1DataColor(getApplicationContext(), dataColor);

					ComponentName thisWidget = new ComponentName(getApplicationContext(), Widget2x1.class);
					int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
					Intent intent = new Intent(getApplicationContext().getApplicationContext(), UpdateWidgetsService.class);
					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
					startService(intent);

					// Replaces the RESULT_CANCELED set in onCreate so the host keeps the placed
					// widget.
					Intent resultValue = new Intent();
					resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
					setResult(RESULT_OK, resultValue);

					Intent i = new Intent(getApplicationContext(), WidgetInfoPopupActivity.class);
					startActivity(i);

					finish();
				}
			}
		});

		TextView butBePro = (TextView)findViewById(R.id.butPro);

		// Non-pro users get a visible button that opens the same pro launcher directly, without
		// the popup.
		if (isPro){
			butBePro.setVisibility(View.GONE);
		}else{
			butBePro.setVisibility(View.VISIBLE);
			butBePro.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GetQuitNowProLauncher.launchIntent(CustomizeWidget2x1Activity.this,"CustomizeWidgetActivity");
				}
			});
		}

	}


	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only a positive answer from the popup opens the pro launcher. Any other answer leaves
		// the user on this screen with the chosen theme unchanged.
		if(requestCode == REQUEST_CODE_GET_PRO && resultCode == RESULT_OK){
			GetQuitNowProLauncher.launchIntent(this,"CustomizeWidgetActivity");
		}
	}

	/**
	 * Repaints the in-screen preview: the background goes on the preview view, and the data colour
	 * becomes the text colour of the labels and a colour filter tinting the icons.
	 */
	public void paintPreview(int backgroundColor, int dataColor) {
		findViewById(R.id.preview).setBackgroundColor(backgroundColor);


		((TextView)findViewById(R.id.widget_days)).setTextColor(dataColor);
		((ImageView) findViewById(R.id.widget_ic_time_saved)).setColorFilter(dataColor);
		((ImageView) findViewById(R.id.widget_ic_cigarettes)).setColorFilter(dataColor);



		((ImageView)findViewById(R.id.widget_currency_symbol)).setColorFilter(dataColor);
		((TextView)findViewById(R.id.widget_currency_text)).setTextColor(dataColor);

		((TextView)findViewById(R.id.widget_text_days)).setTextColor(dataColor);
		((TextView)findViewById(R.id.widget_time_saved)).setTextColor(dataColor);
		((TextView)findViewById(R.id.widget_cigarettes)).setTextColor(dataColor);
		((TextView)findViewById(R.id.widget_money_saved)).setTextColor(dataColor);
	}

	@Override
	protected int getSectionColour() {
		return R.color.section_widgets;
	}

	@Override
	protected int getSectionTitle() {
		return R.string.app_name;
	}
}
