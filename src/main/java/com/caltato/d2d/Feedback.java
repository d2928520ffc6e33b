/*
 * Collects free-text feedback and a category, then posts them with the stored user id through
 * Volley. The chosen category is not kept in a field: onItemClick writes it to the "TRANS"
 * preferences under FCATEG, and fs reads it back from there. The send button stays disabled until
 * the text box holds at least one character. On success a dialog appears and Home opens three
 * seconds later.
 */
package com.caltato.d2d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.HashMap;
import java.util.Map;

public class Feedback extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Choices offered by the spinner. The text of the picked entry is what gets stored and then
     * sent as "domain".
     */
    String[] feedbackTypes = {"Features","Design", "Usebility","others"};
    EditText feedbackText;
    Button fsen;
    /**
     * Key of the user id inside the "HERECOMES" preferences, read by fs.
     */
    public static final String UserID="LUID";
    SharedPreferences prefs;
    private static final String FED_URL="http://203.0.113.10/savefeedback.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolsss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this.getApplicationContext(), R.layout.spinner_items, feedbackTypes);
        MaterialBetterSpinner materialDesignSpinner = (MaterialBetterSpinner)
                findViewById(R.id.spinnerfeedback);
        materialDesignSpinner.setAdapter(arrayAdapter);
        materialDesignSpinner.setOnItemClickListener(this);
        feedbackText = (EditText) findViewById(R.id.fedtext);
        fsen=(Button)findViewById(R.id.fss);
        // Starts disabled; feedbackWatcher enables the button once the text box is non-empty.
        fsen.setEnabled(false);
        feedbackText.addTextChangedListener(feedbackWatcher);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String select = adapterView.getItemAtPosition(i).toString();
        SharedPreferences sp1 = this.getSharedPreferences("TRANS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp1.edit();
        // commit writes synchronously, so the value is saved before fs can read it. The value also
        // outlives this screen, so a later visit sends the last category picked even if the
        // spinner is left untouched.
        editor.putString("FCATEG",select);
        editor.commit();

    }
    public void fs(View v){
        prefs=getSharedPreferences("HERECOMES", Context.MODE_PRIVATE);
        SharedPreferences sp1 = this.getSharedPreferences("TRANS", Context.MODE_PRIVATE);
        final String fed=feedbackText.getText().toString().trim();
        // Empty string when no category has ever been picked.
        final String ftyp=sp1.getString("FCATEG","");
        // Empty string when no user id is stored.
        final String uid = prefs.getString(UserID, "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, FED_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog can be cancelled, but the delayed runnable opens Home after
                        // 3000 ms whether or not it was dismissed.
                        new AlertDialog.Builder( Feedback.this)
                                .setMessage(R.string.feedback_sent)
                                .setCancelable(true)
                                .show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Home.class);
                                startActivity(i);
                                finish();
                            }
                        },3000);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only a toast appears; the user stays on the screen with the
                        // text intact and can send again.
                        Toast.makeText(getApplicationContext(),
                                "Sorry, we faced some network issues while getting your valuable feedback",
                                Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",uid);
                params.put("domain",ftyp);
                params.put("feedback",fed);
                return params;
            }
        };
        // A new queue is created for each send and is not stopped here.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
    TextWatcher feedbackWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        //This is called to notify you that, within s, the count characters beginning at start have just replaced old text that had length before
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text turns the background gray and disables the button; any character enables
            // it with black text. The else branch leaves the background alone, so once the field
            // has been cleared the button stays gray.
            if(s.length() == 0) {
                fsen.setBackgroundColor(Color.GRAY);
                fsen.setEnabled(false);
            }
            else{
                fsen.setEnabled(true);
                    fsen.setTextColor(Color.BLACK);

            }
        }
        public void afterTextChanged(Editable s) {

        }
    };
}
