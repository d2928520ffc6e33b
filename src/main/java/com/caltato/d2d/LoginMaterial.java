/*
 * Signs the user in. login trims the email and password; if either is empty it marks that field
 * with an error and stops, otherwise it posts both as Volley form fields. A reply holding a userid
 * string is saved as LUID in the HERECOMES preferences, where the other screens read the signed-in
 * user. Home is then opened and this screen closed. A reply that is not JSON or lacks userid shows
 * the parse error, and a network or HTTP error shows the login-failed toast.
 */
package com.caltato.d2d;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginMaterial extends AppCompatActivity {
    public static final String LOGIN_URL = "http://backend.example/login.php";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";
    EditText email, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_material);
        email = (EditText) findViewById(R.id.input_email);
        password = (EditText) findViewById(R.id.input_password);
        login = (Button) findViewById(R.id.btn_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both values are final so getParams can capture them. The password is trimmed as well, so
        // any leading or trailing spaces are not sent.
        final String mail = email.getText().toString().trim();
        final String pass = password.getText().toString().trim();
        // The email is checked first, so when both fields are empty only the email field shows an
        // error.
        if (mail.isEmpty()) {
            email.setError("Email Required");
            return;
        }
        if (pass.isEmpty()) {
            password.setError("Password Required");
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String userid = new JSONObject(response).getString("userid");
                            SharedPreferences.Editor editor = getSharedPreferences("HERECOMES", Context.MODE_PRIVATE).edit();
                            editor.putString("LUID", userid);
                            // commit writes synchronously, so LUID is stored before Home starts
                            // and its screens read it.
                            editor.commit();
                            startActivity(new Intent(getApplicationContext(), Home.class));
                            // Closing the login screen means Back from Home does not return to it.
                            finish();
                        } catch (JSONException e) {
                            Toast.makeText(LoginMaterial.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(LoginMaterial.this, "Login failed. Check your email and password.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_EMAIL, mail);
                params.put(KEY_PASSWORD, pass);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
