/*
 * Runs a trainee registration screen as a fragment. It loads a state list from a server, can fill
 * the form from a scanned code whose text is XML, and checks the entered mobile number with one
 * service call. When that check returns status "0", it posts the form as JSON and swaps in a
 * result fragment. The mobile check and the registration callback share mobile_url, finalStatus
 * and finalMsg. QRCodetext lets one detection through per scanner opening. Several controls stay
 * disabled until the state spinner has been filled, so submitting needs a successful state-list
 * load first.
 */
package com.belberex.belberex;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belberex.belberex.xmltojsonlib.XmlToJson;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import info.androidhive.barcode.BarcodeReader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * View lookups go through getActivity().findViewById rather than the fragment's own view, so every
 * id used here must be unique across the whole activity hierarchy.
 */
public class Training_Register extends Fragment{
    /**
     * Kept public and empty because the fragment framework re-creates fragments through the
     * no-argument constructor.
     */
    public Training_Register() {
    }
    static final int DATE_DIALOG_ID_TO = 1;
    /**
     * Request code passed to requestPermissions when the camera surface appears without CAMERA
     * permission on API 23 and above.
     */
    public static final int Request_Id_Multiple_Permissions=1;

    private Spinner spinner_State, spinner_Gender;
    Button button_datepicker, button_submit;
    private EditText edMobile, edName, edFatherName, edEmail, edStreet, edCity, edDistrict, edZipCode,edAadharno, edQualification;
    CheckBox checkbox_terms;
    TextView tv_terms;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    LinearLayout email_login_form ;
    RelativeLayout qrcode_scan_form ;
    Calendar cal;
    Bitmap myBitmap;
    JSONArray records = null;
    ArrayAdapter<String> adapter, genderAdapter;
    List<String> lstState, listgender;
    int totalState = 0;
    String[] state_array;
    /**
     * Static and rebuilt on each submit click before ValidateMobile starts; the task reads it on
     * its background thread, so it must be set before execute() is called.
     */
    private static String mobile_url = "";
    /**
     * The reply is parsed as a JSON object whose STATEDATA array holds records keyed by TAG_state.
     */
    private static final String statelist_url = "https://api.training-portal.example/digitalya/ma_digitalyaRegistration.aspx?req=state";
    /**
     * Keys read from each state record and from each mobile-check record.
     */
    private final String TAG_state = "state",TAG_status = "status", TAG_msg = "msg";
    /**
     * ValidateMobile writes these on its background thread and reads them in onPostExecute; the
     * registration response later overwrites finalMsg with the server's message.
     */
    String finalStatus = "", finalMsg = "";
    private MaterialDialog progressDialog1;
    /**
     * Set only in ValidateMobile.onPostExecute: FALSE when no status came back, TRUE when the
     * status was "0".
     */
    Boolean validMobile = false;
    /**
     * Built by callToSubmitData with spaces in name and state sent as @@@.
     */
    private String submit_url = "";

    /**
     * Static so the static DatePickerFragment can write the chosen date into it; it holds
     * whichever view the latest onActivityCreated found.
     */
    private static TextView tvdob;

    /**
     * Empty means no scanned code has been handled since the scanner opened. The detector callback
     * acts only while this is empty, so later detections are ignored until the scanner opens again.
     */
    String QRCodetext = "";
    /**
     * Built anew each time camera permission is granted, together with cameraSource.
     */
    BarcodeDetector barcodeDetector;
    /**
     * Started in surfaceCreated and stopped in surfaceDestroyed of the callback that
     * cameraViewHolder registers.
     */
    CameraSource cameraSource;
    TextView text_result,tv_qrcode;
    ImageView img_qrcode,iv_close;
    SurfaceView cameraview;

    //array to store the convertion
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    BarcodeReader barcodeReader;



    /**
     * Only inflates the layout; all lookups and listeners are set in onActivityCreated, when the
     * views can be reached from the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_training_register, container,
                false);


        return v;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    SharedPreferences pref;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Writes two fixed values into the private preferences file each time the screen is set
        // up; commit() writes synchronously, so later readers see them at once.
        pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("openwebof", "https://www.foundation-portal.example/digitalya/frmlogin.aspx");
        editor.putString("maindig", "training");
        editor.commit();

        tv_qrcode = (TextView) getActivity().findViewById(R.id.tv_qrcode);
        img_qrcode = (ImageView) getActivity().findViewById(R.id.iv_qrcode);

        iv_close = (ImageView)getActivity().findViewById(R.id.iv_close);
        // Only swaps the panels back; QRCodetext keeps its value until the next permission grant
        // resets it. email_login_form and qrcode_scan_form are assigned further down this method,
        // which is fine because they are read only on click.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                email_login_form.setVisibility(View.VISIBLE);
                qrcode_scan_form.setVisibility(View.GONE);
            }
        });

        // The text label and the image both start the same permission check and scan flow.
        tv_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                callQRCodeScan();

            }
        });

        img_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                callQRCodeScan();

            }
        });

        email_login_form = (LinearLayout) getActivity().findViewById(R.id.email_login_form);
        qrcode_scan_form = (RelativeLayout) getActivity().findViewById(R.id.qrcode_scan_form);
        // The form shows first and the scan panel stays hidden until camera permission is granted.
        email_login_form.setVisibility(View.VISIBLE);
        qrcode_scan_form.setVisibility(View.GONE);

        checkbox_terms = (CheckBox) getActivity().findViewById(R.id.checkbox_terms);

        tv_terms = (TextView) getActivity().findViewById(R.id.tv_terms);
        tv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getContext(), TermsConditionWebActivity.class);
                startActivity(intent);
            }
        });



        edMobile = (EditText) getActivity().findViewById(R.id.edMobile);
        edName = (EditText) getActivity().findViewById(R.id.edName);
        edEmail = (EditText) getActivity().findViewById(R.id.edEmail);
        edFatherName = (EditText) getActivity().findViewById(R.id.edFatherName);
        edAadharno = (EditText) getActivity().findViewById(R.id.edAadharno);
        edQualification = (EditText) getActivity().findViewById(R.id.edQualification);
        edStreet = (EditText) getActivity().findViewById(R.id.edStreet);
        edCity = (EditText) getActivity().findViewById(R.id.edCity);
        edDistrict = (EditText) getActivity().findViewById(R.id.edDistrict);
        edZipCode = (EditText) getActivity().findViewById(R.id.edZipCode);


        button_datepicker = (Button) getActivity().findViewById(R.id.button_datepicker);
        spinner_Gender = (Spinner) getActivity().findViewById(R.id.spinner_Gender);
        spinner_State = (Spinner) getActivity().findViewById(R.id.spinner_State);

        progressDialog = new ProgressDialog(getActivity(),R.style.MyTheme);
        button_submit = (Button) getActivity().findViewById(R.id.button_submit);
        // Submission order is terms checkbox, then onClikValidation, then connectivity, then the
        // mobile check; the registration POST happens only from ValidateMobile when the server
        // answers status "0".
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(checkbox_terms.isChecked() == true) {
                    if (onClikValidation() == true ) {
                        if (InternetConnection.isInternet(getActivity())) {
                            String mobileno = edMobile.getText().toString().trim();
                            pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                            // Training id comes from preferences, defaulting to empty, and the
                            // trimmed mobile is appended without URL encoding, so it must already
                            // be URL-safe digits.
                            mobile_url = "https://api.training-portal.example/digitalya/ma_digitalyaRegistration.aspx?req=mbl&trainingid=" + pref.getString("trainid", "") + "&mblino=" + mobileno;
                            Log.d("mobile_url", mobile_url);

                            new ValidateMobile().execute();
                        } else {
                            Toast.makeText(getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else{
                    Toast.makeText(getActivity(),
                            "Must agree with Terms and Conditions!",
                            Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Disables mobile, name, email, the date button, the state spinner and submit until
        // fillStateSpinner gets a non-empty list; the other text fields stay editable.
        setControlsEnabled(Boolean.FALSE);

        // Index 0 is a placeholder that onClikValidation, submitData and callToSubmitData reject
        // by its exact text.
        listgender = new ArrayList<String>();
        listgender.add("Select Gender");
        listgender.add("Male");
        listgender.add("Female");
        genderAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, listgender);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Gender.setAdapter(genderAdapter);
        spinner_Gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


        edMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        tvdob = (TextView) getActivity().findViewById(R.id.tvdob);

        lstState = new ArrayList<String>();
        DetectInternet detectInternet = new DetectInternet();
        // The state list is requested only when a network is available. Otherwise adapter stays
        // null and the disabled controls stay disabled for this screen.
        if(detectInternet.isNetworkAvailable(getActivity()) == true){
            /*** Request server for state list. ***/
            new GetStateList().execute();
        } else {
            Snackbar.make(getView(), "Check Network Connectivity", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }

        button_datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerFragment extends the platform DialogFragment, so it goes through the
                // activity's platform fragment manager, not the support one.
                DialogFragment newFragment = new Training_Register.DatePickerFragment();
                newFragment.show(getActivity().getFragmentManager(), "datePicker");
            }
        });



    }

    /**
     * Asks for CAMERA through TedPermission; the scanner opens only from permissionlistener once
     * access is granted, and a denial shows the denied message.
     */
    private void callQRCodeScan(){
        TedPermission.with(getActivity())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }
    /**
     * On each grant the panels swap, a new detector and camera source are built, and QRCodetext is
     * cleared so the next detection is handled. Then the surface callback and the detection
     * processor are attached.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            email_login_form.setVisibility(View.GONE);
            qrcode_scan_form.setVisibility(View.VISIBLE);

            cameraview = (SurfaceView) getActivity().findViewById(R.id.surface_view);
            barcodeDetector = new BarcodeDetector.Builder(getActivity()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
            text_result = (TextView) getActivity().findViewById(R.id.text_result);
            text_result.setText("");
            QRCodetext = "";
            // Requests a 1600 by 1024 preview with autofocus; the camera may pick the closest size
            // it supports.
            cameraSource = new CameraSource.Builder(getActivity(), barcodeDetector)
                    .setRequestedPreviewSize(1600, 1024)
                    .setAutoFocusEnabled(true).build();
            // The camera starts only when the surface reports it was created, so this callback
            // must be registered before the surface appears.
            cameraViewHolder();
            readBarCodeScanning();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(getContext(), "Permission Denied\nCannot Continue with this settings.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * lstState was filled on the background thread before this runs on the UI thread, so the
     * adapter sees a complete list. An empty list, from a failed request or bad JSON, leaves the
     * controls disabled and shows a snackbar.
     */
    private void fillStateSpinner() {
        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, lstState);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int countItem = adapter.getCount();
        if(countItem > 0) {
            spinner_State.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            setControlsEnabled(Boolean.TRUE);
        } else {
            Snackbar.make(getView(), "Something Wrong!!! Try Again.\n Check Internet Connectivity", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
    }


    /**
     * Only these six controls are toggled; the other fields and the gender spinner are never
     * disabled here.
     */
    private void setControlsEnabled(Boolean enabled) {
        edMobile.setEnabled(enabled);
        edName.setEnabled(enabled);
        edEmail.setEnabled(enabled);
        button_datepicker.setEnabled(enabled);
        spinner_State.setEnabled(enabled);
        button_submit.setEnabled(enabled);
    }
    /**
     * Static and public so the framework can re-create it; it reaches the form only through the
     * static tvdob.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Default the picker to today's date twelve years ago
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Calendar months are zero-based, as DatePickerDialog expects, so month passes through
            // unchanged. Only the year is shifted back by twelve.
            return new DatePickerDialog(getActivity(), this, year-12, month, day);
        }
        /**
         * The picker's zero-based month goes straight into Calendar.set. Day 5 with month index 2
         * formats as "05-Mar-" plus the year in an English locale; the month name follows the
         * default locale.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date as dd-MMM-yyyy
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            String strDate = sdf.format(cal.getTime());
            tvdob.setText(strDate);
        }
    }


    /**
     * Checks mobile emptiness, then a length of exactly 10, then gender. Only then does it build
     * mobile_url, which here also carries the gender, and start ValidateMobile when online.
     */
    private void submitData(){
        String mobile = edMobile.getText().toString();
        String gender = spinner_Gender.getSelectedItem().toString();

        if(mobile.equals("")){
            Snackbar.make(getView(), "Must Enter Mobile Number", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else if(mobile.length() != 10) {
            Snackbar.make(getView(), "Must Enter Valid Mobile Number", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else if(gender.equals("Select Gender")){
            Snackbar.make(getView(), "Must Select Gender", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {

            pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
            mobile_url = "https://api.training-portal.example/digitalya/ma_digitalyaRegistration.aspx?req=mbl&trainingid="+pref.getString("trainid", "")+"&mblino="+mobile+"&gender="+gender;
            DetectInternet detectInternet = new DetectInternet();
            if(detectInternet.isNetworkAvailable(getActivity()) == true){
                new ValidateMobile().execute();
            } else {
                Snackbar.make(getView(), "Check Network Connectivity", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        }
    }

    /**
     * Reads every field, treats a blank e-mail as valid, requires the compulsory fields, then
     * gender, then e-mail format. After that it builds submit_url from raw, unencoded values.
     */
    private void callToSubmitData(){
        String mobile = edMobile.getText().toString();
        String name = edName.getText().toString();
        String father_name = edFatherName.getText().toString();
        String email = edEmail.getText().toString();
        String dob = tvdob.getText().toString();
        String gender = spinner_Gender.getSelectedItem().toString();


        String id_no = edAadharno.getText().toString();
        String qualification = edQualification.getText().toString();
        String street = edStreet.getText().toString();
        String city = edCity.getText().toString();
        String district = edDistrict.getText().toString();
        String state = spinner_State.getSelectedItem().toString();
        String zipcode = edZipCode.getText().toString();

        // An empty e-mail is allowed; otherwise it must be well formed
        Boolean emailVerify = Boolean.FALSE;
        if(email.equals("") == Boolean.TRUE) {
            emailVerify = Boolean.TRUE;
        } else
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailVerify = Boolean.TRUE;
        }else {
            emailVerify = Boolean.FALSE;
        }
        // Mobile and id need at least 10 and 12 characters here, not exact counts. The state
        // placeholder is compared ignoring case.
        if(mobile.equals("") || mobile.length() < 10 || name.equals("") || father_name.equals("") || dob.equals("")
                || id_no.equals("") || id_no.length() < 12 || qualification.equals("") || street.equals("")
                || city.equals("") || district.equals("") || zipcode.equals("") || state.equalsIgnoreCase("---Select---") ) {
            Snackbar.make(getView(), "Must fill all compulsory fields", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else
        if(gender.equals("Select Gender")){
            Snackbar.make(getView(), "Must Select Gender", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else
        if(emailVerify == Boolean.TRUE){

            pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
            String trainingid = pref.getString("trainid", "");
            String batchid = pref.getString("batchid", "");
            // spaces are sent as @@@
            String name_space = name.replaceAll(" ", "@@@");
            String reqstate_space = state.replaceAll(" ", "@@@");
            submit_url = "https://api.training-portal.example/digitalya/ma_digitalyaRegistration.aspx?req=savegnr&trainingid="+trainingid+"&batchid="+batchid+"&reqname="+name_space+"&gender="+gender;
            submit_url += "&reqstate="+reqstate_space+"&reqmail="+email+"&reqdob="+dob+"&reqmbl="+mobile+"&fathername="+father_name+"&idproofno="+id_no
                    +"&qualification="+qualification+"&street="+street+"&city="+city+"&dist="+district+"&pincode="+zipcode;
            Log.d("submit url", submit_url);
            DetectInternet detectInternet = new DetectInternet();
            if (detectInternet.isNetworkAvailable(getActivity()) == true) {
            } else {
                Snackbar.make(getView(), "Check Network Connectivity", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        } else {
            Snackbar.make(getView(), "Enter valid e-mail\nOr, leave it blank", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, putting an error on that
     * field. For example, mobile "12345" has length 5, so it fails before the name is looked at.
     * Gender and state failures show a snackbar instead. E-mail is not checked here.
     */
    public boolean onClikValidation() {
        String gender = spinner_Gender.getSelectedItem().toString();
        String state = spinner_State.getSelectedItem().toString();
        // The emptiness test trims, but edMobile.length() counts the untrimmed text, so padding
        // spaces count toward the 10.
        if (TextUtils.isEmpty(edMobile.getText().toString().trim()) || edMobile.length() < 10) {
            edMobile.setError("Must fill all compulsory fields");
            edMobile.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(edName.getText().toString().trim())) {

            edName.setError("Must fill all compulsory fields");
            edName.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(tvdob.getText().toString().trim())) {

            // setError works on any TextView, so the date label shows the error icon even though
            // it is not editable.
            tvdob.setError("Must fill all compulsory fields");
            tvdob.setFocusable(true);
            return false;


        } else if (TextUtils.isEmpty(edAadharno.getText().toString().trim()) || edAadharno.length() < 12) {

            edAadharno.setError("Must fill all compulsory fields");
            edAadharno.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(edFatherName.getText().toString().trim())) {

            edFatherName.setError("Must fill all compulsory fields");
            edFatherName.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(edQualification.getText().toString().trim())) {

            edQualification.setError("Must fill all compulsory fields");
            edQualification.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(edCity.getText().toString().trim())) {

            edCity.setError("Must fill all compulsory fields");
            edCity.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(edStreet.getText().toString().trim())) {

            edStreet.setError("Must fill all compulsory fields");
            edStreet.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(edStreet.getText().toString().trim())) {

            edStreet.setError("Must fill all compulsory fields");
            edStreet.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(edZipCode.getText().toString().trim())) {

            edZipCode.setError("Must fill all compulsory fields");
            edZipCode.setFocusable(true);
            return false;

        } else if (TextUtils.isEmpty(edDistrict.getText().toString().trim())) {

            edDistrict.setError("Must fill all compulsory fields");
            edDistrict.setFocusable(true);
            return false;


        }
        else if (gender.equals("Select Gender")) {
            Snackbar.make(getView(), "Must Select Gender", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            return false;
        } else if (state.equals("---Select---")) {
            Snackbar.make(getView(), "Must Select State", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            return false;
        }
        return true;

    }

    // Escapes a value for use inside a JSON string literal
    private static String jsonEscape(String value) {
        // JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
        // control characters. The substring drops the outer pair, so a"b becomes a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds the JSON body by string concatenation with escaped values and posts it through
     * Volley. On a "200" status it stores the server's message in preferences under regresult and
     * replaces the iframe container with Result_Fragment. Any other status shows the first message
     * as a snackbar.
     */
    public void jsonTraining() {


        pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
        String trainingid = pref.getString("trainid", "");
        
        String mobile = edMobile.getText().toString();
        String name = edName.getText().toString();
        String father_name = edFatherName.getText().toString();
        String email = edEmail.getText().toString();
        String dob = tvdob.getText().toString();
        String gender = spinner_Gender.getSelectedItem().toString();


        String id_no = edAadharno.getText().toString();
        String qualification = edQualification.getText().toString();
        String street = edStreet.getText().toString();
        String city = edCity.getText().toString();
        String district = edDistrict.getText().toString();
        String state = spinner_State.getSelectedItem().toString();
        String zipcode = edZipCode.getText().toString();

        pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);

        // Several keys are sent as fixed or empty strings. The street value goes out under both
        // txttextarea and street, the city under three keys and the district under two.
        final String json_input_data = "{\"dbt_id\":\"01\","

                                + "\"trainingid\":\"" + jsonEscape(pref.getString("trainid", "")) + "\","
                                + "\"batchid\":\"" + jsonEscape(pref.getString("batchid", "")) + "\","
                                + "\"IDNo\":\"" + jsonEscape(id_no) + "\","
                                + "\"Name\":\"" + jsonEscape(name) + "\","
                                + "\"Rank_\":\"" + "" + "\","
                                + "\"Zone\":\"" + "" + "\","
                                + "\"Gender\":\"" + jsonEscape(gender) + "\","

                                + "\"DOB\":\"" + jsonEscape(dob) + "\","
                                + "\"Qualification\":\"" + jsonEscape(qualification) + "\","
                                + "\"Mobile\":\"" + jsonEscape(mobile) + "\","
                                + "\"emailid\":\"" + jsonEscape(email) + "\","
                                + "\"SyndicateID\":\"" + "" + "\","
                                + "\"SyndicateName\":\"" + "" + "\","
                                + "\"machineavaible\":\"" + "" + "\","

                                + "\"dppre_state\":\"" + jsonEscape(state) + "\","
                                + "\"dppre_city\":\"" + jsonEscape(city) + "\","
                                + "\"txttextarea\":\"" + jsonEscape(street) + "\","
                                + "\"father_name\":\"" + jsonEscape(father_name) + "\","
                                + "\"street\":\"" + jsonEscape(street) + "\","
                                + "\"pin_code\":\"" + jsonEscape(zipcode) + "\","

                                + "\"reqstate\":\"" + jsonEscape(state) + "\","
                                + "\"reqdist\":\"" + jsonEscape(district) + "\","
                                + "\"reqcity\":\"" + jsonEscape(city) + "\","
                                + "\"dist\":\"" + jsonEscape(district) + "\","
                                + "\"city\":\"" + jsonEscape(city) + "\""


                + "}";





        // Shown before the request is queued and dismissed in both the success and the error
        // callback.
        progressDialog1 = new MaterialDialog.Builder(getActivity())
                .content("Please wait....")
                .progress(true, 0)
                .show();

        try {
            // A new queue is made per submission and stopped in each callback, so its dispatcher
            // threads end after this single request.
            final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wcf.training-portal.example/Digitalaya.svc/Registration_insert", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Stops the queue and dismisses the dialog before the isAdded check, so the
                    // dialog closes even after the user has left the screen.
                    requestQueue.stop();
                    progressDialog1.dismiss();
                    if (!isAdded()) return;
                    Log.d("response new", response);
                    JSONObject json_object = null;
                    JSONArray jsonArray = null;
                    try {
                        json_object = new JSONObject(response);
                        // JSONObject.getString converts non-string values, so both a numeric 200
                        // and the string "200" match.
                        String status = json_object.getString("StatusCode");
                        if(status.equals("200")){
                            jsonArray = json_object.getJSONArray("Values");
                            // Each entry in Values stores its Msg and commits another replace.
                            // With two entries, the second message ends up in preferences and its
                            // replace commits last.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_object1 = jsonArray.getJSONObject(i);
                                finalMsg = json_object1.getString("Msg");
                                Fragment newFragment = null;
                                try{
                                    // Result_Fragment is built by reflection; its public
                                    // no-argument constructor must exist for this to succeed.
                                    newFragment = Result_Fragment.class.newInstance();
                                    pref = getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("regresult", finalMsg);
                                    editor.commit();
                                } catch (java.lang.InstantiationException e){
                                    e.printStackTrace();
                                } catch (IllegalAccessException e){
                                    e.printStackTrace();
                                }
                                // Replaces whatever the activity shows in its iframe container,
                                // ending this form.
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.iframe, newFragment).commit();
                            }
                        } else {
                            // The server's reason for refusing, not the mobile check's message.
                            finalMsg = json_object.getJSONArray("Values").getJSONObject(0).getString("Msg");
                            Snackbar.make(getView(), finalMsg, Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    requestQueue.stop();
                    progressDialog1.dismiss();
                    // Error display is left to GlobalCommonMethods, with this text as the fallback
                    // message.
                    GlobalCommonMethods.handleErrorResponse(getActivity(), volleyError, "Something Wrong!!! Try Again.\n Check Internet Connectivity");
                }
            }) {
                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }

                @Override
                public String getBodyContentType() {
                    // Tells the server the body is JSON rather than Volley's default form
                    // encoding.
                    return "application/json; charset=utf-8";
                }

                // Sends the prebuilt JSON as UTF-8 bytes; if that encoding were unsupported, it
                // logs and sends no body.
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return json_input_data == null ? null : json_input_data.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", json_input_data, "utf-8");
                        return null;
                    }
                }
            };
            // Volley's DefaultRetryPolicy adds timeout times multiplier on each retry. With 60000
            // ms, one retry and multiplier 1.0, the first try waits 60 s and the retry 120 s, up
            // to about 180 s in all.
            stringRequest.setRetryPolicy(
                    new DefaultRetryPolicy(60000,
                            1,
                            1.0f));

            // Each submission goes to the server instead of being answered from Volley's cache.
            stringRequest.setShouldCache(false);

            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Attaches the detection processor to the detector built in the permission callback.
     */
    private void readBarCodeScanning(){
        BarCodeDetectorMethod();
    }
    private  void BarCodeDetectorMethod(){
        // Detections arrive on the detector's worker thread. The work is posted to the UI thread
        // through text_result, so view updates and the QRCodetext check run on the main thread.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(final Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if(barcodes.size()!=0){
                    text_result.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first scanned code is handled
                            if(QRCodetext.equals("")) {
                                // Plays a 150 ms pip at full volume to confirm the read.
                                ToneGenerator toneG = new ToneGenerator(
                                        AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                                toneG.startTone(ToneGenerator.TONE_CDMA_PIP,
                                        150);
                                // Only the first detected code in this frame is used, even if
                                // several were found.
                                Barcode mCode = barcodes.valueAt(0);
                                text_result.setText(mCode.rawValue);
                                QRCodetext = text_result.getText().toString();
                                // Hands the raw text over for parsing; getXMLData also closes the
                                // scan panel.
                                getXMLData(QRCodetext);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the text of the first child of the first element named tag. It expects that element
     * to exist and to have a child node.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();

        Node node = nodes.item(0);
        return node.getNodeValue();
    }

    /**
     * Converts the scanned XML to JSON with XmlToJson and reads attributes from the
     * PrintLetterBarcodeData object. Only non-empty values are written into the form. All keys are
     * read before any field is written, so a missing key leaves the form unchanged.
     */
    private void getXMLData(String qr_xml){
        // The form comes back first, whatever the scanned text turns out to be.
        email_login_form.setVisibility(View.VISIBLE);
        qrcode_scan_form.setVisibility(View.GONE);
        XmlToJson xmlToJson = new XmlToJson.Builder(qr_xml).build();
        String xmlString = "";
        // Empty text skips parsing, so the panels swap back but no field changes.
        if(qr_xml.equals("") == false) {
            xmlString = xmlToJson.toFormattedString();
            Log.d("data_xml", xmlString);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(xmlString);
                jsonObject = jsonObject.getJSONObject("PrintLetterBarcodeData");
                // Hides the scan prompts once the expected root object is found, even if a later
                // key is missing.
                tv_qrcode.setVisibility(View.GONE);
                img_qrcode.setVisibility(View.GONE);
                String name = jsonObject.getString("name");
                String gender = jsonObject.getString("gender");
                String state = jsonObject.getString("state");
                String loc = jsonObject.getString("loc");
                String dist = jsonObject.getString("dist");
                String house = jsonObject.getString("house");
                String pc = jsonObject.getString("pc");
                String uid_rev = jsonObject.getString("uid");

                // Single-letter codes are mapped to the exact gender list entries, ignoring case.
                // Other values are looked up as they are.
                if(gender.equalsIgnoreCase("M") == true){
                    gender = "Male";
                }
                if(gender.equalsIgnoreCase("F") == true){
                    gender = "Female";
                }

                if(TextUtils.isEmpty(name) == false) {
                    edName.setText(name);
                }
                // adapter stays null when the state list was never requested (no network).
                if(TextUtils.isEmpty(state) == false && adapter != null) {
                    // getPosition needs an exact match with a state name from the server's list.
                    spinner_State.setSelection(adapter.getPosition(state));
                }
                if(TextUtils.isEmpty(gender) == false) {
                    spinner_Gender.setSelection(genderAdapter.getPosition(gender));
                }
                // Street is built in steps. loc is written first, then house replaces it, and when
                // loc is non-empty the text becomes house, a space, then loc. For example, house
                // "12" and loc "Main Rd" give "12 Main Rd"; with no loc the street is just "12".
                if(TextUtils.isEmpty(loc) == false) {
                    edStreet.setText(loc);
                }
                if(TextUtils.isEmpty(house) == false) {
                    edStreet.setText(house);
                    if(TextUtils.isEmpty(loc) == false) {
                        edStreet.setText(house+" "+loc);
                    }
                }
                if(TextUtils.isEmpty(dist) == false) {
                    edDistrict.setText(dist);
                }
                if(TextUtils.isEmpty(pc) == false) {
                    edZipCode.setText(pc);
                }
                if(TextUtils.isEmpty(uid_rev) == false) {
                    edAadharno.setText(uid_rev);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // progressDialog is shared with the network tasks; it is closed here if it happens
                // to be showing when parsing fails.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }



    /**
     * Finishes the hosting activity, not just this fragment.
     */
    private void finishScreen()
    {
        getActivity().finish();
    }



    /**
     * The surface callback starts the camera preview into the SurfaceView's holder once the
     * surface exists and stops the camera when the surface goes away.
     */
    private void cameraViewHolder(){
        cameraview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {


                    // On API 23 and above, permission is checked again. If it is missing, the
                    // request goes out with Request_Id_Multiple_Permissions and the camera is not
                    // started.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, Request_Id_Multiple_Permissions);
                            return;
                        }
                        cameraSource.start(cameraview.getHolder());
                    }else{
                        cameraSource.start(cameraview.getHolder());
                    }
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releases the camera whenever the surface is destroyed, such as when the scan
                // panel stops being shown.
                cameraSource.stop();
            }
        });
    }


    /*** Async task class to get json by making HTTP call ***/
    private class ValidateMobile extends AsyncTask<Void, Void, Void> {
        @Override
	protected void onPreExecute() { super.onPreExecute();
	    // Cleared so an earlier check's status never stands in for this one.
	    finalStatus = "";
	    finalMsg = "";
	    progressDialog.setCancelable(false);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Non-cancelable spinner, so the user cannot submit again while the check runs.
            progressDialog.show();
	}

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(mobile_url, 1);

            // A null reply, bad JSON or a missing RECORDDATA array all leave finalStatus empty.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

					/*** Getting JSON Array node ***/
                    records = jsonObj.getJSONArray("RECORDDATA");

                    // looping through all records
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject c = records.getJSONObject(i);

                        // Each record overwrites finalStatus, so the last record decides the
                        // outcome.
                        finalStatus = c.getString(TAG_status);
                        // finalMsg is taken only from records with status "1". For example, a
                        // single record with status "1" and msg "X" leads onPostExecute to show
                        // "X".
                        if(finalStatus.equals("1")){
                            finalMsg = c.getString(TAG_msg);
                        }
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
            // The user left this screen while the check ran; its views are gone.
            if (!isAdded()) return;

            // An empty status means no usable reply; the dialog just closes and nothing is shown.
            if(finalStatus.equals("")){
                validMobile = Boolean.FALSE;
            } else {
                // Status "0" means the mobile passed the check, and only then is the registration
                // POST sent.
                if(finalStatus.equals("0")){
                    validMobile = Boolean.TRUE;
                    jsonTraining();
                } else {
                    Snackbar.make(getView(), finalMsg, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        }
    }

    /*** Async task class to get json by making HTTP call ***/
    private class GetStateList extends AsyncTask<Void, Void, Void> {
        @Override
	    protected void onPreExecute() {
            super.onPreExecute();

            // Non-cancelable spinner, so the form cannot be used while states load.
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

					/*** Getting JSON Array node ***/
                    records = jsonObj.getJSONArray("STATEDATA");
					
					/*** looping through all states ***/
                    JSONObject c;
                    // Arrays are sized from the record count, so state_array and totalState match
                    // the number of records received.
                    int l = records.length();
                    state_array = new String[l];
                    totalState = l;
                    for (int i = 0; i < l; i++) {
                        c = records.getJSONObject(i);

                        state_array[i] = c.getString(TAG_state);

                        // Appends to the same list the adapter will wrap; the list is never
                        // cleared, so each run adds to it.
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
            // Runs on the UI thread after the background parse, whether or not it succeeded.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Skips the spinner update when the fragment has left its activity, since getView()
            // and getActivity() would no longer give usable views.
            if (!isAdded()) return;

            /*** Filling the state spinner with the parsed data ***/
            fillStateSpinner();
        }
    }
}
