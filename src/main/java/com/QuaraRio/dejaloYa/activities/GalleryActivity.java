/*
 * Shows a gallery of images kept in a directory on external storage, with ads loaded only for
 * non-pro users. On each resume it checks that storage is mounted, then starts a background task
 * that fetches an XML list of image URLs and compares its length with the number of files already
 * in the directory. When the server lists more, every listed image is downloaded again and the
 * gallery adapter is rebuilt. The task sets the shared fields pathImages and sitesList, which
 * downloadFiles and imatgesDescargades read, so those two methods rely on the task having set them
 * first.
 */
package com.QuaraRio.dejaloYa.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.FileDownloader;
import com.QuaraRio.dejaloYa.MyXMLHandler;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.SitesList;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.adapters.ImageAdapter;
import com.QuaraRio.dejaloYa.task.GetGalleryXMLIntentService;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GalleryActivity extends BaseActivity {
	
	//VARIABLES
	private String LOG_TAG;
	private String rootCardStr;
	private String pathImages;
	private SitesList sitesList = null;
	private ProgressDialog proDialog = null;
	private boolean dir_and_files;
	public static String PATH = "/.QuitNow!/.QuitNow! Gallery/";
	// The system property quitnow.server.url points the gallery at another server.
	public static String GALLERY_XML_URL = GetGalleryXMLIntentService.serverUrlOr("http://images.example") + "/web/apps/quitnow/xml/imgs.xml";
	private Gallery g = null;
	private boolean isPro;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		setContentView(R.layout.act_gallery);
		
		isPro = ProUtil.isPro(this);
		AdView adView = (AdView) findViewById(R.id.adView);
        if (!isPro) {
        	AdRequest adRequest = new AdRequest.Builder().build();
      		adView.loadAd(adRequest);
        } else {
        	adView.setVisibility(View.GONE);
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		g = (Gallery) findViewById(R.id.gallery);
        g.setSpacing(10);
        
		// If storage is not mounted the activity finishes and the toast is shown anyway, because
		// finish() does not stop the rest of this method.
		boolean SDCardAviable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);			
		if ( SDCardAviable ) {
			if (!this.checkDirAndFiles()) {
				new CheckNewImagesAvailable().execute();
			} else {
				new CheckNewImagesAvailable().execute();
				// When images already exist they are shown at once, while the task may still
				// replace the adapter after downloading.
				g.setAdapter(new ImageAdapter(this));
			}
		} else {
			finish();
			Toast.makeText(this, R.string.global_no_sd_card, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns true only when the directory exists and lists at least one entry. listFiles returns
	 * null for a missing or unreadable directory, which counts as empty. The result is also stored
	 * in dir_and_files.
	 */
	public Boolean checkDirAndFiles() {
		//Se comprueba que el directorio existe.
		File images = new File(Environment.getExternalStorageDirectory().toString() + PATH);
		File [] imagelist = images.listFiles();
		//Si no existe directorio, o no hay imágenes, hay que descargarlas.
		if (images.exists() && imagelist != null && imagelist.length != 0) {
			dir_and_files = true;
		} else {
			dir_and_files = false;
		}
		return dir_and_files;
	}

	/**
	 * The flow is: onPreExecute finds the spinner view, doInBackground fetches, compares and
	 * downloads, onProgressUpdate shows the spinner only when a download starts, and onPostExecute
	 * hides it.
	 */
	private class CheckNewImagesAvailable extends FewAsyncTask <Void, Void, Boolean> {
		
		View loading = null;
		/**
		 * onPostExecute reads this field rather than its argument, but both hold the same value.
		 */
		boolean updates = false;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = findViewById(R.id.loading);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean SDCardAviable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			Log.v(LOG_TAG, "boolean SD Card " + SDCardAviable);
			
			if ( SDCardAviable ) {
				/**
		         * XML PARSER
		        **/
				//Crea el directorio donde se guardan las imágenes
				try {
					File rootCard = Environment.getExternalStorageDirectory();	
					rootCardStr = rootCard.getAbsolutePath();
					// pathImages must be set here before checkUpDir, imatgesDescargades or
					// downloadFiles use it.
					pathImages = rootCardStr + PATH;
					checkUpDir();

				} catch (java.lang.NullPointerException e) {
					e.printStackTrace();
				}
				
				// Create a new XML parser
				if (Utils.isNetworkAvailable(GalleryActivity.this)) {
					try {
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
					
						XMLReader xr = sp.getXMLReader();
						try {
							// Stops the parser from fetching or including external entities named
							// in the downloaded XML.
							xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
							xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (Exception ignored) {
							// The parser doesn't support these features; keep its defaults.
						}
						URL sourceUrl = new URL(GALLERY_XML_URL);
					
						/** Create handler to handle XML Tags */
						MyXMLHandler myXMLHandler = new MyXMLHandler();
						xr.setContentHandler(myXMLHandler);
						InputStream in = sourceUrl.openStream();
						try {
							xr.parse(new InputSource(in));
						} finally {
							// The finally block closes the stream even when parsing throws.
							in.close();
						}

						// The parsed list is read from the handler class's static field, not from
						// the handler instance.
						sitesList = MyXMLHandler.sitesList;

						//If the server has more files than the ones that the user has downloaded, so download new files.
						if (sitesList.getName().size() > imatgesDescargades()) {
							updates = true;  
						}
					} catch (Exception e)  {
						Log.e("ERROR", "XML Parsing Exception", e);			
					}
				}
			}
			
			if (updates) {
				// Runs onProgressUpdate on the UI thread so the spinner appears before the
				// blocking downloads.
				publishProgress((Void[]) null);
				downloadFiles();
			}
			
			return updates;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			loading.setVisibility(View.VISIBLE);
			loading.startAnimation(AnimationUtils.loadAnimation(GalleryActivity.this, R.anim.loadingrotation));
		}

		@Override
		protected void onPostExecute(Boolean updated) {
			loading.setVisibility(View.INVISIBLE);
			loading.clearAnimation();
			if (updates) {
				g.setAdapter(new ImageAdapter(GalleryActivity.this));
			}
		}
	};
	
	/**
	 * mkdirs also creates missing parent directories. A failure is only printed, and later steps
	 * still run.
	 */
	public void checkUpDir() {
		try{
			File dirs = new File(pathImages);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
		}
			catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each file is named by its position in the list, so the third URL becomes ".2.jpg" and a
	 * later run reuses the same names.
	 */
	public void downloadFiles() {
		//Primero se crea el directorio
		new File(pathImages).mkdirs();
		//Después las imágenes, haciendo referencia al directorio
		for (int i = 0; i < sitesList.getName().size(); i++) {
			FileDownloader file = new FileDownloader();
			file.DownloadFromUrl(sitesList.getName().get(i), "." + String.valueOf(i) + ".jpg", pathImages);
		}
	}
	
	/**
	 * Returns 0 when the directory is missing or unreadable, or on any exception.
	 */
	public int imatgesDescargades() {
		int numero = 0;
		try {
			File llistat = new File(pathImages);
			String [] llistaFitxers = llistat.list();
			if (llistaFitxers != null) {
				numero = llistaFitxers.length;
			}
		} catch (Exception e) { }
		
		return numero;
	}
}
