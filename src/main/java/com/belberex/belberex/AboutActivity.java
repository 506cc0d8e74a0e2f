/*
 * Fragment for an about screen with a Facebook share button, a video link and a floating menu of
 * social links. The views are looked up once the activity is created, and most links first try an
 * intent aimed at a native app. When that throws, the code either shows a dialog or writes the
 * target URL into the private "galwayfd" preferences under "openwebof" and then starts
 * OpenWebsite. The Facebook link gets its URL form from getFacebookPageURL, which depends on the
 * installed Facebook app.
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
import com.facebook.share.widget.ShareButton;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class AboutActivity extends Fragment {

	TextView tvVideoLink;
	FloatingActionMenu materialDesignFAM;
	CallbackManager callbackManager;

	ShareButton shareButton;
	FloatingActionButton fbFacebook, fbYoutube, floating_gplus;
	String weburl = "";
	WebView wb;
	/**
	 * Used by the share button, the page URL helper and the web fallback, so changing it moves all
	 * three.
	 */
	public static String FACEBOOK_URL = "https://www.facebook.com/ExampleOrgPage";
	public static String FACEBOOK_PAGE_ID = "ExampleOrgPage";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The Facebook SDK is initialised before the layout holding the share button is inflated;
		// attachToRoot is false because the fragment manager attaches the returned view.
		FacebookSdk.sdkInitialize(getActivity());
		return inflater.inflate(R.layout.fragment_about, container,
				false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		callbackManager = CallbackManager.Factory.create();
		// These lookups go through the activity, so they only find views once the fragment's view
		// is attached, which is why they run here and not in onCreateView; every id must be
		// present or the calls that follow throw NullPointerException.
		shareButton = (ShareButton) getActivity().findViewById(R.id.shareButton);
		ShareLinkContent linkContent = new ShareLinkContent.Builder()
				.setContentUrl(
						Uri.parse(FACEBOOK_URL))
				.build();

		shareButton.setShareContent(linkContent);
		tvVideoLink = (TextView) getActivity().findViewById(R.id.tvVideoLink);
		tvVideoLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + "EXAMPLE_VIDEO"));
					// Restricting the intent to the YouTube package makes startActivity throw when
					// that app is missing, so control reaches the dialog below instead of a
					// browser.
					intent.setPackage("com.google.android.youtube");
					startActivity(intent);
				} catch (Exception e) {
					// The dialog only informs; its Yes button has an empty handler, so pressing it
					// just dismisses the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("Must install Youtube app to watch video");

					// Set up the button
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					builder.create().show();
				}
			}
		});
		fbFacebook = (FloatingActionButton) getActivity().findViewById(R.id.floating_facebook);
		fbYoutube = (FloatingActionButton) getActivity().findViewById(R.id.floating_youtube);
		floating_gplus = (FloatingActionButton) getActivity().findViewById(R.id.floating_gplus);

		materialDesignFAM = (FloatingActionMenu) getActivity().findViewById(R.id.social_floating_menu);

		fbFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent facebookIntent;
				try {
					facebookIntent = new Intent(Intent.ACTION_VIEW);
					String facebookUrl = getFacebookPageURL(getActivity());
					facebookIntent.setData(Uri.parse(facebookUrl));
					startActivity(facebookIntent);
				} catch (Exception e) {
					SharedPreferences settings = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// commit writes synchronously, so the URL is stored before OpenWebsite starts;
					// every link reuses this key, so only the latest target is kept.
					editor.putString("openwebof", FACEBOOK_URL);
					editor.commit();
					facebookIntent = new Intent(getActivity(), OpenWebsite.class);
					startActivity(facebookIntent);
				}


			}
		});

		fbYoutube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_1"));
					// As with the video link, the app-only intent throws when YouTube is absent,
					// and the catch passes the channel URL to OpenWebsite.
					intent.setPackage("com.google.android.youtube");
					startActivity(intent);
				} catch (Exception e) {
					SharedPreferences settings = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("openwebof", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_1");
					editor.commit();
					Intent intent = new Intent(getActivity(), OpenWebsite.class);
					startActivity(intent);
				}
			}
		});


		floating_gplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// There is no app attempt here; this link always goes through the preference
				// handoff to OpenWebsite.
				SharedPreferences settings = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("openwebof", "https://plus.google.com/u/0/b/100000000000000000000/100000000000000000000/posts");
				editor.commit();
				Intent intent = new Intent(getActivity(), OpenWebsite.class);
				startActivity(intent);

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
