/*
 * Shows another user's profile and lets the signed-in user follow or unfollow them through one
 * Volley queue. The profile id comes from "QuestionDetail" preferences and the signed-in id from
 * "HERECOMES"; onCreate fetches the profile with getuserdetail and the current follow state with
 * follow, both in flight together. The following flag drives the button: a click changes the label
 * at once and calls followhim or unfollowhim, while the flag itself changes only when the server
 * replies successfully. On a network error those calls put the previous label back.
 */
package com.caltato.d2d;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetails extends AppCompatActivity {
    ImageView user;
    /**
     * Form field names used by every follow request: the signed-in user's id goes under KEY_USER
     * and the viewed profile's id under KEY_FOLLOWER.
     */
    public static final String KEY_USER = "userid";
    public static final String KEY_FOLLOWER = "followerid";
    TextView fname,lname,designation,organization,location,posts,followers,discussion;
    Button button;
    /**
     * True when the signed-in user follows this profile; set from follow's reply and from
     * successful followhim or unfollowhim responses, and read by the button's click handler.
     */
    Boolean following=false;
    ProgressBar progressBar;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("D2D User Profile");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetails.this.finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress_detail);
        button = (Button) findViewById(R.id.asd);

        user = (ImageView) findViewById(R.id.userimage);
        fname = (TextView) findViewById(R.id.first);
        lname = (TextView) findViewById(R.id.last);
        designation = (TextView) findViewById(R.id.designation);
        organization = (TextView) findViewById(R.id.organization);
        location = (TextView) findViewById(R.id.locationn);
        followers = (TextView) findViewById(R.id.follower);
        posts = (TextView) findViewById(R.id.posts);
        discussion = (TextView) findViewById(R.id.discussion);
        // The queue has to exist before the two requests below are added; it is stopped in
        // onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        // The two requests are queued back to back and can complete in either order; each callback
        // only touches its own views.
        getuserdetail();
        follow();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Branches on the last state the server confirmed, not on the label; the label
                // changes right away, before the server replies.
                if(following){
                    button.setText("FOLLOW");
                    button.setTextColor(Color.WHITE);
                    button.setBackgroundResource(R.drawable.background);
                    unfollowhim();

                }else {
                    button.setText("FOLLOWING");
                    button.setTextColor(Color.WHITE);
                    button.setBackgroundResource(R.drawable.background);
                    followhim();
                }

            }
        });
    }

    /**
     * Posts the profile id and expects a JSON object holding a "user" array. Every element writes
     * to the same views, so with several elements the last one is what stays on screen, and an
     * empty array leaves the layout's defaults. The progress bar is hidden on both success and
     * error.
     */
    private void getuserdetail() {
        final String profileId =  getApplicationContext().getSharedPreferences("QuestionDetail", Context.MODE_PRIVATE).getString("DetailsHere", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://backend.example/userprofile.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("RESPONSE",response);

                        // Hidden before parsing, so a parse failure does not leave the spinner
                        // showing.
                        progressBar.setVisibility(View.GONE);
                        try {
                            //Parsing the fetched Json String to JSON Object
                            JSONObject jobj = new JSONObject(response);
                            //Storing the Array of JSON String to our JSON Array
                            JSONArray users = jobj.getJSONArray("user");
                            Log.d("JSON RESPONSE", String.valueOf(users));


                            //Traversing through all the object
                            for (int i = 0; i < users.length(); i++) {
                                //Getting the json object of the particular index inside the array
                                JSONObject userObject = users.getJSONObject(i);

                                // getString throws JSONException when any of these keys is
                                // missing; that ends the loop in the catch below, and views
                                // already set from earlier elements keep their values.
                                final String image =  userObject.getString("photo");
                                final String ffname =  userObject.getString("name");
                                final String llname =  userObject.getString("lname");
                                final String discuss =  userObject.getString("discussion");
                                final String post =  userObject.getString("post");
                                final String org1 =  userObject.getString("org");
                                final String desi =  userObject.getString("desi");
                                final String loc =  userObject.getString("loc");
                                final String tot =  userObject.getString("totlalfollow");
                                // The photo path is appended to the server base, and Picasso loads
                                // it asynchronously into the image view.
                                Picasso.with(getApplicationContext()).load("http://backend.example/"+image).into(user);

                                fname.setText(ffname);
                                lname.setText(llname);
                                organization.setText(org1);
                                designation.setText(desi);
                                location.setText(loc);
                                discussion.setText(discuss);
                                posts.setText(post);
                                followers.setText(tot);

                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_USER, profileId);

                //returning parameters
                return params;
            }
        };

        //Adding our request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Hides the follow button when the profile is the signed-in user's own, but still asks the
     * server for the follow state.
     */
    public void follow(){
        final String id = getSharedPreferences("HERECOMES", Context.MODE_PRIVATE).getString("LUID","Error");
        final String profileId =  getApplicationContext().getSharedPreferences("QuestionDetail", Context.MODE_PRIVATE).getString("DetailsHere", "");
        // Matching ids mean the user is viewing their own profile, so the follow button is hidden.
        if(id.equals(profileId)){
            button.setVisibility(View.GONE);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/checkfollow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Reads the single character at index 12 of the raw response text; a
                        // response of 12 characters or fewer gives "" and counts as not following.
                        // For example, a reply whose 13th character is "1" sets the following
                        // state.
                        String st = response.length() > 12 ? response.substring(12, 13) : "";

                        if(st.equals("1")){
                            button.setText("FOLLOWING");
                            button.setTextColor(Color.WHITE);
                            button.setBackgroundResource(R.drawable.background);
                            following = true;
                        }else if(!st.equals("1")){
                            button.setText("FOLLOW");
                            button.setTextColor(Color.WHITE);
                            button.setBackgroundResource(R.drawable.background);
                            following = false;
                        }

                    }

                },


                new Response.ErrorListener() {
                    // On failure nothing changes: the button keeps its layout text and following
                    // keeps its current value.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                //Adding parameters to request
                Map<String, String> params = new Hashtable<String, String>();
                params.put(KEY_USER, id);
                params.put(KEY_FOLLOWER, profileId);

                return params;
            }

        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the same id pair as follow to the add-follow endpoint; the click handler has already
     * set the label to FOLLOWING.
     */
    private void followhim() {
        final String id = getSharedPreferences("HERECOMES", Context.MODE_PRIVATE).getString("LUID","Error");
        final String profileId =  getApplicationContext().getSharedPreferences("QuestionDetail", Context.MODE_PRIVATE).getString("DetailsHere", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/addfollow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("FOLLOWHIM",response);
                        // Any successful HTTP response is treated as a confirmed follow, whatever
                        // its body says.
                        if(!following){
                            following = true;
                        }

                    }

                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Only the label is reverted, because the click did not change colour or
                        // background. following was never set, so the next tap tries to follow
                        // again.
                        button.setText("FOLLOW");
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                //Adding parameters to request
                Map<String, String> params = new Hashtable<String, String>();
                params.put(KEY_USER, id);
                params.put(KEY_FOLLOWER, profileId);

                return params;
            }

        };

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Mirrors followhim against the unfollow endpoint; the click handler has already set the label
     * to FOLLOW.
     */
    public void unfollowhim(){

        final String id = getSharedPreferences("HERECOMES", Context.MODE_PRIVATE).getString("LUID","Error");
        final String profileId =  getApplicationContext().getSharedPreferences("QuestionDetail", Context.MODE_PRIVATE).getString("DetailsHere", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/uncheckfollow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("UNFOLLOWHIM",response);
                        // Any successful HTTP response is treated as a confirmed unfollow,
                        // whatever its body says.
                        if(following){
                            following = false;
                        }

                    }

                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Reverts the label; following is still true, so the next tap again tries
                        // to unfollow.
                        button.setText("FOLLOWING");
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                //Adding parameters to request
                Map<String, String> params = new Hashtable<String, String>();
                params.put(KEY_USER, id);
                params.put(KEY_FOLLOWER, profileId);

                return params;
            }

        };

        //Adding request to the queue
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when this screen is destroyed.
        requestQueue.stop();
    }
}
