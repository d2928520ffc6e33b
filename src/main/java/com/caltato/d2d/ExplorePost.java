/*
 * Runs a screen for composing a post with a title, a description, a location and one or more of
 * nine topics, and sends it as a form POST through Volley. Each topic button flips its own flag
 * field between "0" and a fixed digit, and submission reads the selection only from those flags.
 * Submit calls submitForm, which validates the title and the description before calling
 * submitforms. submitforms builds a nine-character topic code, rejects an empty selection with a
 * snackbar, and otherwise posts the form and opens Home. The request queue used for posting is
 * created in onCreate and stopped in onDestroy.
 */
package com.caltato.d2d;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplorePost extends AppCompatActivity implements View.OnClickListener {
    /**
     * Suggestion list for the location box. The focus listener also treats it as the set of
     * accepted values, so any location not spelled exactly as written here is erased.
     */
    String[] locations =
            new String[]{"Delhi",
                    "Gurgaon",
                    "Mumbai",
                    "Noida",
                    "Chennai",
                    "Pune",
                    "Jammu & Kashmir",
                    "Hyderabad",
                    "Kolkata",
                    "Assam",
                    "Bangalore",
                    "India",
                    "Haryana",
                    "Delhi NCR",
                    "Manipur",
                    "Uttar Pradesh",
                    "Jaipur",
                    "Punjab",
                    "Chandigarh"};
    /**
     * Each flag is "0" while its topic is unselected and its own digit while selected: business 1,
     * physical 2, workplace 3, women 4, info 5, compliance 6, frauds 7, civil 8, others 9.
     * submitforms concatenates them in this digit order.
     */
    String businessFlag = "0";
    String physicalFlag = "0";
    String workplaceFlag = "0";
    String womenFlag = "0";
    String infoFlag = "0";
    String complianceFlag = "0";
    String fraudsFlag = "0";
    String othersFlag = "0";
    String civilFlag = "0";
    Button business;
    Button physical;
    Button workplace;
    Button women;
    Button info;
    Button compliance;
    Button frauds;
    Button others;
    Button civil;
    FrameLayout frameLayout;
    /**
     * Read by onChangeSelectedDomains, which joins its entries for display and extracts their
     * digits.
     */
    ArrayList<CharSequence> selectedDomains = new ArrayList<>();
    /**
     * Written by onChangeSelectedDomains. submitforms does not read it and builds its topic code
     * from the flag fields instead.
     */
    String onlyNumericTexts;
    CoordinatorLayout coOrdinatorLayout;
    Snackbar snackbar;
    AutoCompleteTextView locationText;
    TextView submit;
    TextView subjectText;
    TextView descriptionText;
    TextView domainSelect;
    String searchText;
    /**
     * Form field names used as keys of the POST body built in submitforms' getParams.
     */
    public static final String KEY_USER = "userid";
    public static final String KEY_SUB = "explorename";
    public static final String KEY_DES = "exploredesc";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_LOCATION = "location";
    TextView counterText;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_post);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Up navigation just finishes this activity, so the user lands on whatever screen is
        // underneath rather than on a declared parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locationText = (AutoCompleteTextView) findViewById(R.id.locate);
        coOrdinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        business = (Button) findViewById(R.id.ones);
        physical = (Button) findViewById(R.id.twos);
        workplace = (Button) findViewById(R.id.threes);
        women = (Button) findViewById(R.id.fours);
        info = (Button) findViewById(R.id.fives);
        compliance = (Button) findViewById(R.id.sixs);
        frauds = (Button) findViewById(R.id.sevens);
        civil = (Button) findViewById(R.id.eights);
        others = (Button) findViewById(R.id.nine);
        frameLayout = (FrameLayout) findViewById(R.id.progress_post);
        // A single queue serves the activity's whole lifetime; submitforms adds to it and
        // onDestroy stops it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Toggle: from "0" it shows white text on the selected background and stores "1"; from "1"
        // it restores black text and the plain background. The else-if matches only this button's
        // own digit, so the flag never holds any other value. The handlers below repeat this
        // pattern with their own digits.
        business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (businessFlag.equals("0")) {
                    business.setTextColor(Color.WHITE);
                    business.setBackgroundResource(R.drawable.backgroundomains);
                    businessFlag = "1";
                    checkdomain();
                } else if (businessFlag.equals("1")) {
                    businessFlag = "0";
                    business.setTextColor(Color.BLACK);
                    business.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        physical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (physicalFlag.equals("0")) {
                    physical.setTextColor(Color.WHITE);
                    physical.setBackgroundResource(R.drawable.backgroundomains);
                    physicalFlag = "2";
                    checkdomain();
                } else if (physicalFlag.equals("2")) {
                    physicalFlag = "0";
                    physical.setTextColor(Color.BLACK);
                    physical.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        workplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (workplaceFlag.equals("0")) {
                    workplaceFlag = "3";
                    workplace.setTextColor(Color.WHITE);
                    workplace.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                } else if (workplaceFlag.equals("3")) {
                    workplaceFlag = "0";
                    workplace.setTextColor(Color.BLACK);
                    workplace.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (womenFlag.equals("0")) {
                    womenFlag = "4";
                    women.setTextColor(Color.WHITE);
                    women.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                } else if (womenFlag.equals("4")) {
                    womenFlag = "0";
                    women.setTextColor(Color.BLACK);
                    women.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (infoFlag.equals("0")) {
                    infoFlag = "5";
                    info.setTextColor(Color.WHITE);
                    info.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                } else if (infoFlag.equals("5")) {
                    infoFlag = "0";
                    info.setTextColor(Color.BLACK);
                    info.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        compliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (complianceFlag.equals("0")) {
                    complianceFlag = "6";
                    compliance.setTextColor(Color.WHITE);
                    compliance.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                } else if (complianceFlag.equals("6")) {
                    complianceFlag = "0";
                    compliance.setTextColor(Color.BLACK);
                    compliance.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        frauds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (fraudsFlag.equals("0")) {
                    fraudsFlag = "7";
                    frauds.setTextColor(Color.WHITE);
                    frauds.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                } else if (fraudsFlag.equals("7")) {
                    fraudsFlag = "0";
                    frauds.setTextColor(Color.BLACK);
                    frauds.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        // The button ids and digits are paired deliberately: civil uses "8" and others uses "9",
        // which matches their positions in the topic code.
        civil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (civilFlag.equals("0")) {
                    civilFlag = "8";
                    civil.setTextColor(Color.WHITE);
                    civil.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                } else if (civilFlag.equals("8")) {
                    civilFlag = "0";
                    civil.setTextColor(Color.BLACK);
                    civil.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (othersFlag.equals("0")) {
                    othersFlag = "9";
                    others.setTextColor(Color.WHITE);
                    others.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                } else if (othersFlag.equals("9")) {
                    othersFlag = "0";
                    others.setTextColor(Color.BLACK);
                    others.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });

        // Besides listing suggestions, the adapter filters them against the typed text.
        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, locations);
        locationText.setAdapter(adapter);
        // AutoCompleteTextView raises a threshold of 0 to 1, so suggestions appear after the first
        // typed character.
        locationText.setThreshold(0);
        locationText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Captures the current text. Returning false means the action is not consumed, so
                // the default editor handling still runs.
                searchText = locationText.getText().toString();
                return false;
            }
        });
        locationText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only loss of focus is checked; gaining focus changes nothing.
                if (hasFocus)
                    return;

                // Clear the location unless it matches one of the suggestions exactly
                String str = locationText.getText().toString();
                ListAdapter listAdapter = locationText.getAdapter();
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    String temp = listAdapter.getItem(i).toString();
                    // compareTo == 0 is an exact, case-sensitive match: "Delhi" is kept, while
                    // "delhi" or "Delhi " is cleared.
                    if (str.compareTo(temp) == 0) {
                        return;
                    }
                }
                // Reached only when no adapter item matched the text.
                locationText.setText("");

            }
        });

        submit = (TextView) findViewById(R.id.submit_discussion);
        subjectText = (TextView) findViewById(R.id.subject);
        descriptionText = (TextView) findViewById(R.id.description);
        domainSelect = (TextView) findViewById(R.id.getSelected);
        domainSelect.setOnClickListener(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                submitForm();
            }
        });
        counterText = (TextView) findViewById(R.id.text_watcher);
        // Read once at creation. The counter view's starting text is the limit and must parse as
        // an integer, or parseInt throws NumberFormatException on the first edit.
        final String counter = counterText.getText().toString();
        subjectText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: a starting text of "100" and a 30-character title show 70. The toast
                // fires only at exactly 0, so a paste that jumps past zero shows no toast.
                int counts = Integer.parseInt(counter);

                counts -= subjectText.length(); //this will be negative value if their is a need
                counterText.setText(String.valueOf(counts));
                if (counts == 0)
                    Toast.makeText(ExplorePost.this, "You have reached max limit", Toast.LENGTH_SHORT)
                            .show();
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }

    /**
     * Fetches a topic list and shows each entry as a toast. It builds its own queue rather than
     * using the field, so onDestroy does not stop it.
     */
    private void response() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET, "http://203.0.113.10/domain.php",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray ja = response.getJSONArray("domainarray");
                    // Capacity is fixed at 20. A 21st entry throws ArrayIndexOutOfBoundsException,
                    // which the JSONException catch does not handle.
                    String strin[] = new String[20];
                    for (int it = 0; it < ja.length(); it++) {
                        JSONObject jsonObject = ja.getJSONObject(it);
                        String data = "";
                        String id = jsonObject.getString("id");
                        String dom = jsonObject.getString("domain");
                        // The domain comes first and the id follows: {"id":"3","domain":"Fraud"}
                        // yields "Fraud3".
                        data += dom + id;
                        strin[it] = data;
                        Toast.makeText(ExplorePost.this, strin[it], Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error");
            }
        });
        requestQueue.add(jor);
    }

    protected void onChangeSelectedDomains() {

        StringBuilder stringBuilder = new StringBuilder();

        for (CharSequence domain : selectedDomains) {
            stringBuilder.append(domain + ", ");
        }
        //brackets removing
        String onlyNumericText = stringBuilder.toString().replaceAll("\\D", "");
        // Example: entries "Business 1" and "Physical 2" build "Business 1, Physical 2, ".
        // Stripping non-digits leaves "12", and \B matches between the two digits, giving "1,2". A
        // multi-digit number in one entry is split the same way, so "x12" also gives "1,2".
        onlyNumericTexts = onlyNumericText.replaceAll("\\B", ",");
        Log.d("Numberssssss", onlyNumericText);
        Log.d("Numberxxxxxx", onlyNumericTexts);
        // The displayed text keeps the trailing ", " after the last entry.
        domainSelect.setText(stringBuilder.toString());
    }

    public void submitForm() {

        // && short-circuits: the title is checked first and the description only if the title
        // passes, so only the first failing field gets an error and focus. validateLocation is not
        // part of this chain.
        if ((validateTitle() && validateSubject() && validateDescribe())) {
            submitforms();
        }
    }

    private boolean validateTitle() {

        // trim makes a whitespace-only title fail like an empty one.
        if (subjectText.getText().toString().trim().isEmpty()) {
            subjectText.setError("Title Required!");
            requestFocus(subjectText);
            return false;
        }

        return true;
    }

    /**
     * Always passes, so it never blocks submission.
     */
    private boolean validateSubject() {
        return true;
    }

    /**
     * Same check-and-focus pattern, applied to the location box. Shown callers are only in
     * MyTextWatcher.
     */
    private boolean validateLocation() {

        if (locationText.getText().toString().trim().isEmpty()) {
            locationText.setError("Location Required");
            requestFocus(locationText);
            return false;
        }
        return true;
    }

    private boolean validateDescribe() {

        if (descriptionText.getText().toString().trim().isEmpty()) {
            descriptionText.setError("Description Required");
            requestFocus(descriptionText);
            return false;
        }

        return true;
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when focus actually moved to the view;
        // otherwise nothing changes.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, the same outcome as the toolbar's up arrow.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatchers, so requests still queued are not sent once the
        // screen is gone.
        requestQueue.stop();
    }


    /**
     * Remembers which view it watches and, after each text change, runs the check chosen by that
     * view's id. Ids not listed in the switch do nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.subject:
                    validateTitle();
                    break;
                case R.id.getSelected:
                    validateSubject();
                    break;
                case R.id.locate:
                    validateLocation();
                    break;
                case R.id.description:
                    validateLocation();
                    break;

            }
        }
    }

    public void submitforms() {
        // The progress overlay is shown first. It is hidden again when no topic is selected or the
        // request fails; on success the activity finishes instead.
        frameLayout.setVisibility(View.VISIBLE);
        SharedPreferences shareit = getSharedPreferences("HERECOMES", Context.MODE_PRIVATE);
        // "Error" is the fallback when no LUID is stored, and that literal is then posted as the
        // user id.
        final String userid = shareit.getString("LUID", "Error");
        // Straight apostrophes in the title and description become the ‘ character before sending;
        // the location is sent exactly as typed.
        final String sub = subjectText.getText().toString().replaceAll("'", "‘");
        final String des = descriptionText.getText().toString().replaceAll("'", "‘");
        final String loca = locationText.getText().toString();
        // One character per topic: its number when selected, "0" otherwise
        final String doma = businessFlag
                + physicalFlag
                + workplaceFlag
                + womenFlag
                + infoFlag
                + complianceFlag
                + fraudsFlag
                + civilFlag
                + othersFlag;
        // Dropping the zeros leaves only the selected digits. With business and women selected,
        // doma is "100400000" and s is "14". s is empty exactly when no topic is selected, but
        // doma, not s, is what gets posted.
        String s = doma.replace("0", "");
        s.replaceAll(".(?!$)", "$0,");
        if (s.isEmpty()) {
            frameLayout.setVisibility(View.GONE);
            // LENGTH_INDEFINITE keeps the snackbar up until its Dismiss action is tapped. It is
            // stored in a field so that action's listener can reach it.
            snackbar = Snackbar
                    .make(coOrdinatorLayout, "Please select at least one topic", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                        }
                    });

            snackbar.setActionTextColor(Color.YELLOW);

// Changing message text color
            View sbView = snackbar.getView();
            // Looks up the message view by the design library's snackbar_text id in order to
            // recolour it.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            snackbar.show();
        } else {
            String url = "http://app-server.example/addexplore.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any response body counts as success, and its content is only logged.
                            // Finishing afterwards keeps Back from returning to the filled form.
                            Log.d("RESPONSE", response);
                            Toast.makeText(ExplorePost.this, "Thanks for your post.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), Home.class);
                            startActivity(intent);
                            finish();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Hides the overlay and leaves the form as filled, so the user can
                            // retry.
                            frameLayout.setVisibility(View.GONE);
                            Toast.makeText(ExplorePost.this, "No connection. Please retry.", Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(KEY_USER, userid);
                    params.put(KEY_DES, des);
                    params.put(KEY_SUB, sub);
                    params.put(KEY_DOMAIN, doma);
                    params.put(KEY_LOCATION, loca);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
    }

    public void checkdomain() {
        if (businessFlag.equals("1")) {
        }
        if (physicalFlag.equals("2")) {

        }
        if (workplaceFlag.equals("3")) {

        }
        if (womenFlag.equals("4")) {

        }
        if (infoFlag.equals("5")) {

        }
        if (complianceFlag.equals("6")) {

        }
        if (fraudsFlag.equals("7")) {

        }
        if (civilFlag.equals("8")) {

        }
        if (othersFlag.equals("9")) {

        }

    }

}
