package com.caltato.d2d;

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

import java.util.HashMap;
import java.util.Map;

public class JobsPost extends AppCompatActivity {
    private static final String JOB_URL = "http://backend.example/addjob.php";
    EditText designation, company, location;
    Button post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        designation = (EditText) findViewById(R.id.job_designation_input);
        company = (EditText) findViewById(R.id.job_company_input);
        location = (EditText) findViewById(R.id.job_location_input);
        post = (Button) findViewById(R.id.post_job);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postJob();
            }
        });
    }

    private void postJob() {
        final String jdesignation = designation.getText().toString().trim();
        if (jdesignation.isEmpty()) {
            designation.setError("Designation Required");
            return;
        }
        final String uid = getSharedPreferences("HERECOMES", 0).getString("LUID", "").substring(0, 2);
        final String jcompany = company.getText().toString().trim();
        final String jlocation = location.getText().toString().trim();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JOB_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(JobsPost.this, "Thanks for your post.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(JobsPost.this, "No connection. Please retry.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", uid);
                params.put("designation", jdesignation);
                params.put("company", jcompany);
                params.put("location", jlocation);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
