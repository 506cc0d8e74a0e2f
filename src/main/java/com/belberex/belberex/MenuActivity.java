/*
 * Builds a menu screen with twelve video thumbnails, navigation tiles and social links. onCreate
 * binds every view, hides the thumbnails behind spinning progress bars and, only when
 * DetectInternet reports a connection, sends one Volley GET for the video list. Its success
 * callback fills the shared videoN and imgN string fields, loads the thumbnails with Picasso and
 * swaps the bars for the thumbnails, while any failure leaves the bars showing. Thumbnail clicks
 * read those same fields later to open a video in the YouTube app. Web links reach OpenWebsite
 * through the "openwebof" key of the "galwayfd" preferences, which is written before that screen
 * starts.
 */
package com.belberex.belberex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns all the view references as plain fields, so every listener and Volley callback declared
 * inside onCreate reads and writes the same instance state.
 */
public class MenuActivity extends Activity {
    /**
     * Reassigned by each "watch more" click handler before it writes "pagehead". Other methods
     * open the preferences directly instead of going through this field.
     */
    SharedPreferences pref;
    private Context context;
    Button btn_galwaykart, btn_glazegalway, btn_belberex, btn_galwayexam;
    FloatingActionMenu materialDesignFAM;
    FloatingActionButton fbFacebook, fbTwitter, fbLinkedin, fbYoutube, fbwebsite;
    FloatingActionMenu social_floating_menu_1;
    ImageView ivDigitalya, ivSEP, ivAbout, ivYoutube, ivTwitter, ivLinkedin, ivContact, ivCallus;
    TextView tv_digWatchMore, tv_SepWatchMore, tv_digitalyaMore;
    /**
     * Twelve thumbnail slots. Slot N is paired with videoN, imgN and progressBarN, and every
     * method here keeps that index pairing by hand.
     */
    ImageView youtubevideo_1, youtubevideo_2, youtubevideo_3, youtubevideo_4, youtubevideo_5, youtubevideo_6, youtubevideo_7, youtubevideo_8, youtubevideo_9, youtubevideo_10, youtubevideo_11, youtubevideo_12;
    private YouTubePlayerView youTubeView;

    // GetAPI Video List Start
    private static final String video_list_url = "https://api.foundation.example/digitalya/ma_newmlmtalk2.aspx?type=videoreq";
    /**
     * Holds the "LINKS" array from the most recent successful response. It stays null until the
     * first response parses.
     */
    JSONArray links = null;

    /**
     * JSON keys read from each LINKS entry. Key N fills videoN, so renaming a key on the server
     * side breaks parsing for that slot and every slot after it.
     */
    private final String TAG_video1= "videolink1", TAG_video2= "videolink2", TAG_video3= "videolink3", TAG_video4= "videolink4",
            TAG_video5= "videolink5", TAG_video6= "videolink6", TAG_video7= "videolink7", TAG_video8= "videolink8",
            TAG_video9= "videolink9", TAG_video10= "videolink10", TAG_video11= "videolink11", TAG_video12= "videolink12";

    /**
     * Image URL keys, paired one to one with the video keys above and read in the same pass.
     */
    private final String TAG_img1= "img1", TAG_img2= "img2", TAG_img3= "img3", TAG_img4= "img4",
            TAG_img5= "img5", TAG_img6= "img6", TAG_img7= "img7", TAG_img8= "img8",
            TAG_img9= "img9", TAG_img10= "img10", TAG_img11= "img11", TAG_img12= "img12";

    /**
     * Starts as empty strings, so loadImage skips slots that have no URL yet. The click handlers
     * read these fields at click time, which lets them see the values the response writes later.
     */
    String video1="", video2="", video3="", video4="", video5="", video6="", video7="", video8="", video9="", video10="", video11="", video12="", img1="", img2="", img3="", img4="", img5="", img6="", img7="", img8="", img9="", img10="", img11="", img12="";
    /**
     * One spinner per thumbnail slot, shown while that slot is hidden and hidden once the list has
     * loaded.
     */
    ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6, progressBar7, progressBar8, progressBar9, progressBar10, progressBar11, progressBar12;
    // GetAPI Video List End

    Boolean is_data_loading = false, is_rel_cross_app_visible = false;
    RelativeLayout rel_cross_app_promo;
    TextView tv_app_galwaykart, tv_app_galwayexam, tv_app_belberex, tv_app_galway;
    ImageView imageView_app_galwaykart, imageView_app_galwayexam, imageView_app_belberex, imageView_app_galway;

    /**
     * Asks for confirmation before leaving. "Yes" finishes this activity. "No" has an empty
     * handler, so the dialog's default dismissal is its only effect.
     */
    private void closeApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure Want to Quit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishScreen();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Replaces the default back behaviour, so back never closes the screen directly; it always
     * goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        closeApp();
    }
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, because the lookups search this layout. Without
        // it every view field would be null.
        setContentView(R.layout.activity_menu);

        // The progress bars are bound before controlsVisibility(false) runs further down. That
        // method touches all twelve bars and all twelve thumbnails, so each must already be bound.
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        progressBar5 = (ProgressBar) findViewById(R.id.progressBar5);
        progressBar6 = (ProgressBar) findViewById(R.id.progressBar6);
        progressBar7 = (ProgressBar) findViewById(R.id.progressBar7);
        progressBar8 = (ProgressBar) findViewById(R.id.progressBar8);
        progressBar9 = (ProgressBar) findViewById(R.id.progressBar9);
        progressBar10 = (ProgressBar) findViewById(R.id.progressBar10);
        progressBar11 = (ProgressBar) findViewById(R.id.progressBar11);
        progressBar12 = (ProgressBar) findViewById(R.id.progressBar12);

        tv_digWatchMore = (TextView) findViewById(R.id.tv_digWatchMore);
        tv_digWatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three "watch more" handlers follow the same steps and differ only in the
                // "pagehead" value: "edu", "sep" or "dig".
                pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("pagehead", "edu");
                // commit writes synchronously, so the value is stored before the next screen is
                // started on the following line.
                editor.commit();
                Intent intent = new Intent(MenuActivity.this,
                        com.belberex.belberex.VideoActivity.MainActivity.class);
                startActivity(intent);
            }
        });

        tv_SepWatchMore = (TextView) findViewById(R.id.tv_SepWatchMore);
        tv_SepWatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("pagehead", "sep");
                editor.commit();
                Intent intent = new Intent(MenuActivity.this,
                        com.belberex.belberex.VideoActivity.MainActivity.class);
                startActivity(intent);
            }
        });

        tv_digitalyaMore = (TextView) findViewById(R.id.tv_digitalyaMore);
        tv_digitalyaMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("pagehead", "dig");
                editor.commit();
                Intent intent = new Intent(MenuActivity.this,
                        com.belberex.belberex.VideoActivity.MainActivity.class);
                startActivity(intent);
            }
        });

        // Each thumbnail listener passes its field, not a copied value. A click therefore plays
        // whatever ID the latest response stored for that slot.
        youtubevideo_1 = (ImageView) findViewById(R.id.youtubevideo_1);
        youtubevideo_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video1);
            }
        });

        youtubevideo_2 = (ImageView) findViewById(R.id.youtubevideo_2);
        youtubevideo_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video2);
            }
        });

        youtubevideo_3 = (ImageView) findViewById(R.id.youtubevideo_3);
        youtubevideo_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video3);
            }
        });

        youtubevideo_4 = (ImageView) findViewById(R.id.youtubevideo_4);
        youtubevideo_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video4);
            }
        });

        youtubevideo_5 = (ImageView) findViewById(R.id.youtubevideo_5);
        youtubevideo_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video5);
            }
        });

        youtubevideo_6 = (ImageView) findViewById(R.id.youtubevideo_6);
        youtubevideo_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video6);
            }
        });

        youtubevideo_7 = (ImageView) findViewById(R.id.youtubevideo_7);
        youtubevideo_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video7);
            }
        });

        youtubevideo_8 = (ImageView) findViewById(R.id.youtubevideo_8);
        youtubevideo_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video8);
            }
        });

        youtubevideo_9 = (ImageView) findViewById(R.id.youtubevideo_9);
        youtubevideo_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video9);
            }
        });

        youtubevideo_10 = (ImageView) findViewById(R.id.youtubevideo_10);
        youtubevideo_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video10);
            }
        });

        youtubevideo_11 = (ImageView) findViewById(R.id.youtubevideo_11);
        youtubevideo_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video11);
            }
        });

        youtubevideo_12 = (ImageView) findViewById(R.id.youtubevideo_12);
        youtubevideo_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideo(video12);
            }
        });

        // Hides all thumbnails and shows all spinners until the response arrives. The screen stays
        // in this state when the network check below fails, because no request is sent.
        controlsVisibility(false);

        // The four navigation tiles start their target screen and then finish this menu, taking it
        // off the back stack. The social tiles and the call tile further down leave the menu open.
        ivDigitalya = (ImageView) findViewById(R.id.ivDigitalya);
        ivDigitalya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this,
                        MainActivity.class);
                startActivity(intent);
                finishScreen();
            }
        });

        ivSEP = (ImageView) findViewById(R.id.ivSep);
        ivSEP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this,
                        SEP_MainActivity.class);
                startActivity(intent);
                finishScreen();
            }
        });

        ivAbout = (ImageView) findViewById(R.id.ivAbout);
        ivAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this,
                        AboutActivity_GF.class);
                startActivity(intent);
                finishScreen();
            }
        });

        ivContact = (ImageView) findViewById(R.id.ivContact);
        ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this,
                        ContactFormActivity.class);
                startActivity(intent);
                finishScreen();
            }
        });

        ivYoutube = (ImageView) findViewById(R.id.ivYoutube);
        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The YouTube, Twitter and LinkedIn tiles call the same helpers as the matching
                // floating buttons, so each link is changed in one place.
                ShareYouTube();
            }
        });

        ivTwitter = (ImageView) findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTwitter();
            }
        });

        ivLinkedin = (ImageView) findViewById(R.id.ivLinkedin);
        ivLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLinkedin();
            }
        });

        ivCallus = (ImageView) findViewById(R.id.ivCallus);
        ivCallus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:5550100000"));
                startActivity(phoneIntent);
            }
        });

        fbFacebook = (FloatingActionButton) findViewById(R.id.floating_facebook);
        fbTwitter = (FloatingActionButton) findViewById(R.id.floating_twitter);
        fbLinkedin = (FloatingActionButton) findViewById(R.id.floating_linkdin);
        fbYoutube = (FloatingActionButton) findViewById(R.id.floating_youtube);
        fbwebsite = (FloatingActionButton) findViewById(R.id.floating_foundationwebsite);

        // Follows the same hand-off pattern as the share helpers. The URL is committed under
        // "openwebof" before OpenWebsite starts, and this menu stays on the back stack.
        fbwebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
                editor.putString("openwebof", "https://foundation.example/");
                editor.commit();

                Intent intent = new Intent(MenuActivity.this,
                        OpenWebsite.class);
                startActivity(intent);
            }
        });

        // The Facebook button is removed from the floating menu and its listener does nothing.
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

        // The video list request is sent only when a network is reported as available. Otherwise
        // no callback ever runs, and the thumbnails stay hidden.
        DetectInternet nw = new DetectInternet();
        boolean isNetAvail = nw.isNetworkAvailable(MenuActivity.this);
        if (isNetAvail) {
            getVideoListVolley();
        }

    }

    /**
     * Stores the Twitter profile address under "openwebof" and then opens OpenWebsite on top of
     * this menu.
     */
    private void ShareTwitter() {
        try{
            SharedPreferences.Editor editor = getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
            editor.putString("openwebof", "https://twitter.com/example_account");
            editor.commit();

            Intent intent = new Intent(MenuActivity.this,
                    OpenWebsite.class);
            startActivity(intent);
        } catch (Exception e) {
            SharedPreferences.Editor editor = getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
            editor.putString("openwebof", "https://twitter.com/example_account");
            editor.commit();

            Intent intent = new Intent(MenuActivity.this,
                    OpenWebsite.class);
            startActivity(intent);
        }


    }

    /**
     * Follows the same hand-off as the Twitter helper, with the LinkedIn company page as the
     * address.
     */
    private void ShareLinkedin() {
        SharedPreferences.Editor editor = getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
        editor.putString("openwebof", "https://www.linkedin.com/company/example-company");
        editor.commit();

        Intent intent = new Intent(MenuActivity.this,
                OpenWebsite.class);
        startActivity(intent);
    }


    /**
     * Tries the YouTube app first. The fallback in the catch uses the same channel address through
     * OpenWebsite.
     */
    private void ShareYouTube() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
            // Pinning the package means startActivity throws when the YouTube app is not
            // installed, instead of offering a browser. That exception is what sends control into
            // the catch.
            intent.setPackage("com.google.android.youtube");
            startActivity(intent);
        } catch (Exception e) {
            // YouTube app missing: open the channel in the in-app browser instead
            SharedPreferences.Editor editor = getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
            editor.putString("openwebof", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
            editor.commit();
            Intent intent = new Intent(MenuActivity.this,
                    OpenWebsite.class);
            startActivity(intent);
        }
    }


    /**
     * Instance shortcut so the thumbnail listeners can pass just an ID. It delegates to the static
     * overload, with this menu as the activity.
     */
    private void PlayVideo(String videoId) {
        PlayVideo(MenuActivity.this, videoId);
    }

    /**
     * Plays the video in the YouTube app from the given screen; "Yes" on the dialog finishes that
     * screen. The video list screen plays its rows the same way.
     */
    public static void PlayVideo(final Activity activity, String videoId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + videoId));
            // As in ShareYouTube, pinning the package makes a missing YouTube app throw here,
            // which routes control to the dialog below.
            intent.setPackage("com.google.android.youtube");
            activity.startActivity(intent);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Must install Youtube app to watch video");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Sends one GET for the video list and reports the result only through the thumbnail and
     * spinner visibility. Each call creates its own request queue.
     */
    private void getVideoListVolley() {
        is_data_loading = true;
        Volley.newRequestQueue(this);
        RequestQueue queue = Volley.newRequestQueue(this);
        // A null body is passed because this is a GET. Volley delivers both listeners on the main
        // thread, so they can update views directly.
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, video_list_url, null,  //params null
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Throws JSONException when "LINKS" is missing or is not an array. The
                            // catch below then hides the thumbnails again.
                            links = response.getJSONArray("LINKS");

                            // the last entry of the list wins
                            for (int i = 0; i < links.length(); i++) {
                                JSONObject c = links.getJSONObject(i);

                                // getString throws on the first missing key, and the fields
                                // assigned before that key keep their new values. For example, if
                                // "videolink7" is absent, video1 to video6 are updated, video7 to
                                // video12 keep their old values, no images load and the thumbnails
                                // stay hidden.
                                video1 = c.getString(TAG_video1);
                                video2 = c.getString(TAG_video2);
                                video3 = c.getString(TAG_video3);
                                video4 = c.getString(TAG_video4);
                                video5 = c.getString(TAG_video5);
                                video6 = c.getString(TAG_video6);
                                video7 = c.getString(TAG_video7);
                                video8 = c.getString(TAG_video8);
                                video9 = c.getString(TAG_video9);
                                video10 = c.getString(TAG_video10);
                                video11 = c.getString(TAG_video11);
                                video12 = c.getString(TAG_video12);
                                img1 = c.getString(TAG_img1);
                                img2 = c.getString(TAG_img2);
                                img3 = c.getString(TAG_img3);
                                img4 = c.getString(TAG_img4);
                                img5 = c.getString(TAG_img5);
                                img6 = c.getString(TAG_img6);
                                img7 = c.getString(TAG_img7);
                                img8 = c.getString(TAG_img8);
                                img9 = c.getString(TAG_img9);
                                img10 = c.getString(TAG_img10);
                                img11 = c.getString(TAG_img11);
                                img12 = c.getString(TAG_img12);
                            }

                            // Runs after the loop, so the thumbnails use the values from the final
                            // entry. With an empty LINKS array the loop never runs, every imgN
                            // stays empty, loadImage skips all twelve slots and the thumbnails
                            // still become visible, showing the layout's own images.
                            loadImage(img1, youtubevideo_1);
                            loadImage(img2, youtubevideo_2);
                            loadImage(img3, youtubevideo_3);
                            loadImage(img4, youtubevideo_4);
                            loadImage(img5, youtubevideo_5);
                            loadImage(img6, youtubevideo_6);
                            loadImage(img7, youtubevideo_7);
                            loadImage(img8, youtubevideo_8);
                            loadImage(img9, youtubevideo_9);
                            loadImage(img10, youtubevideo_10);
                            loadImage(img11, youtubevideo_11);
                            loadImage(img12, youtubevideo_12);

                            // Reveals the thumbnails only after every slot has been parsed and its
                            // image load started. isApiLoaded=true swaps all spinners for
                            // thumbnails.
                            controlsVisibility(true);
                            is_data_loading = false;
                        } catch (JSONException e) {
                            // A parse failure puts the screen back in its loading state of hidden
                            // thumbnails and visible spinners.
                            controlsVisibility(false);
                            is_data_loading = false;
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure is handled the same way as a parse failure.
                        // Nothing retries the request, so the spinners keep showing.
                        controlsVisibility(false);
                        is_data_loading = false;
                    }
                }) {
        };
        // Disables Volley's response cache, so each request goes to the server rather than reusing
        // a stored list.
        getRequest.setShouldCache(false);
        queue.add(getRequest);
    }

    /**
     * Loads one thumbnail URL into its slot and does nothing when the URL is empty. The loading
     * drawable shows while the image downloads, and the no-thumbnail drawable replaces it if the
     * download fails.
     */
    private void loadImage(String s, ImageView imageView) {

        if (!s.equals("")) {
            // Drops Picasso's in-memory copy of this URL first. Together with NO_CACHE, which
            // skips the disk cache read, this fetches the image from the network every time.
            Picasso.with(MenuActivity.this).invalidate(s);
            Picasso.with(MenuActivity.this).load(s)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.no_thumbnail)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageView);
        }

    }

    /**
     * Shared exit point used by the quit dialog and by the navigation tiles after they start their
     * target screen.
     */
    private void finishScreen() {
        finish();
    }

    /**
     * Switches all twelve slot pairs together. false hides every thumbnail and shows every
     * spinner, and true does the opposite. It assumes every view field has already been bound in
     * onCreate.
     */
    private void controlsVisibility(Boolean isApiLoaded){
        if(!isApiLoaded){

            youtubevideo_1.setVisibility(View.GONE);
            youtubevideo_2.setVisibility(View.GONE);
            youtubevideo_3.setVisibility(View.GONE);
            youtubevideo_4.setVisibility(View.GONE);
            youtubevideo_5.setVisibility(View.GONE);
            youtubevideo_6.setVisibility(View.GONE);
            youtubevideo_7.setVisibility(View.GONE);
            youtubevideo_8.setVisibility(View.GONE);
            youtubevideo_9.setVisibility(View.GONE);
            youtubevideo_10.setVisibility(View.GONE);
            youtubevideo_11.setVisibility(View.GONE);
            youtubevideo_12.setVisibility(View.GONE);

            progressBar1.setVisibility(View.VISIBLE);
            progressBar2.setVisibility(View.VISIBLE);
            progressBar3.setVisibility(View.VISIBLE);
            progressBar4.setVisibility(View.VISIBLE);
            progressBar5.setVisibility(View.VISIBLE);
            progressBar6.setVisibility(View.VISIBLE);
            progressBar7.setVisibility(View.VISIBLE);
            progressBar8.setVisibility(View.VISIBLE);
            progressBar9.setVisibility(View.VISIBLE);
            progressBar10.setVisibility(View.VISIBLE);
            progressBar11.setVisibility(View.VISIBLE);
            progressBar12.setVisibility(View.VISIBLE);
        } else {
            // Thumbnails are set to VISIBLE, not just made non-GONE, so slots whose image load
            // failed still show Picasso's error drawable.
            youtubevideo_1.setVisibility(View.VISIBLE); youtubevideo_2.setVisibility(View.VISIBLE);
            youtubevideo_3.setVisibility(View.VISIBLE); youtubevideo_4.setVisibility(View.VISIBLE);
            youtubevideo_5.setVisibility(View.VISIBLE); youtubevideo_6.setVisibility(View.VISIBLE);
            youtubevideo_7.setVisibility(View.VISIBLE); youtubevideo_8.setVisibility(View.VISIBLE);
            youtubevideo_9.setVisibility(View.VISIBLE); youtubevideo_10.setVisibility(View.VISIBLE);
            youtubevideo_11.setVisibility(View.VISIBLE); youtubevideo_12.setVisibility(View.VISIBLE);

            progressBar1.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            progressBar3.setVisibility(View.GONE);
            progressBar4.setVisibility(View.GONE);
            progressBar5.setVisibility(View.GONE);
            progressBar6.setVisibility(View.GONE);
            progressBar7.setVisibility(View.GONE);
            progressBar8.setVisibility(View.GONE);
            progressBar9.setVisibility(View.GONE);
            progressBar10.setVisibility(View.GONE);
            progressBar11.setVisibility(View.GONE);
            progressBar12.setVisibility(View.GONE);
        }
    }
}
