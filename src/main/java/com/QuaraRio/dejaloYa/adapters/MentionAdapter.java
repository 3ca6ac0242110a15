/*
 * Renders chat mentions, each row showing the sender's nick, avatar, relative age, message text
 * and chat-room language. getView fills a recycled ViewHolder and calls pintarData for the age
 * label. It then bolds up to 12 @user tokens returned by TwitterUtil.getTwitterUsers and gives the
 * token that matches the stored nick the mention color. Click handlers on the reply, avatar, nick
 * and room views open the chat or profile screens, setting the stored locale first when a room is
 * involved. Many working values are static fields, so all instances share them and each getView
 * call overwrites them.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.TwitterUtil;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.activities.MessagesActivity;
import com.QuaraRio.dejaloYa.activities.UserProfileActivity;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.usecase.community.bean.Mention;
import com.QuaraRio.dejaloYa.util.UniversalImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MentionAdapter extends ArrayAdapter<Mention> {

	private List<Mention> mentions;
	private LayoutInflater mInflater;
	private static int avatarSize = -1;
	private Context context;
	private static Drawable transparent = null;
	private static short voltes;
	private static int start;
	private static int size;
	private String text;
	/**
	 * Output list for getTwitterUsers, kept as a field and reused for every row.
	 */
	private List<String> list = new ArrayList<String>();

	/**
	 * Rebuilt for every row that has user tokens, so it holds the text of the last such row
	 * rendered.
	 */
	public static SpannableStringBuilder spannedText = null;

	/**
	 * Day, hour, minute and second parts from Utils.secondsToTime, read in that order by
	 * pintarData.
	 */
	private static int[] timeAgo;
	private static int days;
	private static int minutes;
	private static int hours;
	private static int seconds;
	private static String avatar;
	private static String userName = null;
	private static int mentionColor = -1;

	private Resources res = null;
	private File cachedAvatar = null;

	static class ViewHolder {
		TextView message;
		TextView nick;
		TextView date;
		TextView reply;
		ImageView avatar;
		Mention mention;
		View userAvatarButton;
		TextView chatRoom;
		ChatRoomListener chatRoomListener;
	}

	/**
	 * Stores the room locale and reopens the messages screen, clearing activities above it on the
	 * back stack.
	 */
	private class ChatRoomListener implements OnClickListener {
		private String room = null;

		public ChatRoomListener() {
			super();
		}

		public void onClick(View v) {
			PrefsManager.setLocale(room);
			Intent i = new Intent(context, MessagesActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		}

		public void setRoom(String room) {
			this.room = room;
		}
	}

	/**
	 * The nick and mention color are read once here into static fields, so a later nick change is
	 * only seen when a new adapter is built.
	 */
	public MentionAdapter(Context context, int resource, List<Mention> mentions) {
		super(context, resource, mentions);
		this.context = context;
		this.mentions = mentions;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		transparent = context.getResources().getDrawable(android.R.color.transparent);
		avatarSize = Float.valueOf(context.getResources().getDimension(R.dimen.avatarSmall)).intValue();

		userName = PrefsManager.getNick(context);
		mentionColor = context.getResources().getColor(R.color.message_mention);

		res = context.getResources();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.single_mention, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.userAvatar);
			holder.message = (TextView) convertView.findViewById(R.id.singlemessage_text);
			holder.nick = (TextView) convertView.findViewById(R.id.userNick);
			holder.reply = (TextView) convertView.findViewById(R.id.singlemessage_reply);
			holder.chatRoom = (TextView) convertView.findViewById(R.id.singlemessage_room);
			holder.userAvatarButton = (View) convertView.findViewById(R.id.userAvatarButton);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Mention mention = mentions.get(position);
		holder.mention = mention;

		pintarData(holder);

		holder.nick.setText(mention.getNick());
		text = mention.getMessage();

		// Fills list with the @user tokens found in the message; an empty result leaves the text
		// unstyled.
		TwitterUtil.getTwitterUsers(text, list);

		if (!list.isEmpty()) {
			spannedText = new SpannableStringBuilder(text);

			voltes = 0;

			// Only the first 12 users get styled
			for (String hashtag : list) {
				// Tokens after the twelfth stay plain; voltes counts every token, found in the
				// text or not.
				if (voltes < 12) {
					start = 0;
					size = hashtag.length();
					// Only the first occurrence of each token is styled, so in "@ana hi @ana" just
					// characters 0 to 4 are bolded.
					start = text.indexOf(hashtag, start);

					if (start >= 0) {
						spannedText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + size, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

						if (userName != null) {
							// The match ignores case: with stored nick "Ana", the token "@ana"
							// also gets the mention color.
							if (hashtag.toLowerCase().equals(new StringBuilder("@").append(userName).toString().toLowerCase())) {
								spannedText.setSpan(new ForegroundColorSpan(mentionColor), start, start + size, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}
						}

					}

					start = start + size;
					start = text.indexOf(hashtag, start);

					voltes++;
				}
			}

			holder.message.setText(spannedText);
			// Web URLs become links on top of the bold and color spans.
			Linkify.addLinks(holder.message, Linkify.WEB_URLS);
		} else {
			holder.message.setText(new StringBuilder().append(text));
			Linkify.addLinks(holder.message, Linkify.WEB_URLS);
		}

		// Gestion para responder
		holder.reply.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Replying switches to the mention's room locale, then opens the chat with the
				// sender's nick as an extra.
				PrefsManager.setLocale(mention.getLocale());
				Intent iChat = new Intent(context, MessagesActivity.class);
				iChat.putExtra("userName", mention.getNick());
				context.startActivity(iChat);
			}
		});

		// Gestion para ver el perfil del usuario
		holder.userAvatarButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent iProfile = new Intent(context, UserProfileActivity.class);
				iProfile.putExtra("userName", mention.getNick());
				context.startActivity(iProfile);
			}
		});

		holder.nick.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent iProfile = new Intent(context, UserProfileActivity.class);
				iProfile.putExtra("userName", mention.getNick());
				context.startActivity(iProfile);
			}
		});

		// A null or empty S3 key falls back to a fixed default picture URL.
		if ((mention.getAvatarS3() != null) && (!mention.getAvatarS3().equals(""))) {
			avatar = User.getAbsoluteAvatarUrl(mention.getAvatarS3());
			UniversalImageLoaderUtil.getInstance(context).displayImage(avatar, holder.avatar);
		} else {
			UniversalImageLoaderUtil.getInstance(context).displayImage("http://app.example/xtra/ic_contact_picture_270.png", holder.avatar);
		}

		// Idioma del mensaje recibido
		if (mention.getLocale() != null && !mention.getLocale().equals("")) {
			// A code that Utils cannot map to a language hides the label; INVISIBLE keeps its
			// space, so rows stay aligned.
			String theLanguage = Utils.getLanguageByCode(mention.getLocale());
			if (theLanguage != null) {
				holder.chatRoom.setText(Utils.getLanguageByCode(mention.getLocale()));
				holder.chatRoom.setVisibility(View.VISIBLE);
				// A new listener is attached on each bind, so a recycled row always opens its
				// current mention's room.
				holder.chatRoomListener = new ChatRoomListener();
				holder.chatRoomListener.setRoom(mention.getLocale());
				holder.chatRoom.setOnClickListener(holder.chatRoomListener);
			} else {
				holder.chatRoom.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.chatRoom.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Shows the coarsest non-zero unit. For example, parts {0, 1, 1, 40} skip days and use the
	 * hour string with 1. With days, hours and minutes all zero, under 30 seconds shows "just
	 * now", and otherwise "less than a minute".
	 */
	private void pintarData(ViewHolder holder) {
		final Mention mention = holder.mention;
		final long offset = 0;
		try {
			timeAgo = Utils.secondsToTime((mention.getSecondsAgo() + (offset / 1000)));
			days = timeAgo[0];
			if (days == 0) {
				hours = timeAgo[1];
				if (hours == 0) {
					minutes = timeAgo[2];
					if (minutes == 0) {
						seconds = timeAgo[3];
						if (seconds < 30) {
							holder.date.setText(res.getText(R.string.help_time_ago_just_now));
						} else {
							holder.date.setText(res.getText(R.string.help_time_ago_less_than_minute));
						}
					} else {
						holder.date.setText(res.getString(R.string.time_ago_minutes_simple, minutes));
					}
				} else {
					holder.date.setText(res.getString(R.string.time_ago_hours_simple, hours));
				}
			} else {
				holder.date.setText(res.getString(R.string.time_ago_days_simple, days));
			}

		} catch (Exception e) {
			holder.date.setText("");
		}
		holder.date.invalidate();
	}

}
