/*
 * Shows one image in full view from URL extras. The small image's cached bitmap, if there is one,
 * stands in while AQuery loads the large image, and a tap on the main view closes the activity.
 */
package com.QuaraRio.dejaloYa.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.QuaraRio.dejaloYa.R;
import com.androidquery.AQuery;

public class GenericFoto extends Activity {

	public static final String EXTRA_URL_IMAGEN_LARGE = "extraUrlImagenLarge";
	public static final String EXTRA_URL_IMAGEN_SMALL = "extraUrlImagenSmall";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.generic_foto );
		
		AQuery aq = new AQuery(this);
		ImageView imageView = (ImageView) findViewById(R.id.image);
		String urlSmall = getIntent().getStringExtra(GenericFoto.EXTRA_URL_IMAGEN_SMALL);
		String urlLarge = getIntent().getStringExtra(GenericFoto.EXTRA_URL_IMAGEN_LARGE);
		
		Bitmap preset = aq.getCachedImage(urlSmall);
		// The two true flags ask AQuery for memory and file caching, and the preset bitmap stays
		// visible until the large image arrives.
		aq.id(imageView)
			.image( urlLarge, true, true, 0, 0, preset, 0 );
		
		findViewById(R.id.main).setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
