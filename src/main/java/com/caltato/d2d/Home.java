/*
 * Main screen: a toolbar, a ViewPager of three fragments linked to a TabLayout, and a menu whose
 * feedback item opens Feedback. onCreate records the activity in the static running field.
 * onDestroy clears that field only while it still points at the same activity. As a result,
 * letsfinish finishes the most recently created Home, provided that Home has not been destroyed.
 */
package com.caltato.d2d;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.caltato.d2d.fragments.EventsFragment;
import com.caltato.d2d.fragments.ExploreFragment;
import com.caltato.d2d.fragments.JobsFragment;

/**
 * The three tabs. The running Home is kept in a static field, so that letsfinish() called on any
 * Home instance finishes it.
 */
public class Home extends AppCompatActivity {
    static Home running;
    String[] titles = {"Explore", "Events", "Jobs"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager takes the tab labels from getPageTitle, so titles sets both the
        // number of tabs and their text.
        tabLayout.setupWithViewPager(viewPager);
        running = this;
    }

    public void letsfinish() {
        if (running != null) {
            running.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops a destroyed older Home from clearing the field that a newer Home has
        // set.
        if (running == this) {
            running = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_feedback) {
            startActivity(new Intent(getApplicationContext(), Feedback.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow titles: 0 is Explore, 1 is Events, and every other position, here
            // only 2, is Jobs.
            switch (position) {
                case 0:
                    return new ExploreFragment();
                case 1:
                    return new EventsFragment();
                default:
                    return new JobsFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
