/*
 * Lets the user pick a colour theme for the 3x1 home-screen widget from a grid of previews,
 * repaints a live preview on each tap, and saves the choice. onCreate reads the widget id from the
 * launching intent, loads the theme list, and wires the grid, the save button and the upgrade
 * button. The tap listener and the save listener share the backgroundColor, dataColor and
 * selectedWidgetIsOnlyPro fields. On save, a non-pro user who picked a pro-only theme is sent
 * through a yes/no popup whose reply arrives in onActivityResult; otherwise the colours go to
 * preferences, UpdateWidgetsService redraws every 3x1 widget, and the host gets RESULT_OK.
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
import com.QuaraRio.dejaloYa.widget.Widget3x1;

import java.util.List;

/**
 * Activity for customizing the 3x1 widget
 */
public class CustomizeWidget3x1Activity extends BaseActivityV2 {
    private GridView gridView;
    private WidgetPreviewAdapter adapter;
    /**
     * Widget id taken from the host's configuration intent and echoed back in the result so the
     * host knows which widget was configured.
     */
    int mAppWidgetId = 0;
    private AppWidgetManager appWidgetManager;
    private boolean isPro;
    private static final int REQUEST_CODE_GET_PRO = 69;
    /**
     * Stays false until a grid tile is tapped, so the pro check in the save listener applies only
     * to a theme the user actually picked.
     */
    private boolean selectedWidgetIsOnlyPro;

    private List<WidgetTheme> widget3x1List;
    /**
     * Colours of the currently selected theme. They start as the first theme's colours and are the
     * values the save button stores.
     */
    private int backgroundColor;
    private int dataColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving by back, or by any path other than save, reports cancellation
        // to the widget host, which then does not keep the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.act_customize_widget3x1);
        super.setUpBackArrow();
        isPro = ProUtil.isPro(CustomizeWidget3x1Activity.this);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Without extras the field keeps 0, which equals INVALID_APPWIDGET_ID, so both the
            // missing-extras and missing-key cases reach the check below.
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        appWidgetManager = AppWidgetManager.getInstance(this);

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        gridView = (GridView) findViewById(R.id.gridView);
        widget3x1List = WidgetTheme.getAll3x1Themes();  //Get theme options
        // The first theme is preselected: its colours fill the fields and its background paints
        // the preview before any tap. This reads element 0, so the theme list must not be empty.
        backgroundColor = widget3x1List.get(0).getBackgroundColor();
        dataColor = widget3x1List.get(0).getDataColor();
        findViewById(R.id.preview).setBackgroundColor(backgroundColor);

        adapter = new WidgetPreviewAdapter(this, R.layout.single_widget_preview, widget3x1List);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                backgroundColor = widget3x1List.get(position).getBackgroundColor();
                dataColor = widget3x1List.get(position).getDataColor();
                // Only the on-screen preview changes here; nothing is stored until save.
                paintPreview(backgroundColor, dataColor);

                selectedWidgetIsOnlyPro = widget3x1List.get(position).isOnlyPro();
            }
        });

        findViewById(R.id.butSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a non-pro user with a pro-only theme, ask through a popup instead of saving;
                // the activity stays open and onActivityResult handles the reply.
                if (!isPro && selectedWidgetIsOnlyPro) {
                    Intent i = new Intent(CustomizeWidget3x1Activity.this, PopupYesNoActivity.class);
                    i.putExtra("message", getString(R.string.get_pro_widgets));
                    startActivityForResult(i, REQUEST_CODE_GET_PRO);
                } else {
                    // Colours are stored for the 3x1 size as a whole, not per widget id, so the
                    // update below targets every 3x1 instance.
                    WidgetPrefsManager.setWidget3x1BackgroundColor(getApplicationContext(), backgroundColor);
                    WidgetPrefsManager.setWidget3x1DataColor(getApplicationContext(), dataColor);

                    // Push widget update to surface
                    ComponentName thisWidget = new ComponentName(getApplicationContext(), Widget3x1.class);
                    // Collects the ids of every placed Widget3x1, including the one being
                    // configured, so the service redraws all of them with the new colours.
                    int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
                    Intent _intent = new Intent(getApplicationContext(), UpdateWidgetsService.class);
                    _intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                    startService(_intent);

                    // Make sure we pass back the original appWidgetId
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                    // Must come before finish() so the host receives RESULT_OK with the same id it
                    // sent.
                    setResult(RESULT_OK, resultValue);

                    startActivity(new Intent(getApplicationContext(), WidgetInfoPopupActivity.class));
                    finish();
                }
            }
        });

        //Set up be pro button
        TextView butBePro = (TextView) findViewById(R.id.butPro);
        // Pro users get no upgrade button; others get one that opens the pro launcher directly,
        // without the popup.
        if (isPro) {
            butBePro.setVisibility(View.GONE);
        } else {
            butBePro.setVisibility(View.VISIBLE);
            butBePro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GetQuitNowProLauncher.launchIntent(CustomizeWidget3x1Activity.this, "CustomizeWidgetActivity");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the pro popup opens the pro launcher; any other reply leaves
        // the screen as it was so another theme can be chosen.
        if (requestCode == REQUEST_CODE_GET_PRO && resultCode == RESULT_OK) {
            GetQuitNowProLauncher.launchIntent(CustomizeWidget3x1Activity.this, "CustomizeWidgetActivity");
        }
    }

    /**
     * Applies the data colour to every text and icon view of the preview and the background colour
     * to its container. The parameters shadow the fields of the same names.
     */
    public void paintPreview(int backgroundColor, int dataColor) {
        findViewById(R.id.preview).setBackgroundColor(backgroundColor);
        ((TextView) findViewById(R.id.widget_days)).setTextColor(dataColor);
        ((ImageView) findViewById(R.id.widget_ic_time_saved)).setColorFilter(dataColor);
        ((ImageView) findViewById(R.id.widget_ic_cigarettes)).setColorFilter(dataColor);
        ((ImageView) findViewById(R.id.widget_currency_symbol)).setColorFilter(dataColor);
        ((TextView) findViewById(R.id.widget_currency_text)).setTextColor(dataColor);
        ((TextView) findViewById(R.id.widget_text_days)).setTextColor(dataColor);
        ((TextView) findViewById(R.id.widget_time_saved)).setTextColor(dataColor);
        ((TextView) findViewById(R.id.widget_cigarettes)).setTextColor(dataColor);
        ((TextView) findViewById(R.id.widget_money_saved)).setTextColor(dataColor);
    }

    @Override
    protected int getSectionColour() {
        // Section colour and title resource ids supplied to the base activity.
        return R.color.section_widgets;
    }

    @Override
    protected int getSectionTitle() {
        return R.string.app_name;
    }
}
