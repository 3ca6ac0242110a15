/*
 * Configures the colours of a home-screen app widget whose size is chosen by the subclass through
 * getWidgetSize. onCreate uses that size to pick the layout, the provider class and the theme
 * list, then shows the themes in a grid with a live preview. Save stores the chosen background and
 * data colours per size in WidgetPrefsManager, asks UpdateWidgetsService to redraw every widget of
 * that provider, and returns RESULT_OK with the widget id. If a user who is not pro picks a
 * pro-only theme, Save opens a yes/no popup instead, and a positive answer opens the pro store
 * page in onActivityResult.
 */
package com.dradaro.android.quitnow.usecase.widget.configuration;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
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
import com.QuaraRio.dejaloYa.activities.BaseActivityV2;
import com.QuaraRio.dejaloYa.activities.popup.PopupYesNoActivity;
import com.QuaraRio.dejaloYa.activities.popup.WidgetInfoPopupActivity;
import com.QuaraRio.dejaloYa.adapters.WidgetPreviewAdapter;
import com.QuaraRio.dejaloYa.bean.WidgetTheme;
import com.QuaraRio.dejaloYa.util.GooglePlayLauncher;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget2x1;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget3x1;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget4x1;
import com.dradaro.android.quitnow.usecase.widget.task.UpdateWidgetsService;

import java.util.List;

/**
 * An abstract {@link android.app.Activity} to customize the colours of a widget. Subclasses contain the logic
 * for different widget sizes.
 */
public abstract class BaseCustomizeWidgetActivity extends BaseActivityV2 {

    /**
     * Links the yes/no popup started from Save to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_GET_PRO = 69;

    /**
     * Size codes that getWidgetSize returns; they are compared with == in setUpWidgetBySize and
     * saveBackgroundAndDataColor.
     */
    public static final int WIDGET_2X1 = 21;
    public static final int WIDGET_3X1 = 31;
    public static final int WIDGET_4X1 = 41;

    private int layout;
    private Class<?> widgetProvider;
    private List<WidgetTheme> widgetThemes;
    private GridView gridView;
    private Context context;
    /**
     * Read once in onCreate, so buying pro while this screen is open takes effect only when the
     * activity is created again.
     */
    private boolean isPro;
    private WidgetPreviewAdapter adapter;
    /**
     * backgroundColor and dataColor start from theme 0, change on each grid tap, and are the
     * values Save stores.
     */
    private int backgroundColor;
    private int dataColor;
    /**
     * Stays false until a grid item is tapped, so saving without a tap stores theme 0's colours
     * with no pro check at all.
     */
    private boolean selectedWidgetIsOnlyPro;
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private AppWidgetManager appWidgetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancel is set as the default result first, so backing out, or the early finish below,
        // reports a cancelled configuration to the widget host.
        setResult(RESULT_CANCELED);

        // Must run before setContentView, because it sets this.layout and also the theme list used
        // below.
        setUpWidgetBySize();

        setContentView(this.layout);
        super.setUpBackArrow();
        context = this;
        isPro = ProUtil.isPro(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        appWidgetManager = AppWidgetManager.getInstance(this);
        // finish() does not end onCreate, so the rest of this method still runs even for an
        // invalid widget id.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        gridView = (GridView) findViewById(R.id.gridView);

        // Assumes the theme list for this size holds at least one entry.
        backgroundColor = widgetThemes.get(0).getBackgroundColor();
        dataColor = widgetThemes.get(0).getDataColor();

        // Only the background is painted at start; the data colours keep the layout's own values
        // until the first grid tap calls paintPreview.
        findViewById(R.id.preview).setBackgroundColor(backgroundColor);
        adapter = new WidgetPreviewAdapter(this, R.layout.single_widget_preview, widgetThemes);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same widgetThemes list that backs the grid adapter, so the
                // tapped cell and the stored colours match.
                backgroundColor = widgetThemes.get(position).getBackgroundColor();
                dataColor = widgetThemes.get(position).getDataColor();
                paintPreview(backgroundColor, dataColor);
                selectedWidgetIsOnlyPro = widgetThemes.get(position).isOnlyPro();
            }
        });

        findViewById(R.id.butSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saving is blocked only for the combination of a user who is not pro and a
                // pro-only theme; pro users can save any theme.
                if (!isPro && selectedWidgetIsOnlyPro) {
                    Intent i = new Intent(context, PopupYesNoActivity.class);
                    i.putExtra("message", getString(R.string.get_pro_widgets));
                    startActivityForResult(i, REQUEST_CODE_GET_PRO);
                } else {
                    saveBackgroundAndDataColor(backgroundColor, dataColor);
                    // It is the responsibility of the configuration activity to update the app widget
                    ComponentName thisWidget = new ComponentName(getApplicationContext(), widgetProvider);
                    // Colours are stored per size, not per widget id, so every placed widget of
                    // this provider is refreshed, not only mAppWidgetId.
                    int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
                    Intent updateIntent = new Intent(getApplicationContext(), UpdateWidgetsService.class);
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                    startService(updateIntent);

                    // Make sure we pass back the original appWidgetId
                    Intent resultValue = new Intent();
                    // The host needs the same widget id back with RESULT_OK to accept the
                    // configured widget.
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                    setResult(RESULT_OK, resultValue);

                    // Show info popup and finish
                    startActivity(new Intent(getApplicationContext(), WidgetInfoPopupActivity.class));

                    // finish() follows startActivity, so the info popup is what the user sees
                    // after this screen closes.
                    finish();
                }
            }
        });

        final TextView butBePro = (TextView) findViewById(R.id.butPro);
        // The upgrade button is shown and wired only for users who are not pro.
        if (isPro) {
            butBePro.setVisibility(View.GONE);
        } else {
            butBePro.setVisibility(View.VISIBLE);
            butBePro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.trackBeProFromWidgetConfiguration();
                    GooglePlayLauncher.launchQuitNowProIntent(context, "CustomizeWidgetActivity");
                }
            });

        }
    }

    /**
     * Writes the pair of colours to the preference keys for this size; a size code outside the
     * three known ones saves nothing.
     */
    private void saveBackgroundAndDataColor(int backgroundColor, int dataColor) {
        if (getWidgetSize() == WIDGET_2X1) {
            WidgetPrefsManager.setWidget2x1BackgroundColor(getApplicationContext(), backgroundColor);
            WidgetPrefsManager.setWidget2x1DataColor(getApplicationContext(), dataColor);
        } else if (getWidgetSize() == WIDGET_3X1) {
            WidgetPrefsManager.setWidget3x1BackgroundColor(getApplicationContext(), backgroundColor);
            WidgetPrefsManager.setWidget3x1DataColor(getApplicationContext(), dataColor);
        } else if (getWidgetSize() == WIDGET_4X1) {
            WidgetPrefsManager.setWidget4x1BackgroundColor(getApplicationContext(), backgroundColor);
            WidgetPrefsManager.setWidget4x1DataColor(getApplicationContext(), dataColor);
        }
    }

    /**
     * Only a positive answer from the get-pro popup opens the store. Any other result leaves the
     * screen open with nothing saved, so the user can pick another theme.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GET_PRO && resultCode == RESULT_OK) {
            tracker.trackBeProFromWidgetConfiguration();
            GooglePlayLauncher.launchQuitNowProIntent(context, "CustomizeWidgetActivity");
        }
    }

    /**
     * Sets layout, provider and widgetThemes for the three known sizes; any other size leaves them unset.
     */
    private void setUpWidgetBySize() {
        if (getWidgetSize() == WIDGET_2X1) {
            this.layout = R.layout.act_customize_widget2x1;
            this.widgetProvider = Widget2x1.class;
            this.widgetThemes = WidgetTheme.getAll2x1Themes();
        } else if (getWidgetSize() == WIDGET_3X1) {
            this.layout = R.layout.act_customize_widget3x1;
            this.widgetProvider = Widget3x1.class;
            this.widgetThemes = WidgetTheme.getAll3x1Themes();
        } else if (getWidgetSize() == WIDGET_4X1) {
            this.layout = R.layout.act_customize_widget4x1;
            this.widgetProvider = Widget4x1.class;
            this.widgetThemes = WidgetTheme.getAll4x1Themes();
        }
    }

    /**
     * Applies the background to the preview and tints every text and icon with the data colour.
     * Each size's layout must contain all of these ids, or a lookup returns null and the call on
     * it fails.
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

    /**
     * Read in onCreate before the content view exists, so it must return a fixed size code that
     * does not depend on state set later.
     */
    public abstract int getWidgetSize();

    @Override
    protected int getSectionColour() {
        return R.color.section_widgets;
    }

    @Override
    protected int getSectionTitle() {
        return R.string.app_name;
    }

}
