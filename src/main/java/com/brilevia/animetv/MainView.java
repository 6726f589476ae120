/*
 * Either forwards to PlayVideoActivity or shows a two-page tab screen. A launch "link" extra
 * containing "http" is passed on as "video" and the activity finishes, although the rest of
 * onCreate still runs. Otherwise a ViewPager is filled through PagerAdapter, whose two lists hold
 * fragments and titles by position, and TabLayout takes its tabs from the pager. Each signing
 * certificate's hash is then logged, and in debuggable builds shared as well.
 */
package com.brilevia.animetv;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class MainView extends AppCompatActivity {
    BlankFragment blankFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getIntent() != null) {
            try {
                // A missing "link" extra yields null, so contains throws and the catch falls
                // through to the normal tab screen.
                String link = getIntent().getStringExtra("link");
                if (link.contains("http")) {
                    Intent intent = new Intent(this, PlayVideoActivity.class);
                    intent.putExtra("video", link);
                    startActivity(intent);
                    // finish does not return from onCreate, so the pager setup below still runs.
                    finish();
                }
            } catch (Exception e) {
            }
        }
        // Kept in a field and added as page 0 by setupViewPager.
        blankFragment = new BlankFragment();
        adapter = new PagerAdapter(getSupportFragmentManager());
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        viewpager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewpager);
        // Runs after setupViewPager so the tabs read both page titles from an adapter that is
        // already attached.
        tabLayout.setupWithViewPager(viewpager);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // digest() resets the instance, so the hash is computed once and reused
                byte[] digest = md.digest();
                Log.d("KeyHash:", Base64.encodeToString(digest, Base64.DEFAULT));
                // In a debuggable build, for each signing certificate, opens a share chooser
                // carrying its Base64 hash as plain text, so several certificates open several
                // choosers.
                Intent intent = new Intent(Intent.ACTION_SEND);
                String KeyHash = Base64.encodeToString(digest, Base64.DEFAULT);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "key");
                intent.putExtra(Intent.EXTRA_TEXT, KeyHash);
                if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    startActivity(Intent.createChooser(intent, "keyl"));
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
    }

    TabLayout tabLayout;
    public ViewPager viewpager;
    PagerAdapter adapter;

    /**
     * The order of addFragment calls fixes page order: position 0 is local storage, position 1 is
     * streaming.
     */
    private void setupViewPager(ViewPager viewPager) {

        adapter.addFragment(blankFragment, "Video Local Storage ");
        adapter.addFragment(new BlankFragment2(), "Streaming Video");
        viewPager.setAdapter(adapter);
    }

    /**
     * addFragment grows both lists together, so every index valid for one is valid for the other;
     * it does not notify the pager, so pages are added before the adapter is attached.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without inflating any menu resource, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
}
