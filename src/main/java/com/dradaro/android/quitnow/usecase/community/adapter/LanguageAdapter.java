/*
 * Renders each Language as one list row and highlights the row whose code matches the stored
 * community room with a visible indicator and a tinted background. Rows are recycled through a
 * ViewHolder stored as the view's tag. Each bind rewires the ripple's click listener to the row's
 * current language. After the ripple delay, a tap stores that code as the locale, posts a
 * LanguageSelectedEvent on the default EventBus and records a tracking event. Room names flagged
 * as ending in a number get their last character recolored, and an icon that fails to load falls
 * back to a default drawable.
 */
package com.dradaro.android.quitnow.usecase.community.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Language;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.usecase.community.event.LanguageSelectedEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LanguageAdapter extends ArrayAdapter<Language> {
	private Context applicationContext;
	/**
	 * getView reads rows from this reference by position, so it must stay index-aligned with what
	 * the superclass counts.
	 */
	private List<Language> languages;
	private LayoutInflater inflater;
	/**
	 * The three colors are resolved once here, so binding a row does no resource lookups.
	 */
	private int selectedRowBackgroundColor;
	private int secondaryRoomNumberColor;
	private int whiteColor;

	static class ViewHolder {
		TextView language;
		ImageView icon;
		View indicator;
		View ripple;
	}

	public LanguageAdapter(Context applicationContext, List<Language> objects) {
		super(applicationContext, R.layout.single_language, objects);
		this.languages = objects;
		this.applicationContext = applicationContext;
		inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedRowBackgroundColor = ContextCompat.getColor(applicationContext, R.color.community_language_selected_background);
		secondaryRoomNumberColor = ContextCompat.getColor(applicationContext, R.color.community_language_secondary_roomtext);
		whiteColor = ContextCompat.getColor(applicationContext, android.R.color.white);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;

		// A recycled view without a tag has no holder to reuse, so it is inflated fresh, just like
		// a null one.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = inflater.inflate(R.layout.single_language, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_language);
			holder.language = (TextView) convertView.findViewById(R.id.language_name);
			holder.indicator = convertView.findViewById(R.id.indicator);
			holder.ripple = convertView.findViewById(R.id.ripple);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Language language = languages.get(position);
		// The listener is replaced on every bind because a recycled row may now show a different
		// language; the final local pins this position's language.
		holder.ripple.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RippleDelayedRunner.runDelayed(new Runnable() {
					@Override
					public void run() {
						PrefsManager.setLocale(language.code);
						EventBus.getDefault().post(new LanguageSelectedEvent(language.code));
						new EventTracker().trackRoomLanguageChanged();
					}
				});
			}
		});

		// Both branches set the visibility and the background, because a recycled row could
		// otherwise keep the previous row's highlight.
		if (language.code.equals(PrefsManager.getCommunityRoom())) {
			holder.indicator.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(selectedRowBackgroundColor);
		} else {
			holder.indicator.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(whiteColor);
		}

		if (language.isRoomNameThatEndsWithNumber()) {
			Spannable wordToSpan = new SpannableString(language.name);
			// The span covers only the final character. For a name of length 6 it runs from index
			// 5 to 6, so only that trailing number is recolored.
			wordToSpan.setSpan(new ForegroundColorSpan(secondaryRoomNumberColor), language.name.length() - 1, language.name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.language.setText(wordToSpan);
		} else {
			holder.language.setText(language.name);
		}

		// A failure to load the icon, for example from an id that resolves to nothing, shows the
		// default circle drawable and is logged to Crashlytics instead of breaking the list.
		try {
			holder.icon.setImageDrawable(applicationContext.getResources().getDrawable(language.icon));
		} catch (Exception e) {
			holder.icon.setImageDrawable(applicationContext.getResources().getDrawable(R.drawable.circle_background_language_code));
			Crashlytics.logException(e);
		}
		return convertView;
	}
}
