/*
 * Lists Idioma entries as rows that show each name; tapping a row switches the app language and
 * closes the hosting activity. The click sets MessagesActivity.reload, empties its shared message
 * list, stores the code as locale and resets the last read message id to 0, so messages are
 * fetched afresh for the new language.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.MessagesActivity;
import com.QuaraRio.dejaloYa.bean.Idioma;

import java.util.List;

public class LanguageAdapter extends ArrayAdapter<Idioma> {

	private List<Idioma> idiomes;
	private LayoutInflater mInflater;
	private Activity activity;

	public LanguageAdapter(Activity context, List<Idioma> idiomes) {
		super(context, R.layout.single_language, idiomes);
		this.idiomes = idiomes;
		this.activity = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled view without a ViewHolder tag is inflated anew, so the cast below only meets
		// views this adapter set up.
		if ((convertView == null) || (convertView.getTag() == null)) {

			convertView = mInflater.inflate(R.layout.single_language,null);
			holder = new ViewHolder();
			holder.language = (TextView) convertView.findViewById(R.id.language_name);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		final Idioma idioma = idiomes.get(position);
		holder.language.setText(idioma.name);	

		// The listener is replaced on every bind so a reused row acts on its current Idioma.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				MessagesActivity.reload = true;
				if(MessagesActivity.messages!=null){
					MessagesActivity.messages.clear();
				}

				PrefsManager.setLocale(idioma.code);
				PrefsManager.setLastReadMessageId(activity.getApplicationContext(), 0);

				activity.finish();

			}
		});

		return convertView;

	}

	static class ViewHolder {
		TextView language;
	}
}
