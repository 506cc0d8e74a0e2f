/*
 * Hosts a home-screen fragment with a Facebook share button, a "read more" link and a floating
 * social menu. onCreateView initializes the Facebook SDK and inflates the layout, and
 * onActivityCreated then wires the views. The Facebook button first tries a page URI from
 * getFacebookPageURL. If that fails, the web URL is written under "openwebof" in the "galwayfd"
 * preferences and OpenWebsite is started. The "read more" link swaps AboutActivity_Sep into the
 * host's R.id.iframe container.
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
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class HomeActivity_Sep extends Fragment {

    CallbackManager callbackManager;
    ShareButton shareButton;
    TextView tv_readmore;
    FloatingActionMenu materialDesignFAM;
    FloatingActionButton floating_gplus, fbFacebook;
    public static String FACEBOOK_URL = "https://www.facebook.com/SampleOutreachPage";
    public static String FACEBOOK_PAGE_ID = "SampleOutreachPage";

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Initialized on each view creation, before the layout is inflated and before
        // onActivityCreated builds the share content.
        FacebookSdk.sdkInitialize(getActivity());
        return inflater.inflate(R.layout.fragment_home_sep, container, false);
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();

        // Views are found through the host activity rather than this fragment's own view, which
        // works only once the fragment's view is attached, as it is by onActivityCreated.
        shareButton = (ShareButton)getActivity().findViewById(R.id.shareButton);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.facebook.com/SampleOutreachPage"))
                .build();

        shareButton.setShareContent(content);

        tv_readmore=(TextView) getActivity().findViewById(R.id.tv_readmore);
        tv_readmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Fragment fragment = null;
                try {
                    // Needs a public no-argument constructor; if reflection fails, only a stack
                    // trace is printed and fragment is still null when passed to replace.
                    fragment = AboutActivity_Sep.class.newInstance();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Not added to the back stack, so the back key is left to the host activity's own
                // handling.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.iframe, fragment).commit();

            }
        });

        fbFacebook = (FloatingActionButton)getActivity().findViewById(R.id.floating_facebook);
        floating_gplus=(FloatingActionButton)getActivity().findViewById(R.id.floating_gplus);
        materialDesignFAM =(FloatingActionMenu)getActivity(). findViewById(R.id.social_floating_menu);

        fbFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String facebookUrl = getFacebookPageURL(getActivity());
                    intent.setData(Uri.parse(facebookUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    // commit writes synchronously, so the URL is already stored when OpenWebsite
                    // starts.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
                    editor.putString("openwebof", "https://www.facebook.com/SampleOutreachPage");
                    editor.commit();
                    Intent i = new Intent(getActivity(), OpenWebsite.class);
                    startActivity(i);
                }
            }
        });

        floating_gplus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // This button never tries a native app; it always goes through OpenWebsite with
                // its fixed URL.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE).edit();
                editor.putString("openwebof", "https://plus.google.com/u/0/b/100000000000000000001/100000000000000000001/posts");
                editor.commit();
                Intent i = new Intent(getActivity(), OpenWebsite.class);
                startActivity(i);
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
