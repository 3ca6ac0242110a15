/*
 * Shows how far the user has come toward nine health milestones since their last cigarette, as a
 * percentage, a progress bar and a countdown for each. While the screen is in front, a background
 * loop started in onResume ticks once a second until onPause stops it. Each tick calls fillScreen,
 * which reads the elapsed time from Quitter and passes it to fijaTexto or fijaTextoFree for every
 * milestone. ProUtil.isPro decides which one handles the last six milestones. The first three
 * always get the full countdown.
 */
package com.QuaraRio.dejaloYa.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;

public class HealthActivity extends BaseActivity {

	// salud

	private TextView percentMonoxid;
	private ProgressBar barraMonoxid;
	private TextView remainingMonoxid;

	private TextView percentMuerteSubita;
	private ProgressBar barraMuerteSubita;
	private TextView remainingMuerteSubita;

	private TextView percentGustoOlfato;
	private ProgressBar barraGustoOlfato;
	private TextView remainingGustoOlfato;

	private TextView percentFuncionRespiratoria;
	private ProgressBar barraFuncionRespiratoria;
	private TextView remainingFuncionRespiratoria;

	private TextView percentDependenciaNicotina;
	private ProgressBar barraDependenciaNicotina;
	private TextView remainingDependenciaNicotina;

	private TextView percentCirculacionSanguinea;
	private ProgressBar barraCirculacionSanguinea;
	private TextView remainingCirculacionSanguinea;

	private TextView percentCapacidadFisica;
	private ProgressBar barraCapacidadFisica;
	private TextView remainingCapacidadFisica;

	private TextView percentEnfermedadCardiaca;
	private ProgressBar barraEnfermedadCardiaca;
	private TextView remainingEnfermedadCardiaca;

	private TextView percentCancerPulmon;
	private ProgressBar barraCancerPulmon;
	private TextView remainingCancerPulmon;

	// These constants are in days
	private double monoxidoOxigeno = 0.34;
	private double muerteSubita = 1;
	private double gustoOlfato = 2;
	private double funcionRespiratoria = 3;
	private double dependenciaNicotina = 7;
	private double circulacionSanguinea = 21;
	private double capacidadFisica = 90;
	private double enfermedadCardiaca = 365;
	/**
	 * 1825 days is 5 × 365, which matches the five-year label in setUpViews.
	 */
	private double cancerPulmon = 1825;

	/**
	 * Every fijaTexto call that takes the countdown branch overwrites these shared statics. After
	 * a refresh they hold the values of the last milestone that took that branch.
	 */
	public static String hoursRemaining = null;
	public static String minutesRemaining = null;
	public static String secondsRemaining = null;
	public static int[] timeRemaining;
	public static long millisRemaining = 0;
	/**
	 * Refreshed from Quitter at the start of every fillScreen, so all nine milestones in one
	 * refresh use the same elapsed time.
	 */
	private static long milisegonsSenseFumar = 0;
	/**
	 * Holds the plural day word chosen by getQuantityString for the current day count.
	 */
	private Object daysWord;
	private Animation slideInLeft;

	/**
	 * Created fresh in every onResume and cleared in onPause, so at most one refresh loop runs per
	 * resume.
	 */
	private UpdateScreenTask task;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		setContentView(R.layout.act_health);
		setUpViews();
		loadAnimations();
	}

	@Override
	public void onResume() {
		super.onResume();
		task = new UpdateScreenTask();
		task.executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onPause() {
		// Relies on onResume having assigned task; stop only clears the loop flag, and the loop
		// ends after its current one-second sleep.
		task.stop();
		task = null;
		super.onPause();
	}

	/**
	 * Must run before loadAnimations and fillScreen, which both use these view fields without null
	 * checks.
	 */
	public void setUpViews() {
		// salud
		// 8 horas
		percentMonoxid = (TextView) findViewById(R.id.percentMonoxid);
		barraMonoxid = (ProgressBar) findViewById(R.id.barraMonoxid);
		remainingMonoxid = (TextView) findViewById(R.id.remainingMonoxid);
		// 1 dia
		percentMuerteSubita = (TextView) findViewById(R.id.percentMuerteSubita);
		barraMuerteSubita = (ProgressBar) findViewById(R.id.barraMuerteSubita);
		remainingMuerteSubita = (TextView) findViewById(R.id.remainingMuerteSubita);
		// 2 dias
		percentGustoOlfato = (TextView) findViewById(R.id.percentGustoOlfato);
		barraGustoOlfato = (ProgressBar) findViewById(R.id.barraGustoOlfato);
		remainingGustoOlfato = (TextView) findViewById(R.id.remainingGustoOlfato);
		// 3 dias
		percentFuncionRespiratoria = (TextView) findViewById(R.id.percentFuncionRespiratoria);
		barraFuncionRespiratoria = (ProgressBar) findViewById(R.id.barraFuncionRespiratoria);
		remainingFuncionRespiratoria = (TextView) findViewById(R.id.remainingFuncionRespiratoria);
		// 7 dias
		percentDependenciaNicotina = (TextView) findViewById(R.id.percentDependenciaNicotina);
		barraDependenciaNicotina = (ProgressBar) findViewById(R.id.barraDependenciaNicotina);
		remainingDependenciaNicotina = (TextView) findViewById(R.id.remainingDependenciaNicotina);
		// 21 dias
		percentCirculacionSanguinea = (TextView) findViewById(R.id.percentCirculacionSanguinea);
		barraCirculacionSanguinea = (ProgressBar) findViewById(R.id.barraCirculacionSanguinea);
		remainingCirculacionSanguinea = (TextView) findViewById(R.id.remainingCirculacionSanquinea);
		// 90 dias
		percentCapacidadFisica = (TextView) findViewById(R.id.percentCapacidadFisica);
		barraCapacidadFisica = (ProgressBar) findViewById(R.id.barraCapacidadFisica);
		remainingCapacidadFisica = (TextView) findViewById(R.id.remainingCapacidadFisica);
		// 365 dias
		percentEnfermedadCardiaca = (TextView) findViewById(R.id.percentEnfermedadCardiaca);
		barraEnfermedadCardiaca = (ProgressBar) findViewById(R.id.barraEnfermedadCardiaca);
		remainingEnfermedadCardiaca = (TextView) findViewById(R.id.remainingEnfermedadCardiaca);
		// 5 anyos
		percentCancerPulmon = (TextView) findViewById(R.id.percentCancerPulmon);
		barraCancerPulmon = (ProgressBar) findViewById(R.id.barraCancerPulmon);
		remainingCancerPulmon = (TextView) findViewById(R.id.remainingCancerPulmon);
	}

	/**
	 * Aquest mètode rep el temps que un s'ha estalviat de fumar en
	 * mil·lisegons, el temps objectiu que requereix la salut per una cosa en
	 * particular (en dies, que després es multipliquen pels mil·lisegons que
	 * conté un dia) i calcula el percentatge que ha avançat del
	 * camí cap aquella fita. Ho mostra per pantalla com a percentatge i com a
	 * progrés del progressbar.
	 * 
	 * @param text
	 *            El TextView on es pintará el percentatge en forma de String.
	 * @param objetivo
	 *            El temps que requereix arribar a la fita en dies (per parlar
	 *            clar)
	 * @param milisegonsSenseFumar
	 *            El temps que realment s'ha estalviat de fumar
	 * @param barra
	 *            El progressbar a modificar
	 * @param remaining
	 *            El TextView on es pinta el temps que falta per la fita
	 */
	public void fijaTexto(TextView text, Double objetivo,
			long milisegonsSenseFumar, ProgressBar barra, TextView remaining) {
		// Converts days to milliseconds. For 0.34 days: 0.34 × 24 × 60 × 60 × 1000 = 29,376,000
		// ms.
		Double d = objetivo * 24 * 60 * 60 * 1000;
		Drawable tick = getResources().getDrawable(
				R.drawable.ic_action_tick_blue);
		// The milestone counts as reached only when the rounded percentage is strictly above 100.
		// Exactly 100.000 still takes the countdown branch.
		if (Utils.round(Utils.percentatge(d, milisegonsSenseFumar),3) > 100.0) {
			text.setText(R.string.health_reached);
			text.setCompoundDrawablesWithIntrinsicBounds(tick, null, null, null);
			text.setTextColor(getResources().getColor(R.color.base1));
			barra.setProgress(100);
			// Clears the countdown, since no time remains once the milestone is reached.
			remaining.setText("");
		} else {
			String stringNumber = Utils.prettifyDecimalTwo(Utils.percentatge(d, milisegonsSenseFumar));
			text.setText(stringNumber + "%");
			barra.setProgress((int) Utils.percentatge(d, milisegonsSenseFumar));
			// Example: with d = 29,376,000 ms and 10,000,000 ms without smoking, 19,376,000 ms
			// remain.
			millisRemaining = (d.longValue() - milisegonsSenseFumar);
			Log.i("REMAINING",""+millisRemaining);
			// The code reads index 0 of the result as days and indexes 1 to 3 as hours, minutes
			// and seconds.
			timeRemaining = Utils.millisToTime(millisRemaining);
			hoursRemaining = Utils.prettifyTime(timeRemaining[1]);
			minutesRemaining = Utils.prettifyTime(timeRemaining[2]);
			secondsRemaining = Utils.prettifyTime(timeRemaining[3]);
			daysWord = getResources().getQuantityString(R.plurals.day,
					timeRemaining[0]);
			// When under a day remains, the text is only "hh:mm:ss" with no day prefix.
			if (timeRemaining[0] == 0) {
				remaining.setText(hoursRemaining.concat(":")
						.concat(minutesRemaining).concat(":")
						.concat(secondsRemaining));
			} else {
				remaining.setText(timeRemaining[0] + " " + daysWord + ", "
						+ hoursRemaining.concat(":")
						.concat(minutesRemaining).concat(":")
						.concat(secondsRemaining));
			}
		}
		// Runs after both branches, so every call leaves the countdown view with no background,
		// base1 text color and no shadow.
		remaining.setBackgroundDrawable(null);
		remaining.setTextColor(getResources().getColor(R.color.base1));
		remaining.setShadowLayer(0f, 0f, 0f, Color.BLACK);
		remaining.invalidate();
	}

	/**
	 * Pinta la fita del percentatge d'arribada a les fites, però apunta que són
	 * de la versió PRO de l'aplicació.
	 */
	public void fijaTextoFree(TextView text, Double objetivo,
			long milisegonsSenseFumar, ProgressBar barra, TextView remaining) {
		// Same day-to-millisecond conversion and reached test as fijaTexto.
		Double d = objetivo * 24 * 60 * 60 * 1000;
		Drawable tick = getResources().getDrawable(
				R.drawable.ic_action_tick_blue);
		if (Utils.round(Utils.percentatge(d, milisegonsSenseFumar),3) > 100.0) {
			text.setText(R.string.health_reached);
			text.setCompoundDrawablesWithIntrinsicBounds(tick, null, null, null);
			text.setTextColor(getResources().getColor(R.color.base1));
			// Unlike fijaTexto, this branch does not clear the remaining text, because "Pro" is
			// written below in every case.
			barra.setProgress(100);
		} else {
			text.setText(Utils.prettifyDecimalTwo(Utils.percentatge(d, milisegonsSenseFumar)) + "%");
			barra.setProgress((int) Utils.percentatge(d, milisegonsSenseFumar));
		}
		// The countdown slot shows "Pro" in white instead of the time left, and
		// Utils.getProListener is attached to it under this activity's tag.
		remaining.setText("Pro");
		remaining.setTextColor(getResources().getColor(android.R.color.white));
		Utils.getProListener(remaining, this, "HealthActivity");
	}

	public void fijaProgreso(ProgressBar bar, TextView text) {
		// Requires the text to be a plain integer string; anything else, such as a trailing "%",
		// makes Integer.parseInt throw NumberFormatException.
		bar.setProgress(Integer.parseInt(String.valueOf(text.getText())));
	}

	public void loadAnimations() {
		// Clears any running animation before the new one starts.
		barraMonoxid.clearAnimation();
		barraMuerteSubita.clearAnimation();
		barraGustoOlfato.clearAnimation();
		barraFuncionRespiratoria.clearAnimation();
		barraCapacidadFisica.clearAnimation();
		barraCancerPulmon.clearAnimation();
		barraCirculacionSanguinea.clearAnimation();
		barraEnfermedadCardiaca.clearAnimation();
		barraDependenciaNicotina.clearAnimation();
		// One Animation instance is shared by all nine bars. Its 200 ms start offset applies to
		// each of them.
		slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		slideInLeft.setStartOffset(200);
		barraMonoxid.startAnimation(slideInLeft);
		barraMuerteSubita.startAnimation(slideInLeft);
		barraGustoOlfato.startAnimation(slideInLeft);
		barraFuncionRespiratoria.startAnimation(slideInLeft);
		barraCapacidadFisica.startAnimation(slideInLeft);
		barraCancerPulmon.startAnimation(slideInLeft);
		barraCirculacionSanguinea.startAnimation(slideInLeft);
		barraEnfermedadCardiaca.startAnimation(slideInLeft);
		barraDependenciaNicotina.startAnimation(slideInLeft);
	}

	/**
	 * Replenishes the values rendered in the layout.
	 */
	private void fillScreen() {
		// Sampled once per refresh, so the tick rate is the precision of the countdowns.
		milisegonsSenseFumar = Quitter.getTimeSinceLastCig(this);
		fijaTexto(percentMonoxid, monoxidoOxigeno, milisegonsSenseFumar,
				barraMonoxid, remainingMonoxid);
		fijaTexto(percentMuerteSubita, muerteSubita, milisegonsSenseFumar,
				barraMuerteSubita, remainingMuerteSubita);
		fijaTexto(percentGustoOlfato, gustoOlfato, milisegonsSenseFumar,
				barraGustoOlfato, remainingGustoOlfato);
		// The pro check runs on every refresh. If the answer changes while the screen is open, the
		// last six bars switch between countdown and "Pro" on the next tick.
		if (ProUtil.isPro(this)) {
			fijaTexto(percentFuncionRespiratoria, funcionRespiratoria,
					milisegonsSenseFumar, barraFuncionRespiratoria,
					remainingFuncionRespiratoria);
			fijaTexto(percentDependenciaNicotina, dependenciaNicotina,
					milisegonsSenseFumar, barraDependenciaNicotina,
					remainingDependenciaNicotina);
			fijaTexto(percentCirculacionSanguinea, circulacionSanguinea,
					milisegonsSenseFumar, barraCirculacionSanguinea,
					remainingCirculacionSanguinea);
			fijaTexto(percentCapacidadFisica, capacidadFisica,
					milisegonsSenseFumar, barraCapacidadFisica,
					remainingCapacidadFisica);
			fijaTexto(percentEnfermedadCardiaca, enfermedadCardiaca,
					milisegonsSenseFumar, barraEnfermedadCardiaca,
					remainingEnfermedadCardiaca);
			fijaTexto(percentCancerPulmon, cancerPulmon, milisegonsSenseFumar,
					barraCancerPulmon, remainingCancerPulmon);
		} else {
			fijaTextoFree(percentFuncionRespiratoria, funcionRespiratoria,
					milisegonsSenseFumar, barraFuncionRespiratoria,
					remainingFuncionRespiratoria);
			fijaTextoFree(percentDependenciaNicotina, dependenciaNicotina,
					milisegonsSenseFumar, barraDependenciaNicotina,
					remainingDependenciaNicotina);
			fijaTextoFree(percentCirculacionSanguinea, circulacionSanguinea,
					milisegonsSenseFumar, barraCirculacionSanguinea,
					remainingCirculacionSanguinea);
			fijaTextoFree(percentCapacidadFisica, capacidadFisica,
					milisegonsSenseFumar, barraCapacidadFisica,
					remainingCapacidadFisica);
			fijaTextoFree(percentEnfermedadCardiaca, enfermedadCardiaca,
					milisegonsSenseFumar, barraEnfermedadCardiaca,
					remainingEnfermedadCardiaca);
			fijaTextoFree(percentCancerPulmon, cancerPulmon,
					milisegonsSenseFumar, barraCancerPulmon, remainingCancerPulmon);
		}

	}

	/**
	 * Keeps the refresh running for as long as the run flag stays true. The loop publishes
	 * progress and then sleeps one second, so the first refresh comes at once.
	 */
	private class UpdateScreenTask extends FewAsyncTask<Void, Void, Void> {

		/**
		 * Cleared by stop; the while loop checks it once per iteration.
		 */
		boolean run = true;

		public void stop() {
			this.run = false;
		}

		@Override
		protected Void doInBackground(Void... init) {
			while (run) {
				try {
					// Each publishProgress call is delivered to onProgressUpdate, which does the
					// actual screen refresh.
					publishProgress(init);
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			// Reached only after stop, since that is the only place that clears run.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
			// Redraws all nine milestones with a fresh elapsed time on each tick.
			fillScreen();
		}
	}
}
