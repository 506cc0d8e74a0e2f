/*
 * Hosts the toolbar, the navigation drawer and the R.id.iframe container whose fragment is swapped
 * as the user moves between screens. The current screen is tracked in the "galwayfd" preference
 * "maindig", which this class and the fragments write as they switch. The back key and the close
 * action both read it. "true" starts MenuActivity and finishes. "training" shows HomeActivity, and
 * any other value shows the landing fragment. Drawer items either swap fragments, setting
 * "maindig" to match, or open external links. Those links try a native app first and then fall
 * back to OpenWebsite.
 */
package com.belberex.belberex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Boolean isMainShown;
    /**
     * Assigned by onBackPressed, the drawer handlers and the screen setters; onOptionsItemSelected
     * reads it without assigning, relying on setHomeScreen in onCreate having set it.
     */
    SharedPreferences pref;

    @Override
    public final void onBackPressed() {

        pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);

        String maindig=pref.getString("maindig","");
        if(maindig.equalsIgnoreCase("true"))
        {
            closeApp();
        }
        else if(maindig.equalsIgnoreCase("training"))
        {
            setBatchScreen();
        }
        else
        {
            setHomeScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list lets drawer icons keep their own colors instead of one uniform tint.
        navigationView.setItemIconTintList(null);

        // Every creation starts on the landing fragment and resets "maindig" to "true".
        setHomeScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Same three-way choice as onBackPressed, so the close action and the back key behave
        // alike.
        if (id == R.id.action_close) {
            String maindig=pref.getString("maindig","");
            if(maindig.equalsIgnoreCase("true"))
            {
                closeApp();
            }
            else if(maindig.equalsIgnoreCase("training"))
            {
                setBatchScreen();
            }
            else
            {
                setHomeScreen();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * MenuActivity is started before finishing, so this activity leaves the back stack once the
     * menu appears.
     */
    private  void closeApp()
    {
        Intent i=new Intent(this,MenuActivity.class);
        startActivity(i);
        finishScreen();
    }

    private void finishScreen()
    {
        MainActivity.this.finish(); // finishing activity
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Shows HomeActivity and marks "false", so the next back press returns to the landing
        // fragment.
        if (id == R.id.nav_calendar) {
            openFragment(null, HomeActivity.class);
            pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("maindig", "false");
            editor.commit();
        } else if (id == R.id.nav_about) {
            openFragment(null,AboutActivity.class);

            pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("maindig", "false");
            editor.commit();
        }
        else  if (id == R.id.nav_fb) {
            fbShare();
        }
        else  if (id == R.id.nav_youtube) {

            // Pinned to the YouTube app; if it is absent, startActivity throws and the catch opens
            // the same URL through OpenWebsite.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String youtubeurl = "https://www.youtube.com/channel/UC0000000000000000000000";
                intent.setData(Uri.parse(youtubeurl));
                intent.setPackage( "com.google.android.youtube" );
                startActivity(intent);
            } catch (Exception e) {

                SharedPreferences.Editor editor =  getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
                editor.putString("openwebof", "https://www.youtube.com/channel/UC0000000000000000000000");
                editor.commit();
                Intent i = new Intent(this, OpenWebsite.class);
                startActivity(i);

            }
        }
        else  if (id == R.id.nav_google) {
            SharedPreferences.Editor editor = getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
            editor.putString("openwebof", "https://plus.google.com/u/0/b/100000000000000000002/100000000000000000002/posts");
            editor.commit();
            Intent i = new Intent(this, OpenWebsite.class);
            startActivity(i);
        }
        else
        {
            openFragment(null,Landing_DigitalyaActivity.class);
            isMainShown=true;

            pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("maindig", "true");
            editor.commit();
        }

        return true;
    }

    private void fbShare()
    {
        try
        {
            getBaseContext().getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/SampleLearningPage"));
            startActivity(intent);

        }
        catch (Exception e)
        {
            SharedPreferences.Editor editor = getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
            editor.putString("openwebof", "https://www.facebook.com/SampleLearningPage");
            editor.commit();
            Intent i=new Intent(this,OpenWebsite.class);
            startActivity(i);
        }
    }

    /**
     * Replaces R.id.iframe with a new instance of fragmentClass, then closes the drawer. The passed
     * fragment is overwritten, and fragmentClass needs a public no-argument constructor.
     */
    private void openFragment(Fragment fragment,Class fragmentClass)
    {
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any failure above leaves fragment null at this replace, because the passed value has
        // already been overwritten.
        getSupportFragmentManager().beginTransaction().replace(R.id.iframe, fragment).commit();

        // The drawer is closed after the transaction is committed, so a drawer selection dismisses
        // it in the same step.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

    }


    /**
     * Marks "true" before showing the landing fragment, so the next back press closes to
     * MenuActivity. Unlike openFragment, it does not close the drawer.
     */
    private void setHomeScreen()
    {
        pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("maindig", "true");
        editor.commit();
        Fragment fragment = null;
        try {
            fragment = Landing_DigitalyaActivity.class.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.iframe, fragment).commit();
    }

    /**
     * Marks "false" while showing HomeActivity, so a back press from there rebuilds the landing
     * fragment.
     */
    private void setBatchScreen()
    {
        pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("maindig", "false");
        editor.commit();
        Fragment fragment = null;
        try {
            fragment = HomeActivity.class.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.iframe, fragment).commit();
    }
}
