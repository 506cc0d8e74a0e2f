/*
 * Fragment that lists training batches by state and opens registration for a tapped batch. Once
 * the activity exists, the state spinner and submit button are disabled, and if the network is up
 * GetStateList fetches the state names in the background, fills the spinner and enables the
 * controls. Submit builds training_url from the chosen state and runs GetTrainingList. That task
 * fetches the batches, turns each into a map of labelled strings for CustomTrainingAdapter, and
 * fills batch_array and trainid_array in row order. A tap reads both arrays by row position, saves
 * the ids and swaps in the registration fragment. Both tasks share one progress dialog and skip
 * their view work if the fragment is detached when they finish.
 */
package com.belberex.belberex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends android.support.v4.app.Fragment
{

    /**
     * Static, so the last chosen state's query is kept across instances; it starts as the
     * all-India query.
     */
    private static String training_url = "https://api.portal.example/digitalya/ma_digitalyaBatchSearch.aspx?reqfrm=getlist&reqstate=ALL@@@INDIA";

    private static final String statelist_url = "https://api.portal.example/digitalya/ma_digitalyaBatchSearch.aspx?reqfrm=getliststate";

    /**
     * Holds the JSON array from whichever task parsed last; both tasks overwrite it.
     */
    JSONArray records = null;

    ProgressDialog progressDialog;
    /**
     * One map per batch row, keyed by the TAG_ constants; GetTrainingList clears and refills it.
     */
    ArrayList<HashMap<String, String>> trainingsList;

    ListView listView_training;
    private final String TAG_batch = "batch";
    private final String TAG_venue = "venue";
    private final String TAG_startdate = "startdate";
    private final String TAG_enddate = "enddate";
    private final String TAG_seatsavailable = "seatsavailable";
    private final String TAG_batch_id = "batch_id";
    private final String TAG_batchstatus = "batchstatus";
    private final String TAG_Trainerdetails = "Trainerdetails";
    private final String TAG_trainertypeid = "trainertypeid";
    /**
     * batch_array holds batch_id and trainid_array holds trainertypeid for row i at index i, so a
     * row's position reads both.
     */
    String batch_array[];
    String trainid_array[];
    SharedPreferences pref;
    TextView tvmsg;
    int selindexof;
    /**
     * Set to false in onActivityCreated and in GetStateList; GetTrainingList fetches the states
     * again only when it is true.
     */
    Boolean callfirst;
    ProgressBar progressBar;

    private final String TAG_state = "state";
    String state_array[];
    Spinner spState;
    Button buttonSubmit;
    List <String> lstState;
    /**
     * Number of states in the last STATEDATA response.
     */
    int totalState=0;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v =  inflater.inflate( R.layout.fragment_home, container, false );
        return v;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callfirst=false;
        // Views are found through the activity, which works here because by onActivityCreated the
        // fragment's view is already in the activity's hierarchy.
        listView_training = (ListView) getActivity().findViewById(R.id.lv_training_list);
        spState =  (Spinner) getActivity().findViewById(R.id.spState);
        progressDialog = new ProgressDialog(getActivity(),R.style.MyTheme);
        tvmsg = (TextView) getActivity().findViewById(R.id.tvmsg);
        tvmsg.setText("");
        buttonSubmit = (Button) getActivity().findViewById(R.id.buttonSubmit);

        // Spinner and button stay off until the state list arrives, so submit cannot run before
        // there are states to choose.
        setControlsEnabled(callfirst);

        listView_training.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // SimpleAdapter uses the position as the item id, so pos equals position and
                // indexes the two arrays filled in row order.
                long pos = parent.getItemIdAtPosition(position);
                try {
                    selindexof = (int) pos;

                    // Writes the chosen row's ids to the private "galwayfd" file, which is
                    // separate from the default preferences GlobalCommonMethods uses.
                    pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("trainid", trainid_array[selindexof]);
                    editor.putString("batchid", batch_array[selindexof]);
                    // commit writes synchronously, so the ids are stored before the fragment swap
                    // below.
                    editor.commit();

                    Fragment frguser = null;
                    try {
                        // Creates the registration fragment by reflection through its no-argument
                        // constructor.
                        frguser = Training_Register.class.newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Replaces whatever fragment is in the R.id.iframe container, so this list
                    // leaves the screen.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.iframe, frguser).commit();
                }catch (Exception e)
                {

                }
            }
        });


        // Both lists are created here, before any task runs, because the tasks add to them.
        trainingsList = new ArrayList<HashMap<String, String>>();
        lstState = new ArrayList<String>();

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the spinner has no items, as when the state fetch failed or returned
                // none; submit then does nothing.
                Object selectedItem = spState.getSelectedItem();
                if (selectedItem == null) {
                    return;
                }
                String selectedState = selectedItem.toString();
                fillBatchStateWise(selectedState);
            }

        });


        // The first load is the state list only; batches are fetched after a state is submitted.
        DetectInternet d_net = new DetectInternet();
        if(d_net.isNetworkAvailable(getActivity())) {
            new GetStateList().execute();
        } else {
            Snackbar.make(getView(), "Check Network Connectivity", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }
    }
    private void fillBatchStateWise(String selectedState){
        // Spaces become "@@@" in the request, then the name is URL-encoded, so "Tamil Nadu" is
        // sent as reqstate=Tamil%40%40%40Nadu and "Jammu & Kashmir" keeps its "&".
        // "All India" in any letter case maps to the ALL@@@INDIA default. training_url is static,
        // so the last choice is shared by every instance.
        if(selectedState.equalsIgnoreCase("All India"))
            training_url = "https://api.portal.example/digitalya/ma_digitalyaBatchSearch.aspx?reqfrm=getlist&reqstate=ALL@@@INDIA";
        else
            training_url = "https://api.portal.example/digitalya/ma_digitalyaBatchSearch.aspx?reqfrm=getlist&reqstate="+Uri.encode(selectedState.replaceAll(" ","@@@"));
        // Without a network only the snackbar shows, but training_url already holds the new
        // state's query.
        DetectInternet d_net = new DetectInternet();
        if(d_net.isNetworkAvailable(getActivity())) {
            new GetTrainingList().execute();  // TrainingBatch List
        } else {
            Snackbar.make(getView(), "Check Network Connectivity", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }
    }
    private void fillStateSpinner() {

        // The adapter reads lstState directly, so the spinner lists states in response order.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lstState);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spState.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
        // Controls are enabled even when no states arrived.
        setControlsEnabled(true);
    }
    private class GetStateList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // A null response leaves the list empty; onPostExecute still fills the spinner and
            // enables the controls.
            String jsonStr = sh.makeServiceCall(statelist_url, 1);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Each STATEDATA element must have a state field; a missing field or bad JSON
                    // ends the loop, keeping the states added before it.
                    records = jsonObj.getJSONArray("STATEDATA");

                    int count = records.length();
                    // state_array follows the same order as lstState.
                    state_array = new String[count];

                    totalState = count;
                    int i;
                    for (i = 0; i < count; i++) {

                        JSONObject c = records.getJSONObject(i);
                        state_array[i]= c.getString(TAG_state);
                        lstState.add(c.getString(TAG_state));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            callfirst=false;
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The user left this screen while the list loaded; its views are gone.
            if (!isAdded()) return;

            fillStateSpinner();
        }
    }

    private class GetTrainingList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Old rows and the old adapter go first, so a new search never shows the previous
                // state's batches while loading.
                trainingsList.clear();
                listView_training.setAdapter(null);
                listView_training.setVisibility(View.GONE);
                // Showing progress dialog
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }catch (Exception e)
            {}
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Uses the training_url that fillBatchStateWise set just before this task started.
            String jsonStr = sh.makeServiceCall(training_url, 1);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Each BATCHDATA element must hold every field read below; getString throws
                    // for a missing one, which ends the loop with earlier rows kept and later
                    // array slots left null.
                    records = jsonObj.getJSONArray("BATCHDATA");

                    int count = records.length();
                    batch_array = new String[count];
                    trainid_array = new String[count];

                    int i;
                    for (i = 0; i < count; i++) {

                        JSONObject c = records.getJSONObject(i);
                        String venue = c.getString(TAG_venue);
                        String batch = c.getString(TAG_batch);
                        String startdate = c.getString(TAG_startdate);
                        String enddate = c.getString(TAG_enddate);
                        String seatsavailable = c.getString(TAG_seatsavailable);
                        String batch_id = c.getString(TAG_batch_id);
                        String batchstatus = c.getString(TAG_batchstatus);
                        String Trainerdetails = c.getString(TAG_Trainerdetails);

                        // Values get display labels here: seatsavailable 12 becomes "Seat
                        // Available: 12" and batchstatus Open becomes "Status: Open", which
                        // CustomTrainingAdapter compares with "status: open" ignoring case.
                        HashMap<String, String> training = new HashMap<String, String>();
                        training.put(TAG_venue, "Venue: "+venue);
                        training.put(TAG_batch, "Batch: "+batch);
                        training.put(TAG_startdate, "Start: "+startdate);
                        training.put(TAG_enddate, "End: "+enddate);
                        training.put(TAG_seatsavailable, "Seat Available: "+seatsavailable);
                        // batch_id is stored without a label, and the adapter does not display it.
                        training.put(TAG_batch_id, batch_id);
                        training.put(TAG_batchstatus, "Status: "+batchstatus);
                        training.put(TAG_Trainerdetails, "Trainer: "+Trainerdetails);

                        // Filled at the same index as the row added below, so a tapped position
                        // finds its ids.
                        batch_array[i] = c.getString(TAG_batch_id);
                        trainid_array[i] = c.getString(TAG_trainertypeid);

                        trainingsList.add(training);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // After a detach the dialog is still dismissed, but the views are left alone.
            if (!isAdded()) return;

            listView_training.setVisibility(View.VISIBLE);
            // The from/to arrays go to SimpleAdapter, but CustomTrainingAdapter.getView sets the
            // texts itself and also reads batchstatus, which is not in from.
            ListAdapter adapter = new CustomTrainingAdapter(
                    getActivity(), trainingsList,
                    R.layout.list_training_items, new String[]{TAG_batch, TAG_venue,
                    TAG_startdate, TAG_enddate,TAG_seatsavailable,TAG_Trainerdetails}, new int[]{
                    R.id.tv_Batch, R.id.tv_Venue, R.id.tv_StartDate,
                    R.id.tv_EndDate,R.id.tv_Seat,R.id.tv_Trainer});

            // An empty result, from no batches, a null response or a parse failure at the first
            // element, leaves the adapter unset and shows the no-batch message.
            if(adapter.getCount()>0){
                listView_training.setAdapter(adapter);
                tvmsg.setText("Tap on Record to Register");
            }else{
                tvmsg.setText("No training batch available at this time");
                Snackbar.make(getView(), "No training batch available at this time", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }

            // The state list is fetched again after batches load only when callfirst is true.
            if (callfirst) {
                DetectInternet d_net = new DetectInternet();
                if (d_net.isNetworkAvailable(getActivity())) {
                    new GetStateList().execute();
                } else {
                    Snackbar.make(getView(), "Check Network Connectivity", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
            }
        }
    }

    /**
     * Turns the state spinner and the submit button on or off together.
     */
    private void setControlsEnabled(Boolean enabled) {

        spState.setEnabled(enabled);
        buttonSubmit.setEnabled(enabled);
    }
}
