/*
 * Downloads the gallery XML, parses it with a SAX handler, stores the result as JSON and preloads
 * the listed images. Progress is reported by local broadcasts: END after a successful parse or
 * when there is no network, and ERROR when any step throws. setLastList writes the JSON to a
 * static field and to shared preferences. getLastList reads the static field first and falls back
 * to preferences, refilling the field. The URL is built once at class initialisation from
 * serverUrlOr.
 */
package com.QuaraRio.dejaloYa.task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.QuaraRio.dejaloYa.MyXMLHandler;
import com.QuaraRio.dejaloYa.SitesList;
import com.QuaraRio.dejaloYa.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetGalleryXMLIntentService extends IntentService {

    public static final String START = "GetGalleryXMLIntentService.START";
    public static final String END = "GetGalleryXMLIntentService.END";
    public static final String ERROR = "GetGalleryXMLIntentService.ERROR";

    /**
     * JSON of the last parsed list, shared by all callers; null until a parse or a preferences
     * read fills it.
     */
    private static String lastJson = null;
    public static final String PREF_LAST_GALLERY_LIST = "prefLastGalleryList";

    // The system property quitnow.server.url points the gallery at another server, such as the
    // stand-in of stubs/server.
    public static String GALLERY_XML_URL = serverUrlOr("http://maker.example") + "/apps/xml/imgs.xml";

    /**
     * Returns the system property when it is set and non-empty, otherwise baseUrl; it is read
     * once, when GALLERY_XML_URL is initialised.
     */
    public static String serverUrlOr(String baseUrl) {
        String serverUrl = System.getProperty("quitnow.server.url");
        return serverUrl == null || serverUrl.isEmpty() ? baseUrl : serverUrl;
    }


    public GetGalleryXMLIntentService() {
        super("GetGalleryXMLIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (Utils.isNetworkAvailable(this)) {

            try {

                // Get XML
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();

                // Get the XMLReader of the SAXParser we created
                XMLReader xr = sp.getXMLReader();
                // Create a new ContentHandler and apply it to the XML-Reader
                URL sourceUrl = new URL(GALLERY_XML_URL);
                MyXMLHandler myXMLHandler = new MyXMLHandler();
                xr.setContentHandler(myXMLHandler);

                // Create a new InputSource with the Stream and parse
                InputStream in = sourceUrl.openStream();
                // The stream is closed whether or not the parse succeeds.
                try {
                    xr.parse(new InputSource(in));
                } finally {
                    in.close();
                }

                // Get the parsed data
                SitesList parsedExampleDataSet = MyXMLHandler.sitesList;

                // Store the list in a static variable and in Shared Prefs too
                setLastList(parsedExampleDataSet);

                // END is sent before the images are preloaded; if a later image-loading step
                // throws, ERROR follows the END already sent.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(END));

                // Load the images in background
                final DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .displayer(new FadeInBitmapDisplayer(500))
                        .build();

                // Images are cached in memory and on disk with a 500 ms fade-in, and the disk
                // cache is capped at 1000 files.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                        .defaultDisplayImageOptions(options)
                        .discCacheFileCount(1000)
                        .build();

                ImageLoader.getInstance().init(config);

                ImageLoader il = ImageLoader.getInstance();
                for (String image: parsedExampleDataSet.getName()) {
                    // With a null listener, images are only fetched into the caches and not
                    // displayed.
                    il.loadImage(image, null);
                }

            } catch (Exception e) {
                Log.e("ERROR", "XML Parsing Exception", e);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ERROR));
            }
        } else {
            // END is still sent without a network, so receivers are not left waiting; the stored
            // list stays unchanged.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(END));
        }
    }

    private void setLastList(SitesList list) {
        Gson gson = new Gson();
        lastJson = gson.toJson(list);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putString(PREF_LAST_GALLERY_LIST, lastJson).commit();
    }

    /**
     * Returns the cached JSON, or null if nothing was ever stored; the caller's context is used
     * only for the preferences fallback.
     */
    public static String getLastList(Context caller) {
        String list = null;
        if (lastJson != null) {
            list = lastJson;
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(caller);
            list = prefs.getString(PREF_LAST_GALLERY_LIST, null);
            if (list != null) {
                lastJson = list;
            }
        }
        return list;
    }
}
