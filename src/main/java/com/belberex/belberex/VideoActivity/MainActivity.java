/*
 * Fetches a JSON video list for the section named under "pagehead" and shows the titles in a
 * ListView. onCreate checks connectivity first. GetVideoList then runs the GET off the main
 * thread, fills the title and video-id lists side by side, and binds the titles in onPostExecute.
 * A tap takes the list position, reads lstVideo at that index and passes the id to
 * MenuActivity.PlayVideo. Without a network, only a toast appears and the list stays empty.
 */
package com.belberex.belberex.VideoActivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belberex.belberex.DetectInternet;
import com.belberex.belberex.MenuActivity;
import com.belberex.belberex.R;
import com.belberex.belberex.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list screen. It lists the videos of the section stored under "pagehead" in the
 * "galwayfd" preferences (edu, sep or dig); a tap plays one in the YouTube app.
 */
public class MainActivity extends Activity {

    /**
     * The section code is appended raw as the type value. For example, a stored "edu" makes the
     * address end in type=edu.
     */
    private static final String video_list_url = "https://api.foundation.example/digitalya/ma_newmlmtalk2.aspx?type=";

    SharedPreferences pref;
    ListView lv_videos;
    /**
     * Filled pair by pair in doInBackground, so a row's position in the ListView is also its index
     * into lstVideo when it is tapped.
     */
    List<String> lstTitle = new ArrayList<String>();
    List<String> lstVideo = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        lv_videos = (ListView) findViewById(R.id.lv_videos);
        lv_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuActivity.PlayVideo(MainActivity.this, lstVideo.get(position));
            }
        });

        pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
        if (new DetectInternet().isNetworkAvailable(this)) {
            // If nothing was stored, pagehead is empty and the request goes out with an empty
            // type.
            new GetVideoList().execute(pref.getString("pagehead", ""));
        } else {
            Toast.makeText(this, "Check Network Connectivity", Toast.LENGTH_LONG).show();
        }
    }

    private class GetVideoList extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... pagehead) {
            // Method 1 selects GET in ServiceHandler. A null body, from a failed call or an error
            // status, leaves both lists empty.
            String jsonStr = new ServiceHandler().makeServiceCall(video_list_url + pagehead[0], 1);
            if (jsonStr != null) {
                try {
                    JSONArray videos = new JSONObject(jsonStr).getJSONArray("VIDEODATA");
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject c = videos.getJSONObject(i);
                        lstTitle.add(c.getString("title"));
                        lstVideo.add(c.getString("videoid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the background work ends, so the adapter sees the
            // lists in their final state.
            lv_videos.setAdapter(new ArrayAdapter<String>(MainActivity.this,
                    android.R.layout.simple_list_item_1, lstTitle));
        }
    }
}
