/*
 * Activity version of the about screen, with a Facebook like box and share button for the site and
 * a floating menu of website, Twitter, LinkedIn and YouTube links. The Twitter and YouTube links
 * first try intents restricted to their apps. When those fail, and always for the website and
 * LinkedIn, the URL is written to the private "galwayfd" preferences under "openwebof" before
 * OpenWebsite is started. Both the back key and the close menu item leave by starting MenuActivity
 * and finishing this activity.
 */
package com.belberex.belberex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class AboutActivity_GF extends AppCompatActivity {
    CallbackManager callbackManager;

    ShareButton shareButton;
    LikeView likeView;
    FloatingActionButton fbFacebook, fbTwitter, fbLinkedin, fbYoutube, fbwebsite;
    FloatingActionMenu materialDesignFAM;


    /**
     * By default super.onBackPressed finishes the activity; MenuActivity is then started
     * explicitly so that back lands on the menu instead of whatever lay beneath in the task.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(AboutActivity_GF.this, MenuActivity.class);
        startActivity(i);
        finishScreen();

    }

    /**
     * A single exit helper used by both the back key and the close menu item.
     */
    private void finishScreen() {
        this.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView inflates the like view and share button in
        // this layout.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.fragment_about_gf);

        callbackManager = CallbackManager.Factory.create();

        likeView = (LikeView) this.findViewById(R.id.likeView);
        likeView.setLikeViewStyle(LikeView.Style.STANDARD);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        // Binds the like box to the site URL as a page object; the share button below shares the
        // same URL.
        likeView.setObjectIdAndType(
                "https://org.example/",
                LikeView.ObjectType.PAGE);

        shareButton = (ShareButton) this.findViewById(R.id.shareButton);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(
                        Uri.parse("https://org.example/"))
                .build();

        shareButton.setShareContent(linkContent);

        // Each id looked up here must exist in fragment_about_gf, since every result is used
        // without a null check.
        materialDesignFAM = (FloatingActionMenu) this.findViewById(R.id.social_floating_menu);

        fbFacebook = (FloatingActionButton) this.findViewById(R.id.floating_facebook);
        fbTwitter = (FloatingActionButton) this.findViewById(R.id.floating_twitter);
        fbLinkedin = (FloatingActionButton) this.findViewById(R.id.floating_linkdin);
        fbYoutube = (FloatingActionButton) this.findViewById(R.id.floating_youtube);
        fbwebsite = (FloatingActionButton) this.findViewById(R.id.floating_foundationwebsite);
        fbwebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the URL is stored before OpenWebsite starts;
                // every link reuses the "openwebof" key, so only the latest target is kept.
                SharedPreferences settings = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("openwebof", "https://org.example/");
                editor.commit();
                Intent websiteIntent = new Intent(AboutActivity_GF.this, OpenWebsite.class);
                startActivity(websiteIntent);
            }
        });
        // The Facebook entry is hidden, and its empty listener means it would do nothing even if
        // shown.
        fbFacebook.setVisibility(View.GONE);
        fbFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

        fbTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTwitter();
            }
        });


        fbLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLinkedin();
            }
        });


        fbYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareYouTube();
            }
        });
    }

    /**
     * Opens the Twitter app by deep link; setPackage makes startActivity throw when that app is
     * missing, and the catch then hands the profile's web URL to OpenWebsite instead.
     */
    private void ShareTwitter() {
        try {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + "example_org"));
            // Lets the Twitter activity start in its own task instead of on top of this one.
            twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            twitterIntent.setPackage("com.twitter.android");
            startActivity(twitterIntent);
        } catch (Exception e) {
            SharedPreferences settings = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("openwebof", "https://twitter.com/example_org");
            editor.commit();
            Intent twitterIntent = new Intent(AboutActivity_GF.this, OpenWebsite.class);
            startActivity(twitterIntent);
        }
    }

    /**
     * LinkedIn has no app attempt; it always goes through the preference handoff to OpenWebsite.
     */
    private void ShareLinkedin() {
        SharedPreferences settings = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("openwebof", "https://www.linkedin.com/company/example-org");
        editor.commit();
        Intent linkedinIntent = new Intent(AboutActivity_GF.this, OpenWebsite.class);
        startActivity(linkedinIntent);
    }

    /**
     * Uses the same fallback as Twitter: the YouTube app intent comes first, and the web channel
     * page opens through OpenWebsite when the app is absent.
     */
    private void ShareYouTube() {
        try {
            Intent youIntent = new Intent(Intent.ACTION_VIEW);
            youIntent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_2"));
            youIntent.setPackage("com.google.android.youtube");
            startActivity(youIntent);
        } catch (Exception e) {
            SharedPreferences settings = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("openwebof", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_2");
            editor.commit();
            Intent youIntent = new Intent(AboutActivity_GF.this, OpenWebsite.class);
            startActivity(youIntent);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true displays the inflated menu, which holds the close action handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Close mirrors the back key by starting MenuActivity, finishing, and reporting the item
        // as handled; other items go to the default handling.
        if (id == R.id.action_close) {
            Intent i = new Intent(AboutActivity_GF.this, MenuActivity.class);
            startActivity(i);
            finishScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
