/*
 * Hosts the landing fragment with a Facebook share button, a floating menu of Facebook, YouTube
 * and Google+ buttons, and three text links. The external buttons try a native app first. When
 * that fails, they store the URL under "openwebof" in the "galwayfd" preferences and start
 * OpenWebsite. The links that leave this screen also set "maindig" to "false". In the host's back
 * handling, that value makes a back press rebuild this landing screen instead of closing.
 */
package com.belberex.belberex;

import android.content.Context;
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
import android.widget.Button;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class Landing_DigitalyaActivity extends Fragment {

    CallbackManager callbackManager;
    ShareButton shareButton;
    LikeView likeView;
    Button button_ok;
    TextView tv_readmore,tv_new_batch,tv_check_status;
    FloatingActionMenu materialDesignFAM;
    FloatingActionButton floating_gplus, fbFacebook,fbYoutube;
    public static String FACEBOOK_URL = "https://www.facebook.com/SampleLearningPage";
    public static String FACEBOOK_PAGE_ID = "SampleLearningPage";
    SharedPreferences pref;
    TextView tvdata;
    WebView wb,webView;
    String weburl="";
    Boolean showingmenu;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs before inflation, so the SDK is ready before onActivityCreated sets the share
        // content.
        FacebookSdk.sdkInitialize(getActivity());
        return inflater.inflate(R.layout.fragment_landing_digitalya, container, false);
    }


    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();

        // Looked up through the activity, so these views must already be attached, which holds in
        // onActivityCreated.
        shareButton = (ShareButton)getActivity().findViewById(R.id.shareButton);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.facebook.com/SampleLearningPage"))
                .build();


        shareButton.setShareContent(content);
        showingmenu = false;
        fbFacebook = (FloatingActionButton)getActivity().findViewById(R.id.floating_facebook);
        fbYoutube=(FloatingActionButton)getActivity().findViewById(R.id.floating_youtube);
        floating_gplus=(FloatingActionButton)getActivity().findViewById(R.id.floating_gplus);
        materialDesignFAM =(FloatingActionMenu)getActivity(). findViewById(R.id.social_floating_menu);

        fbFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // If no installed app handles the returned URI, startActivity throws and the
                    // catch falls back to the web page.
                    String facebookUrl = getFacebookPageURL(getActivity());
                    intent.setData(Uri.parse(facebookUrl));
                    startActivity(intent);
                } catch (Exception e) {

                    // Stored with a synchronous commit before OpenWebsite is started, so the URL
                    // is in place when it launches.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
                    editor.putString("openwebof", "https://www.facebook.com/SampleLearningPage");
                    editor.commit();
                    Intent i = new Intent(getActivity(), OpenWebsite.class);
                    startActivity(i);

                }
            }
        });

        fbYoutube.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String youtubeurl = "https://www.youtube.com/channel/UC0000000000000000000000";
                    intent.setData(Uri.parse(youtubeurl));
                    // Restricts the intent to the YouTube app; when that app is missing,
                    // startActivity throws and the same channel URL goes through OpenWebsite
                    // instead.
                    intent.setPackage( "com.google.android.youtube" );
                    startActivity(intent);
                } catch (Exception e) {

                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
                    editor.putString("openwebof", "https://www.youtube.com/channel/UC0000000000000000000000");
                    editor.commit();
                    Intent i = new Intent(getActivity(), OpenWebsite.class);
                    startActivity(i);

                }
            }
        });


        floating_gplus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Google+ has no app attempt; it always opens through OpenWebsite.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
                editor.putString("openwebof", "https://plus.google.com/u/0/b/100000000000000000002/100000000000000000002/posts");
                editor.commit();
                Intent i = new Intent(getActivity(), OpenWebsite.class);
                startActivity(i);
            }
        });

        tv_new_batch = (TextView) getActivity().findViewById(R.id.tv_new_batch);
        tv_check_status=(TextView) getActivity().findViewById(R.id.tv_check_status);

        tv_check_status.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both keys go in one commit: the portal login URL for OpenWebsite and "maindig" =
                // "false". A later back press in the host then shows the landing fragment rather
                // than leaving.
                pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("openwebof", "https://www.outreach.example/portal/frmlogin.aspx");
                editor.putString("maindig", "false");
                editor.commit();
                Intent i=new Intent(getActivity(),OpenWebsite.class);
                startActivity(i);
            }
        });

        tv_new_batch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // "false" is committed before HomeActivity replaces this fragment, so back from
                // that screen returns here through the host's home-screen path.
                pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("maindig", "false");
                editor.commit();

                Fragment fragment = null;
                try {
                    // Without a public no-argument constructor this stays null after the stack
                    // trace is printed.
                    fragment = HomeActivity.class.newInstance();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // The transaction is not put on the back stack; returning is driven by the
                // "maindig" value instead.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.iframe, fragment).commit();
            }
        });

        tv_readmore=(TextView) getActivity().findViewById(R.id.tv_readmore);
        tv_readmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Fragment fragment = null;
                try {
                    // The preference write sits inside the try, so "maindig" changes only if
                    // AboutActivity is instantiated without an exception.
                    fragment = AboutActivity.class.newInstance();
                    pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("maindig", "false");
                    editor.commit();
        }
        catch (java.lang.InstantiationException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.iframe, fragment).commit();

            }
        });
    }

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
