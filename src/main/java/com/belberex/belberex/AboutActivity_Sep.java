/*
 * Builds an about-screen fragment whose widgets link to a Facebook page, a video and web pages.
 * onCreateView initializes the Facebook SDK and inflates the layout. onActivityCreated then finds
 * each widget and attaches its behavior. Pages shown inside the app are handed to OpenWebsite by
 * writing the target URL under the "openwebof" key of the "galwayfd" preferences file just before
 * starting it. getFacebookPageURL picks an app deep link or the web page, depending on whether the
 * Facebook app is installed and on its version.
 */
package com.belberex.belberex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class AboutActivity_Sep extends Fragment {

    LikeView  likeView;
    ShareButton shareButton;
    TextView tvVideoLink,tvWebLink;
    WebView wb;
    FloatingActionButton fbFacebook,floating_gplus;
    FloatingActionMenu materialDesignFAM;
    String weburl="";

    CallbackManager callbackManager;
    /**
     * FACEBOOK_PAGE_ID is used only by the older-app deep link in getFacebookPageURL, while
     * FACEBOOK_URL feeds both the newer-app link and the web fallbacks.
     */
    public static String FACEBOOK_PAGE_ID = "SamplePage";
    public static String FACEBOOK_URL = "https://www.facebook.com/SamplePage";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SDK is initialized before the layout is inflated and before onActivityCreated
        // configures the like and share widgets.
        FacebookSdk.sdkInitialize(getActivity());

        return inflater.inflate(R.layout.fragment_about_sep, container, false);
    }

    /**
     * Runs after onCreateView, so the inflated views exist; every lookup below goes through the
     * hosting activity's view hierarchy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();
        likeView = (LikeView) getActivity().findViewById(R.id.likeView);
        // BOX_COUNT with the auxiliary view on TOP shows the like count in a box above the button.
        likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.TOP);

        likeView =  ( LikeView ) getActivity().findViewById(R.id.likeView);
        // The target is registered as a PAGE object, so the button likes the page itself.
        likeView.setObjectIdAndType("https://www.facebook.com/SamplePage", LikeView.ObjectType.PAGE);



        shareButton = (ShareButton) getActivity().findViewById(R.id.shareButton);
        // The share button always shares a link to the same page; the content is built once here,
        // not per click.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.facebook.com/SamplePage"))
                .build();
        shareButton.setShareContent(content);




        tvVideoLink = (TextView) getActivity().findViewById(R.id.tvVideoLink);
        tvVideoLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try
                {
                    String videoId = "SAMPLEVIDEO";
                    // setPackage limits the intent to the YouTube app, so without that app
                    // startActivity throws ActivityNotFoundException and the catch shows the
                    // install notice instead of falling back to a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                    intent.setPackage("com.google.android.youtube") ;
                    startActivity(intent);
                } catch (Exception e) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Must install Youtube app to watch video");
                    // The listener is empty because pressing a dialog button already dismisses the
                    // dialog.
                    alertDialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

            }
        });


        tvWebLink = (TextView) getActivity().findViewById(R.id.tvWebLink);
        tvWebLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the URL is stored under openwebof before
                // OpenWebsite starts; every link writes the same key, so the last write wins.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE)
                        .edit();
                editor.putString("openwebof",  "http://www.sample.example/" );
                editor.commit();

                Intent webIntent = new Intent(getActivity() , OpenWebsite.class);
                startActivity(webIntent);

            }
        });



        fbFacebook = (FloatingActionButton) getActivity().findViewById(R.id.floating_facebook);
        floating_gplus = (FloatingActionButton) getActivity().findViewById(R.id.floating_gplus);
        materialDesignFAM = (FloatingActionMenu) getActivity().findViewById(R.id.social_floating_menu);


        // Tries the URI from getFacebookPageURL first; if no activity can handle it, startActivity
        // throws and the page opens in OpenWebsite with the plain web URL instead.
        fbFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getFacebookPageURL(getActivity())));
                    startActivity(intent);
                } catch (Exception e) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE)
                            .edit();
                    editor.putString("openwebof", FACEBOOK_URL);
                    editor.commit();

                    Intent webIntent = new Intent(getActivity(), OpenWebsite.class);
                    startActivity(webIntent);
                }
            }
        });


        floating_gplus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same hand-off as the web link: store the target under openwebof, then start
                // OpenWebsite.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE)
                        .edit();
                editor.putString("openwebof",   "https://plus.google.com/u/0/b/100000000000000000000/100000000000000000000/posts"  );
                editor.commit();

                Intent webIntent = new Intent(getActivity() , OpenWebsite.class);
                startActivity(webIntent);
            }
        });



    }






    /**
     * Looks up the Facebook app by package name. A version code of 3002850 or more yields the
     * facewebmodal URI wrapping FACEBOOK_URL, and a lower code, e.g. 3002849, yields the page URI
     * built from FACEBOOK_PAGE_ID. NameNotFoundException, thrown when the app is not installed,
     * returns FACEBOOK_URL itself.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }








}
