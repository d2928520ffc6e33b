/*
 * Lets the signed-in user view and change their profile. onCreate wires the five text fields and
 * the save button, reads the stored user id from the HERECOMES preferences, then calls
 * loadProfile, which posts that id and fills the fields from the first entry of the reply's user
 * array. saveProfile refuses an empty name; otherwise it posts every trimmed field with the id and
 * closes the screen once the server answers. Both requests go through send, which posts the map as
 * Volley form parameters and shows a network-error toast on failure.
 */
package com.caltato.d2d;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's own profile: loaded from userprofile.php, saved to editprofile.php.
 */
public class EditProfile extends AppCompatActivity {
    private static final String PROFILE_URL = "http://backend.example/userprofile.php";
    private static final String EDIT_URL = "http://backend.example/editprofile.php";
    EditText name, lname, designation, organization, location;
    Button save;
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line before. The up arrow only calls
        // finish(), so leaving this way saves nothing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name = (EditText) findViewById(R.id.edit_name);
        lname = (EditText) findViewById(R.id.edit_lname);
        designation = (EditText) findViewById(R.id.edit_designation);
        organization = (EditText) findViewById(R.id.edit_organization);
        location = (EditText) findViewById(R.id.edit_location);
        save = (Button) findViewById(R.id.save_profile);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
        // LUID is written by the login screen. If it is missing, the empty string is sent as
        // userid.
        uid = getSharedPreferences("HERECOMES", Context.MODE_PRIVATE).getString("LUID", "");
        // This runs after uid is set, because the profile request carries it.
        loadProfile();
    }

    private void loadProfile() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", uid);
        send(PROFILE_URL, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON object with a user array. Non-JSON text or a
                    // missing key raises JSONException, which is shown as a toast. An empty array
                    // leaves the fields blank.
                    JSONArray user = new JSONObject(response).getJSONArray("user");
                    if (user.length() > 0) {
                        JSONObject me = user.getJSONObject(0);
                        name.setText(me.getString("name"));
                        lname.setText(me.getString("lname"));
                        designation.setText(me.getString("desi"));
                        organization.setText(me.getString("org"));
                        location.setText(me.getString("loc"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void saveProfile() {
        // Only the first name is required. Every other field may be sent empty, and text made only
        // of spaces counts as empty.
        if (name.getText().toString().trim().isEmpty()) {
            name.setError("Name Required");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", uid);
        params.put("name", name.getText().toString().trim());
        params.put("lname", lname.getText().toString().trim());
        params.put("desi", designation.getText().toString().trim());
        params.put("org", organization.getText().toString().trim());
        params.put("loc", location.getText().toString().trim());
        send(EDIT_URL, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(EditProfile.this, "Profile updated", Toast.LENGTH_SHORT).show();
                // Any successful reply counts as saved. Its body is not parsed.
                finish();
            }
        });
    }

    private void send(String url, final Map<String, String> params, Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EditProfile.this, "Network Error", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each call builds a new request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
