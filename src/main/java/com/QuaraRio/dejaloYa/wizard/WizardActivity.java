package com.QuaraRio.dejaloYa.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.viewpagerindicator.CirclePageIndicator;

/*
 * Wizard shown in a ViewPager with a circle indicator. When launched from the
 * preferences only the small set of pages is shown, otherwise the full wizard.
 */
public class WizardActivity extends FragmentActivity {

	// For the number of indicator circles on the ViewPagerIndicator
	private static final int NUM_COLUMNS = 4;
	/**
	 * Each count must equal the number of positions its adapter's getItem handles. A larger count
	 * would make getItem return null for the extra page.
	 */
	private static final int NUM_COLUMNS_SMALL = 2;
	
	/*
	 * A small wizard is launched from the preferences and only asks for cigs/day, 
	 * cigs in one pack and pack price. A large wizard will ask a lot more things (welcome)
	 */
	public static final String KEY_WIZARD = "full_wizard";
	/*
	 * full means ask all sort of things, welcome screen, intro, etc
	 * small means just ask days, cigs per day and price (eg if just the preferences are reset)
	 */
	public static final int KEY_WIZARD_FULL = 0;
	/**
	 * Only compared for equality, so any value other than KEY_WIZARD_FULL works. Fragments read
	 * the argument with default 0, which is FULL.
	 */
	public static final int KEY_WIZARD_SMALL = 42;
	

	// this activity, if called == prefs, needs to know so it uses a different
	// viewPageAdapter
	private String lastActivity = null;
	public ViewPager viewPager;
	CirclePageIndicator indicator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wizard);
		// hide the back arrow icon
		((ImageView) findViewById(R.id.backArrow)).setVisibility(View.INVISIBLE);
		
		// Set up the ViewPager with the sections adapter.
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// Get the intent
		Intent intent = getIntent();

		// Find out which activity launched the wizard
		if (intent.getExtras() != null) {
			// Only the exact value "prefs" selects the small wizard. A missing extra or any other
			// value gives the full one.
			lastActivity = intent.getExtras().getString("activity");
		}
		
		if (lastActivity != null && lastActivity.equals("prefs")) {
			SectionsPagerAdapterSmall mSectionsPageAdapter   = new SectionsPagerAdapterSmall(getSupportFragmentManager());
			viewPager.setAdapter(mSectionsPageAdapter);
		} else {
			SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(mSectionsPagerAdapter);
		}

		// Indicator
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// Called after setAdapter because the indicator takes its circle count from the pager's
		// adapter.
		indicator.setViewPager(viewPager);

	}

	@Override
	public void onBackPressed() {
		// if not on the first page go back to the previous one
		if (viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else {
			// if it was called from the Preferences just close the activity,
			// otherwise move on to the next page
			String intentExtraActivity = getIntent().getStringExtra("activity");
			// This reads the same extra as onCreate, so the result matches the adapter chosen
			// there.
			if (intentExtraActivity != null
					&& intentExtraActivity.equals("prefs")) {
				this.finish();
			} else {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Exports on every pause so values set on any page reach the backup even if the wizard is
		// left midway.
		PrefsManager.exportPreferences(this, true, true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Hack FAIL para KitKat transparent system bar
		BaseActivity.tintStatusBar(this);
	}

	// *********************** FRAGMENT PAGER ADAPTER

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages. This ViewPageAdapter is used whenever the
	 * wizard is not launched from the preferences (the full wizard).
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns a new instance for each call. FragmentPagerAdapter asks only when it has no
		 * fragment yet for that position.
		 */
		@Override
		public Fragment getItem(int i) {
			Fragment fragment = null;
			switch (i) {
			case 0:
				fragment = new Wizard1Fragment();
				break;
				
			case 1:
				fragment = new Wizard2Fragment();
				Bundle args = new Bundle();
				// set that this is the "big" wizard
				args.putInt(KEY_WIZARD, KEY_WIZARD_FULL);
				fragment.setArguments(args);
				break;
				
			case 2:
				fragment = new Wizard3Fragment();
				Bundle argss = new Bundle();
				// set that this is the big wizard
				argss.putInt(KEY_WIZARD, KEY_WIZARD_FULL);
				fragment.setArguments(argss);
				break;
			case 3:
				fragment = new Wizard4Fragment();
				break;
			// Positions outside 0-3 return null. getCount keeps the pager from requesting them.
			default:
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return NUM_COLUMNS;
		}
	}
	

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages. This ViewPageAdapter is used whenever the
	 * wizard is launched from the preferences. 
	 */
	public class SectionsPagerAdapterSmall extends FragmentPagerAdapter {
		public SectionsPagerAdapterSmall(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = null;
			switch (i) {
			case 0:
				fragment = new Wizard2Fragment();
				Bundle argss = new Bundle();
				// set that this is the small wizard
				argss.putInt(KEY_WIZARD, KEY_WIZARD_SMALL);
				fragment.setArguments(argss);
				break;
			case 1:
				fragment = new Wizard3Fragment();
				Bundle args = new Bundle();
				// set that this is the small wizard
				args.putInt(KEY_WIZARD, KEY_WIZARD_SMALL);
				fragment.setArguments(args);
				break;
			// Only positions 0 and 1 exist here, matching NUM_COLUMNS_SMALL.
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return NUM_COLUMNS_SMALL;
		}
	}

}
