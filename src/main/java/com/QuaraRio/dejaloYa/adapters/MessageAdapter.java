/*
 * Renders a chat feed whose backing list mixes MessageV2 messages with a trailing LastRow marker.
 * getView reuses a ViewHolder for each message row and fills in the relative time, avatar, nick,
 * reply button, mention indicator and bolded screen names. For the marker row it either starts
 * paging (Pro users), shows an error row, or offers the Pro upgrade. Paging runs in
 * GetMoreMessagesTask, which appends fetched messages and a fresh LastRow to
 * MessagesActivity.messages and then notifies MessagesActivity.adapter. Most working fields are
 * static, so every instance of the adapter shares them. VoteTask raises a vote count before the
 * request is sent and lowers it again on any nonzero server code.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.TwitterUtil;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.activities.LoginActivity;
import com.QuaraRio.dejaloYa.activities.MessagesActivity;
import com.QuaraRio.dejaloYa.activities.UserProfileActivity;
import com.QuaraRio.dejaloYa.bean.Message;
import com.QuaraRio.dejaloYa.bean.MessageV2;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.util.ChronoAndroid;
import com.QuaraRio.dejaloYa.util.GetQuitNowProLauncher;
import com.QuaraRio.dejaloYa.util.LastRow;
import com.QuaraRio.dejaloYa.util.MessagesUtil;
import com.QuaraRio.dejaloYa.util.UniversalImageLoaderUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends ArrayAdapter<Message> {
	/**
	 * Each constructor call replaces this list, and getView reads it, so the most recently built
	 * adapter decides which list is rendered.
	 */
	private static List<MessageV2> items;
	private static String text;
	private static int start;
	private static int size;
	private static String userName;
	private static short voltes;
	/**
	 * Stays -1 until the constructor reads the dimension; the float is truncated, so 48.75 becomes
	 * 48.
	 */
	private static int avatarSize = -1;
	private static String avatar;
	private static int mentionColor = -1;
	private static Drawable transparent = null;
	/**
	 * Rebuilt for each row that has screen names, then handed to the row's TextView.
	 */
	public static SpannableStringBuilder spannedText = null;
	private static Object o;
	/**
	 * Avatar addresses whose load failed; once an address is here, getView shows the default image
	 * instead of requesting it again. Nothing in this code removes entries.
	 */
	private static final List<String> avatarsWithError = new ArrayList<String>();
	private static MessageV2 m;
	/**
	 * Read once in the constructor and unboxed in getView, so a Pro change only shows after a new
	 * adapter is built.
	 */
	private static Boolean isPro;
	private Resources res = null;
	private File cachedAvatar = null;

	private MessagesActivity activity;
	private LayoutInflater mInflater;
	/**
	 * Every holder ever created is kept here so refreshDates can redraw the time labels of all
	 * inflated rows.
	 */
	private List<ViewHolder> viewholders = new ArrayList<ViewHolder>();
	private List<String> list = new ArrayList<String>();
	/**
	 * Set when a paging task starts and cleared in its onPostExecute, so redrawing the spinner row
	 * does not start a second task.
	 */
	private boolean loadingMore = false;

	private ImageView virtualImageView = null;
	
	/**
	 * Captures Pro status, the user's nick and the colours once; later changes to preferences are
	 * not seen by this instance.
	 */
	public MessageAdapter(MessagesActivity activity, int textViewResourceId,
			List objects) {
		super(activity, textViewResourceId, objects);
		virtualImageView  = new ImageView(activity);
		items = objects;
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		isPro = ProUtil.isPro(activity);
		userName = PrefsManager.getNick(activity);
		avatarSize = new Float(activity.getResources().getDimension(
				R.dimen.avatarSmall)).intValue();
		res = activity.getResources();
		mentionColor = activity.getResources().getColor(R.color.message_mention);
		transparent = activity.getResources().getDrawable(android.R.color.transparent);
	}

	/**
	 * Caches the row's child views and its two listeners, so binding a recycled row only needs
	 * setNick calls, not new listeners. The text and messageText fields point to the same view id.
	 */
	static class ViewHolder {
		View clock;
		TextView date;
		TextView text;
		TextView userNick;
		ImageView userAvatar;
		View userAvatarButton;
		View mentionIndicator;
		TextView messageText;
		TextView reply;
		public PublicProfileListener userAvatarListener;
		public ReplyListener replyListener;
		MessageV2 message;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder = null;
	    // A position past the end of the list yields an empty View instead of throwing; with 5
	    // items, position 5 gives 5 < 6 and returns early.
	    if (items.size() < position + 1) {
		    convertView =  new View(this.activity);
		    return convertView;
		}
	    Object o = items.get(position);
	    if (o == null || !(o instanceof MessageV2)) {
	    	// trailing fake row: loads more messages (Pro), shows an error, or offers Pro
	    	if (isPro) {
		    	LastRow lr = (LastRow)o;
		    	// A null errorcode means the marker is still waiting for data, so a spinner row is
		    	// shown; any other value shows the error row.
		    	if (lr.errorcode == null) {
		    		convertView =  mInflater.inflate(R.layout.single_fakerow_updating, null);
		    		ImageView updatingtweet = (ImageView)convertView.findViewById(R.id.updatingtweet);
		    		Animation loading = AnimationUtils.loadAnimation(activity, R.anim.loadingrotation);
		    		updatingtweet.startAnimation(loading);
		    		// Fake rows are inflated anew on every draw, so this flag is what keeps
		    		// repeated draws from starting several tasks.
		    		if (!loadingMore) {
		    			loadingMore = true;
		    			GetMoreMessagesTask task = new GetMoreMessagesTask(lr.lastMessageId, activity);
		    			task.execute();
		    		}
		    	} else {
		    		convertView =  mInflater.inflate(R.layout.single_fakerow_error, null);
		    	}
	    	} else {
	    		convertView =  mInflater.inflate(R.layout.single_fakerow_bepro, null);
		    	TextView bepro = (TextView)convertView.findViewById(R.id.bepro);
		    	bepro.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears MessagesActivity.reload before leaving for the upgrade screen, as
						// the profile and vote handlers also do.
						MessagesActivity.reload = false;
						GetQuitNowProLauncher.launchIntent(activity, "GetMoreMessages");
					}
				});
	    	}
	    } else {
	    	m=(MessageV2)o;
		    // Fake rows never get a tag, so a recycled fake row is never reused as a message row;
		    // a new message layout is inflated in its place.
		    if (convertView == null || convertView.getTag() == null) {
		        convertView = mInflater.inflate(R.layout.single_message, null);
		        holder = new ViewHolder();
		        holder.clock = convertView.findViewById(R.id.clock);
		        holder.date = (TextView) convertView.findViewById(R.id.date);
		        holder.text = (TextView) convertView.findViewById(R.id.singlemessage_text);
		        holder.userNick = (TextView) convertView.findViewById(R.id.userNick);
		        holder.mentionIndicator = (View) convertView.findViewById(R.id.mentionIndicator);
		        holder.userAvatar = (ImageView) convertView.findViewById(R.id.userAvatar);
		        holder.userAvatarButton = convertView.findViewById(R.id.userAvatarButton);
		        
		        holder.messageText = (TextView) convertView.findViewById(R.id.singlemessage_text);
		        holder.reply = (TextView) convertView.findViewById(R.id.singlemessage_reply);
		        holder.replyListener = new ReplyListener();
		        holder.userAvatarListener = new PublicProfileListener();
		        holder.reply.setOnClickListener(holder.replyListener);
		        holder.userAvatarButton.setOnClickListener(holder.userAvatarListener);
		        holder.userNick.setOnClickListener(holder.userAvatarListener);
		        viewholders.add(holder);
		        convertView.setTag(holder);
		    } else {
		        holder = (ViewHolder) convertView.getTag(); 
		    }
		    // The message must be on the holder before pintarData, which reads the timestamp from
		    // it.
		    holder.message = m;
		    pintarData(holder);

		    // A nonblank A3 builds the avatar address from the bucket prefix plus A3. If only A is
		    // nonblank, or both are blank, the fixed default picture is shown.
		    if ((m.getA() != null && !m.getA().trim().equals("")) ||
		    		(m.getA3() != null && !m.getA3().trim().equals(""))) {
		    	if (m.getA3() != null && !m.getA3().trim().equals("")) {
		    		avatar =  "http://s3-eu-west-1.amazonaws.com/example-bucket/avatar/".concat(m.getA3());
		    	} else {
		    		avatar = "http://static.example/xtra/ic_contact_picture_270.png";
		    	}
		    	// Clearing the bitmap first stops a recycled view from showing the previous row's
		    	// avatar while the new one loads.
		    	holder.userAvatar.setImageBitmap(null);
		    	if (!avatarsWithError.contains(avatar)) {
		    		// solo red si es necesario
		    		UniversalImageLoaderUtil.getInstance(activity).displayImage(avatar, holder.userAvatar, imageLoaderCallback);
		    	} else {
		    		// cargar imagen por defecto
		    		UniversalImageLoaderUtil.getInstance(activity).displayImage("http://static.example/xtra/ic_contact_picture_270.png", holder.userAvatar);
		    	}
		    } else {
		    	holder.userAvatar.setImageBitmap(null);
		    	UniversalImageLoaderUtil.getInstance(activity).displayImage("http://static.example/xtra/ic_contact_picture_270.png", holder.userAvatar); 
		    }
		    holder.userNick.setText(m.getN());
		    // Compared without case, so the reply button is hidden on the user's own messages, for
		    // example "Ana" against "ana".
		    if (userName != null && userName.toLowerCase().equals(m.getN().toLowerCase())) {
		    	holder.reply.setVisibility(View.INVISIBLE);
		    } else {
		    	holder.reply.setVisibility(View.VISIBLE);
		    }
    	    holder.replyListener.setNick(m.getN());
    	    holder.userAvatarListener.setNick(m.getN());
    	    
		    // For non-Pro users the indicator is never touched and keeps whatever visibility the
		    // layout or a previous bind left.
		    if (isPro) {
		    	// Case-insensitive substring test: with userName "ana" and text "Hola @Ana!", the
		    	// text contains "@ana" after lowercasing, so the indicator shows.
		    	if (userName != null && !userName.equals("") && m.getT() != null && m.getT().toLowerCase().contains("@".concat(userName).toLowerCase())) {
		    		holder.mentionIndicator.setVisibility(View.VISIBLE);
		    	}
		    	else {
		    		holder.mentionIndicator.setVisibility(View.INVISIBLE);
		    	}
		    }
		    
		    text = m.getT();
			// Fills list with the screen names found in the text; the loop below reads it.
			TwitterUtil.getTwitterUsers(text, list);

			if (!list.isEmpty()) {
				spannedText = new SpannableStringBuilder(text);
				voltes=0;
		    	for (String screenName : list) {
		    		// voltes counts from 0 and the loop stops once it passes 11, so at most 12
		    		// names are styled per message.
		    		if (voltes > 11)
		    			break;
		
		    		start = 0;
		    		size = screenName.length();
		    		// The search restarts at 0 for each name, so only the first occurrence of each
		    		// name gets spans; for "@bo hi @bo" only positions 0 to 3 are bolded.
		    		start = text.indexOf(screenName, start);
		    		if (start >= 0) {
		    			spannedText.setSpan(new StyleSpan(Typeface.BOLD), start, start + size,
		    					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		    			// Only a Pro user's own mention gets the colour in addition to bold, and
		    			// it is matched without case against "@" plus the nick.
		    			if (isPro && userName != null && screenName.toLowerCase().equals("@".concat(userName).toLowerCase())) {
		    				spannedText.setSpan(new ForegroundColorSpan(mentionColor), start, start + size,
		    						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		    			}
		    		}
		
		    		start = start + size;
		    		start = text.indexOf(screenName, start);
		    		voltes++;
		    	}

		    	holder.text.setText(spannedText);
			} else {
				holder.text.setText("".concat(text));
			}
			// Runs after setText, so web-address spans are added on top of the bold and colour
			// spans.
			Linkify.addLinks(holder.text, Linkify.WEB_URLS);
	    }
		return convertView;
	}
	
	/**
	 * Passes the message's seconds to Utils.secondsToTime (cur is 0, so nothing is added) and
	 * shows only the largest nonzero unit of the result. For example, {0, 2, 15, 40} shows the
	 * hours string with 2, and {0, 0, 0, 12} shows "just now" because 12 < 30. Any exception hides
	 * both the date and the clock; the next successful call makes them visible again.
	 */
	private void pintarData(ViewHolder holder) {
		MessageV2 item_new = holder.message;
		long cur = 0l;
		try {
			if (holder.date.getVisibility() == View.INVISIBLE) {
				holder.date.setVisibility(View.VISIBLE);
			}
			if (holder.clock.getVisibility() == View.INVISIBLE) {
				holder.clock.setVisibility(View.VISIBLE);
			}
			timeAgo = Utils.secondsToTime((item_new.getS() + (cur/1000)));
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
			holder.clock.setVisibility(View.INVISIBLE);
			holder.date.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Recomputes labels from each holder's own message, including holders that are scrolled away
	 * but still kept in viewholders.
	 */
	public void refreshDates() {
		for (ViewHolder viewHolder : this.viewholders) {
			pintarData(viewHolder);
		}
	}
	
	/**
	 * Scratch values shared by every pintarData call.
	 */
	private static int[] timeAgo;
	private static int days;
	private static int hours;
	private static int minutes;
	private static int seconds;
	
	/**
	 * Without a stored nick, opens LoginActivity with extraNextAction "none". Otherwise it scans
	 * the shared messages for idMessage, shows a toast when the user authored that message, and in
	 * any other case starts a VoteTask on the thread pool for each matching entry.
	 */
	class ThumbsUpListener implements View.OnClickListener {
		private int idMessage = -1;

		public void setIdMessage(int idMessage) {
			this.idMessage = idMessage;
		}

		public void onClick(View view) {
			MessagesActivity.reload = false;
			String nick = PrefsManager.getNick(activity);
			if (nick == null || nick.equals("")) {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("extraNextAction","none");
				activity.startActivity(intent);
			} else {
				if (MessagesActivity.messages != null) {
					Iterator<?> it = MessagesActivity.messages.iterator();
					while (it.hasNext()) {
						Object o = it.next();
						if (o instanceof MessageV2) {
							MessageV2 m = (MessageV2)o;
							if (m.getI() == idMessage) {
								if (nick.equals(m.getN())) {
									Toast.makeText(getContext(), R.string.help_no_plusone_yourself, Toast.LENGTH_SHORT).show();
								} else {
									VoteTask vote = new VoteTask(activity, idMessage);
									vote.executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * onPreExecute raises the vote count before any network call, and onPostExecute lowers it
	 * again unless the server returns 0.
	 */
	private class VoteTask extends FewAsyncTask<String, Void, Integer> {
		
		private String result;
		MessagesActivity messagesActivity;
		int idMessage;
		public VoteTask(MessagesActivity messagesActivity, int idMessage) {
			this.messagesActivity = messagesActivity;
			this.idMessage = idMessage;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground and adds one to every entry whose id
			// matches.
			if (MessagesActivity.messages != null) {
				Iterator<?> it = MessagesActivity.messages.iterator();
				while (it.hasNext()) {
					Object o = it.next();
					if (o instanceof MessageV2) {
						MessageV2 m = (MessageV2)o;
						if (m.getI() == idMessage) {
							m.setM(m.getM()+1);
						}
					}
				}
			}
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			String user = PrefsManager.getNick(messagesActivity);
			String password = PrefsManager.getCryptedPassword(messagesActivity);
			String sidMessage = "" + idMessage;
			// The MD5 is computed by Md5Util over user, password and message id joined in that
			// order, and is sent next to those three values.
			String md5 = Md5Util.encryptMD5WithSafeWord(user.concat(password)
					.concat(sidMessage));
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("user", user);
			hm.put("password", password);
			hm.put("id", sidMessage);
			hm.put("MD5", md5);
			Integer idServer;
			try {
				// The response body is parsed as an integer; a network failure or a non-numeric
				// body becomes -500.
				idServer = new Integer(
						HttpUtils.requestData("messages/vote", hm, false, this.messagesActivity));
			} catch (Exception e) {
				idServer = new Integer(-500);
			}
			return idServer;
		}

		@Override
		protected void onPostExecute(Integer idVote) {
			// 0 means success; any other code, including -500, undoes the earlier increment and
			// shows the text CheckUtil maps to that code.
			if (idVote != 0) {
				if (MessagesActivity.messages != null) {
					Iterator<?> it = MessagesActivity.messages.iterator();
					while (it.hasNext()) {
						Object o = it.next();
						if (o instanceof MessageV2) {
							MessageV2 m = (MessageV2)o;
							if (m.getI() == idMessage) {
								m.setM(m.getM()-1);
							}
						}
					}
				}

				Toast.makeText(messagesActivity, CheckUtil.getErrorMessage(messagesActivity, idVote), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * getView sets the nick on each bind, so a recycled row always replies to its current author.
	 */
	private class ReplyListener implements View.OnClickListener {
		private String nick = null;

		public void setNick(String nick) {
			this.nick = nick;
		}

		public void onClick(View v) {
			MessagesActivity.doReply(this.nick);
		}
	}
	
	/**
	 * Opens UserProfileActivity with the row's nick in the "userName" extra; the avatar button and
	 * the nick text share this listener.
	 */
	class PublicProfileListener implements View.OnClickListener {
		private String nick = null;

		public void setNick(String nick) {
			this.nick = nick;
		}

		public void onClick(View v) {
			MessagesActivity.reload = false;
			Intent i = new Intent(getContext(), UserProfileActivity.class);
			i.putExtra("userName", this.nick);
			activity.startActivity(i);
		}
	}
	
	/**
	 * A single listener shared by all avatar loads, so startTime holds whichever load started most
	 * recently.
	 */
	private ImageLoadingListener imageLoaderCallback = new ImageLoadingListener() {
		Long startTime = null;

		@Override
		public void onLoadingStarted(String arg0, View arg1) {
			startTime = System.currentTimeMillis();
	    }

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			// Records the failed address so later binds skip it, then shows the default picture in
			// the same view.
			avatarsWithError.add(arg0);
			if (arg1 instanceof ImageView) {
				ImageView iv = (ImageView) arg1;
				UniversalImageLoaderUtil.getInstance(activity).displayImage("http://static.example/xtra/ic_contact_picture_270.png", iv);
			}
		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			// When a load completes within 10 ms of the last start, any animation on the view is
			// cleared.
			if (System.currentTimeMillis() - startTime < 10) {
				arg1.clearAnimation();
			}
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {
			
		}
	};
	
	private class GetMoreMessagesTask extends FewAsyncTask<Void, Integer, Integer> {
	    private int lastMessageId;
	    private int errorsCounter;
	    private boolean hasFC = false;
	    private Animation loading;
	    private Context context;
	    public GetMoreMessagesTask(int lastId, Context context) {
	    	super();
	    	this.lastMessageId = lastId;
	    	this.context = context;
	    }

	    @Override
	    protected Integer doInBackground(Void... arg0) {
	      // Makes up to 3 attempts; the loop repeats only while the last attempt threw, and a
	      // normal return or a -23 ends it at once.
	      errorsCounter = 0;
	      do {
	        try {
	          Map<String, String> params = new HashMap<String, String>();
	          params.put("locale", MessagesActivity.locale);
	          // "before" is sent only when messages already exist; with an empty list the request
	          // has no paging bound.
	          if (MessagesActivity.messages != null && !MessagesActivity.messages.isEmpty()) {
	        	  params.put("before", ""+lastMessageId);
	          }
	          ChronoAndroid chrono = new ChronoAndroid();
	          String dataJson = HttpUtils.requestData("messages/listV2", params, true, true, activity);
	          chrono.stop("MessagesActivity.getMoreMessages()");
	          // Both a "-23" body and an empty JSON list return -23, which onPostExecute treats as
	          // no more messages.
	          if (dataJson.equals("-23")) {
	        	  return -23;
	          }
	          Type collectionType = new TypeToken<List<MessageV2>>() {}.getType();
				Gson gson = new Gson();
				List<MessageV2> moreMessages = gson.fromJson(dataJson, collectionType);
				if (moreMessages.isEmpty()) {
					return -23;
				}
			  hasFC = false;
			  // The old marker is removed before appending, so one LastRow ends the list; its id
			  // is the last fetched message, so ids 120 to 101 give LastRow(101) as the next
			  // "before".
			  removeLastFakeRow();
	          if (!moreMessages.isEmpty()) {
	        	  MessagesUtil.processarIgnoredUsers(context, moreMessages);
	        	  MessagesUtil.processarCacheAvatars(context, moreMessages);
	        	  MessagesActivity.messages.addAll(moreMessages);
	        	  MessagesActivity.messages.add(new LastRow(moreMessages.get(moreMessages.size()-1).getI()));
	          }
	        } catch (Exception ex) {
	          ex.printStackTrace();
	          hasFC = true;
	          errorsCounter++;
	        }
	      } while (errorsCounter < 3 && hasFC);
	      return 0;
	    }

	    @Override
	    protected void onPostExecute(Integer result) {
	      // Cleared first so the next time the marker row is drawn, paging can start again.
	      loadingMore = false;
	      // On success the whole list is processed again for ignored users and cached avatars. A
	      // -23 result drops the marker so no further paging row appears, and so do three failed
	      // attempts.
	      if (!hasFC) {
	        MessagesUtil.processarIgnoredUsers(context, MessagesActivity.messages);
	        MessagesUtil.processarCacheAvatars(context, MessagesActivity.messages);
	        if (result == 0) {
	          MessagesActivity.adapter.notifyDataSetChanged();
	        } else if (result == -23) {
	          removeLastFakeRow();
	          MessagesActivity.adapter.notifyDataSetChanged();
	        }
	      } else {
	        removeLastFakeRow();
	        MessagesActivity.adapter.notifyDataSetChanged();
	      }
	    }
	    
	    /**
	     * Removes the last element only when it is a LastRow; a null or empty list is left as it
	     * is.
	     */
	    private void removeLastFakeRow() {
	    	if (MessagesActivity.messages != null) {
	    		int count = MessagesActivity.messages.size()-1;
	    		if (count >= 0) {
	    			Object last = MessagesActivity.messages.get(count);
		    		if (last instanceof LastRow) {
		    			MessagesActivity.messages.remove(MessagesActivity.messages.size()-1);
		    		}
	    		}
	    	}
	    }
	}
}
