/*
 * Shows a form whose layout, button, field ids, parameter keys, URL and error text all come from
 * instance fields, so a subclass can replace them in an initializer before onCreate reads them.
 * When the button is tapped, post reads the fields in order and stops with an error if the first
 * one is empty. Otherwise it adds the stored user id and sends everything as a Volley form POST.
 * On success it thanks the user and closes; on failure it shows a retry toast.
 */
package com.caltato.d2d;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the event form's fields to addevent.php; the first field is required. JobsPost is the
 * same form with its own layout, fields and URL.
 */
public class EventsPost extends AppCompatActivity {
    /**
     * These are plain instance fields rather than constants. A subclass's instance initializer
     * runs after them, inside the constructor, so its values are the ones onCreate sees.
     */
    String url = "http://backend.example/addevent.php";
    int layout = R.layout.activity_events_post;
    int button = R.id.post_event;
    /**
     * fields and keys are parallel arrays: fields[i] is read into keys[i]. Both must be the same
     * length, and index 0 is the required field.
     */
    int[] fields = {R.id.event_name, R.id.event_place, R.id.event_date};
    String[] keys = {"name", "location", "date"};
    String required = "Event Name Required";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }

    private void post() {
        final Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < fields.length; i++) {
            params.put(keys[i], ((EditText) findViewById(fields[i])).getText().toString().trim());
        }
        // The values are already trimmed, so a first field made only of spaces is refused here.
        if (params.get(keys[0]).isEmpty()) {
            ((EditText) findViewById(fields[0])).setError(required);
            return;
        }
        // userid is put after the loop, so it overrides any key of that name taken from the form.
        params.put("userid", getSharedPreferences("HERECOMES", Context.MODE_PRIVATE).getString("LUID", ""));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(EventsPost.this, "Thanks for your post.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EventsPost.this, "No connection. Please retry.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
