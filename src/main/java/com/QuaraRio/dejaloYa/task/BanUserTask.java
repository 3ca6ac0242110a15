package com.QuaraRio.dejaloYa.task;

import android.content.Context;
import android.util.Log;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;

import java.util.HashMap;

/**
 * Bans a user
 * 
 * @see DradaroTaskLauncher
 */
public class BanUserTask extends FewAsyncTask<Void, Void, String> {
	private Context context;
	private DradaroTaskLauncher launcher;
	private String response = null;
	/** A silent ban: the server does not tell the user. */
	private boolean silently;
	/** Nick of the user this task bans. */
	private String nick;

    /**
     * Static, so every instance shares it; the most recent constructor call sets it.
     */
    private static String nickToBan;
    private static boolean running = false;

    /**
	 * Creates a task that bans a user
	 * 
	 * @param c
	 *            Context
	 * @param l
	 *            DradaroTaskLauncher that will receive the result
	 * @param nickToBan
	 *            Nick of the user to ban
	 */
	public BanUserTask(Context c, DradaroTaskLauncher l, String nickToBan) {
		this.context = c;
		this.launcher = l;
		BanUserTask.nickToBan = nickToBan;
		this.nick = nickToBan;
	}

	/** The admin screen's form: the launcher is the screen itself, and the ban may be silent. */
	public BanUserTask(DradaroTaskLauncher l, String nickToBan, boolean silently) {
		this(null, l, nickToBan);
		this.silently = silently;
	}

	/**
	 * Launches itself
	 */
	public static void call(Context c, DradaroTaskLauncher l) {
		// Reuses the static nick from the most recently constructed task.
		BanUserTask task = new BanUserTask(c, l, nickToBan);
		task.executeOnExecutor(THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        running = true;
    }

	@Override
	protected String doInBackground(Void... params) {
        HashMap<String, String> paramsHashMap = new HashMap<String, String>();

        paramsHashMap.put("nick", PrefsManager.getNick());
        paramsHashMap.put("password", PrefsManager.getCryptedPassword());

        paramsHashMap.put("nickToBan", nick);
        if (silently) {
            paramsHashMap.put("silently", "1");
        }
        try {
            response = HttpUtils.requestData("users/ban", paramsHashMap, false);
            Log.i("response", response);
        } catch (Exception e) {
            // On failure response stays null.
            e.printStackTrace();
        }
        return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
        // Only an exact empty string counts as success. Null, left by a failed request, and any
        // non-empty body go to executeAsyncError.
        if ("".equals(result)) {
            launcher.executeAsyncOk(response);
        } else {
            launcher.executeAsyncError(null);
        }
    }

    private static boolean isRunning() {
        return running;
    }
}
