/*
 * Runs a contact-form screen that loads its choice lists from a web API, validates the input and
 * submits it as query parameters of a save URL. onCreate starts GetStateList. When states arrive,
 * fillStateSpinner fills the state spinner and only then starts GetSubjectList, so the two loads
 * run one after the other and share one progress dialog and the records field. The submit button
 * runs submitData, which checks the fields, builds submit_url and starts SubmitDataToAPI. A
 * non-empty msg from that reply is stored under "contactresult" in the "galwayfd" preferences,
 * then ResultActivity opens and this screen finishes.
 */
package com.belberex.belberex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactFormActivity extends AppCompatActivity {

	EditText edName, edMobile, edEmail, edMessage, edSubject;
	private Spinner spinner_State,spinner_Subject;
	ProgressBar progressBar;

	/**
	 * Each task overwrites this with the array it just parsed, and only that same task reads it.
	 */
	JSONArray records = null;
	// Progress Dialog
	ProgressDialog progressDialog;
	/**
	 * Fixed-size copies of the parsed names, sized by the reply's array length and filled
	 * alongside lstState and lstSubject.
	 */
	String[] state_array, subject_array;
	int totalState = 0, totalSub=0;

	// API urls
	private static final String statelist_url = "https://api.sample.example/digitalya/ma_frm_contactus.aspx?req=state";
	private static final String subjectlist_url = "https://api.sample.example/digitalya/ma_gf_contactus_subject.aspx";
	// JSON Node names
	private final String TAG_state = "state";
	/**
	 * Set by submitData and read by SubmitDataToAPI on its background thread, so it must be built
	 * before that task is executed.
	 */
	private String submit_url = "";

	private final String TAG_status = "status";
	private final String TAG_msg = "msg";
	/**
	 * Filled from the submit reply; an empty finalMsg after the request means no usable record
	 * came back.
	 */
	String finalStatus = "", finalMsg = "";

	Button button_submit;
	SharedPreferences pref;
	/**
	 * lstState and lstSubject back the spinner adapters and are created in onCreate before any
	 * task adds to them.
	 */
	List<String> lstState;
	List<String> lstSubject;
	List<String> lstGender;

	/**
	 * Back does not simply pop this screen: it starts MenuActivity and then finishes this one.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(ContactFormActivity.this, MenuActivity.class);
		startActivity(intent);
		finishScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or the framework throws; the flag
		// also hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.cotact_form_activity);

		// A single dialog is reused by every task: each onPreExecute shows it and each
		// onPostExecute dismisses it if it is still showing.
		progressDialog = new ProgressDialog(this, R.style.MyTheme);

		spinner_State = (Spinner) findViewById(R.id.spinner_State);
		spinner_Subject = (Spinner) findViewById(R.id.spinner_Subject);
		edName = (EditText) findViewById(R.id.edName);
		edMobile = (EditText) findViewById(R.id.edMobile);
		edEmail = (EditText) findViewById(R.id.edEmail);
		edMessage = (EditText) findViewById(R.id.edMessage);

        lstState = new ArrayList<String>();
        lstSubject = new ArrayList<String>();

		DetectInternet detectInternet = new DetectInternet();
		// Only the state load starts here; the subject load is chained from fillStateSpinner once
		// states are present.
		if (detectInternet.isNetworkAvailable(ContactFormActivity.this)) {
			new GetStateList().execute();
		} else {
			Toast.makeText(ContactFormActivity.this, "Check Network Connectivity", Toast.LENGTH_LONG).show();
		}
		
		button_submit = (Button) findViewById(R.id.button_submit);
		button_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				submitData();

			}
		});
	}

	/**
	 * Checks run in order: mobile, then e-mail, then the remaining fields. The first failure shows
	 * a toast and stops. If a spinner has no adapter, getSelectedItem() is null, and the catch
	 * ends the submit with the "Something Wrong" toast.
	 */
	private void submitData() {

		try {
			String mob = edMobile.getText().toString();
			String name = edName.getText().toString();
			String email = edEmail.getText().toString();
			String sub = spinner_Subject.getSelectedItem().toString();
			String state = spinner_State.getSelectedItem().toString();
			String message = edMessage.getText().toString();

			Boolean isValidEmail = false;

			// An empty e-mail stays invalid without running the pattern; otherwise
			// Patterns.EMAIL_ADDRESS alone decides.
			if (email.equals("")) {
				isValidEmail = false;
			} else {
				if (android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
					isValidEmail = true;
				}
			}

			// The length must be exactly 10 characters, and this code does not check for digits,
			// so "12345abcde" passes while "98765" (5 chars) fails.
			if (mob.equals("") || mob.length() != 10) {
				Toast.makeText(ContactFormActivity.this, "Must enter valid mobile number", Toast.LENGTH_LONG).show();
			} else {

				if (!isValidEmail) {
					Toast.makeText(ContactFormActivity.this, "Must enter valid e-mail", Toast.LENGTH_LONG).show();
				} else {

					// A state equal to "---Select---" in any case counts as not chosen; the
					// subject is not checked here.
					if (name.equals("") || state.equalsIgnoreCase("") || state.equalsIgnoreCase("---Select---")
							|| message.equalsIgnoreCase("")) {

						Toast.makeText(ContactFormActivity.this, "Must fill all compulsory fields", Toast.LENGTH_LONG).show();
					} else {

						// Spaces become "@@@" before encoding, e.g. state "New York" becomes
						// "New@@@York" and then "New%40%40%40York" after URLEncoder.
						name = name.replaceAll(" ", "@@@");
						email = email.replaceAll(" ", "@@@");
						state = state.replaceAll(" ", "@@@");

						if (message != null && !message.equals("")) {
							message = message.replaceAll(" ", "@@@");
							// Newlines are removed with no separator after spaces are replaced, so
							// "Hi all\nThanks" is sent as "Hi@@@allThanks" before encoding.
							message = message.replaceAll("\n", "");
						}

						// spaces are already replaced, so the values are encoded before going into the query string
						submit_url = "https://api.sample.example/digitalya/ma_frm_contactus.aspx?req=save&reqname=" + URLEncoder.encode(name, "UTF-8")
								+ "&reqmbl=" + URLEncoder.encode(mob, "UTF-8")
								+ "&reqmail=" + URLEncoder.encode(email, "UTF-8")
								+ "&reqsbj=" + URLEncoder.encode(sub.replaceAll(" ", "@@@"), "UTF-8")
								+ "&reqmsg=" + URLEncoder.encode(message, "UTF-8")
								+ "&reqstate=" + URLEncoder.encode(state, "UTF-8");
						submit_url = submit_url.replaceAll(" ", "@@@");

						Log.d("submit url", submit_url);

						DetectInternet detectInternet = new DetectInternet();
						if (detectInternet.isNetworkAvailable(ContactFormActivity.this)) {
							// Connectivity is checked again at submit time, separately from the
							// check made in onCreate.
							new SubmitDataToAPI().execute();
						} else {
							Toast.makeText(ContactFormActivity.this, "Check Network Connectivity", Toast.LENGTH_LONG).show();
						}


					}

				}

			}

		} catch (Exception ex) {
			Toast.makeText(ContactFormActivity.this, "Something Wrong!!! Try Again.\n Check Internet Connectivity", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Loads subjects from the SUBJECT array, field sub of each record, into lstSubject; it is
	 * started only from fillStateSpinner after states have loaded.
	 */
	private class GetSubjectList extends AsyncTask<Void, Void, Void> {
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

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(subjectlist_url, 1);

			// A null reply skips parsing and leaves lstSubject empty, so fillSubjectSpinner shows
			// the error toast. If parsing throws midway, subjects already added stay and are still
			// shown.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					records = jsonObj.getJSONArray("SUBJECT");
					int subCount = records.length();
					subject_array = new String[subCount];
					totalSub = subCount;

					// looping through all subjects
					for (int i = 0; i < subCount; i++) {
						JSONObject c = records.getJSONObject(i);
						subject_array[i] = c.getString("sub");
						lstSubject.add(c.getString("sub"));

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
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			fillSubjectSpinner();
		}

		/**
		 * Runs on the UI thread from onPostExecute. An empty list leaves spinner_Subject without
		 * an adapter, so a later submit ends in submitData's catch.
		 */
		private void fillSubjectSpinner() {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ContactFormActivity.this, android.R.layout.simple_spinner_item,
					lstSubject);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			if (adapter.getCount() > 0) {
				spinner_Subject.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			} else {
				Toast.makeText(ContactFormActivity.this, "Something Wrong!!! Try Again.\n Check Internet Connectivity",
						Toast.LENGTH_SHORT).show();

			}
		}

	}

	/**
	 * Sends submit_url and reads the RECORDDATA array; its result reaches onPostExecute only
	 * through finalStatus and finalMsg.
	 */
	private class SubmitDataToAPI extends AsyncTask<Void, Void, Void> {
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

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(submit_url, 1);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					records = jsonObj.getJSONArray("RECORDDATA");
					// Each record overwrites finalStatus and finalMsg, so with several records the
					// last one wins, and an empty array leaves them unchanged.
					int totalCount = records.length();

					// looping through all records
					for (int i = 0; i < totalCount; i++) {
						JSONObject c = records.getJSONObject(i);
						finalStatus = c.getString(TAG_status);
						finalMsg = c.getString(TAG_msg);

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

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			// No message parsed: the request failed or the reply was not the expected JSON.
			if (finalMsg.equals("")) {
				Toast.makeText(ContactFormActivity.this, "Something Wrong!!! Try Again.\n Check Internet Connectivity", Toast.LENGTH_SHORT).show();
				return;
			}

			// Open Result Page
			pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("contactresult", finalMsg);
			editor.commit();

			Intent intent = new Intent(ContactFormActivity.this, ResultActivity.class);
			startActivity(intent);
			ContactFormActivity.this.finishScreen();

		}

	}

	/**
	 * Loads state names from the STATEDATA array, field state of each record, into lstState. A
	 * null reply or a JSONException leaves the list empty or partly filled, and fillStateSpinner
	 * decides what follows.
	 */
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

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(statelist_url, 1);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					records = jsonObj.getJSONArray("STATEDATA");
					int stateCount = records.length();
					state_array = new String[stateCount];
					totalState = stateCount;

					// looping through all states
					for (int i = 0; i < stateCount; i++) {
						JSONObject c = records.getJSONObject(i);
						state_array[i] = c.getString(TAG_state);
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
			// Dismiss the progress dialog
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			fillStateSpinner();

		}

	}

	/**
	 * Only a non-empty state list gets an adapter and starts the subject load; an empty list stops
	 * the chain with a toast, so the subject spinner stays unfilled too.
	 */
	private void fillStateSpinner() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ContactFormActivity.this, android.R.layout.simple_spinner_item, lstState);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (adapter.getCount() > 0) {
			spinner_State.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			DetectInternet detectInternet = new DetectInternet();
			if (detectInternet.isNetworkAvailable(ContactFormActivity.this)) {
				new GetSubjectList().execute();
			} else {
				Toast.makeText(ContactFormActivity.this, "Check Network Connectivity", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(ContactFormActivity.this, "Something Wrong!!! Try Again.\n Check Internet Connectivity", Toast.LENGTH_SHORT)
					.show();

		}
	}

	/**
	 * Called by back, close and a successful submit, each time after the next screen has been
	 * started.
	 */
	private void finishScreen() {
		this.finish();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// close
		if (id == R.id.action_close) {
			// Close behaves like back: it opens MenuActivity, then finishes this screen.
			Intent intent = new Intent(ContactFormActivity.this, MenuActivity.class);
			startActivity(intent);
			finishScreen();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
