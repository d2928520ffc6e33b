/*
 * Shows one question's details from values stored in the "ID" SharedPreferences, loads its comment
 * list through Retrofit, and posts likes and new comments through a Volley queue. onCreate binds
 * the views, starts the comment fetch with loadJSONs, then fills the header text from preferences
 * and wires the like and send controls. Likes and comments both send the signed-in user id from
 * "HERECOMES" and the exploreid from "ID". After the server accepts a comment, internets runs
 * loadJSONs again so the list is rebuilt, and a delayed task then hides the keyboard and scrolls
 * down. The queue created in onCreate is stopped in onDestroy.
 */
package com.caltato.d2d;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class QuestionAnswer extends AppCompatActivity {
    /**
     * Holds the most recently fetched comments; each successful load replaces it with a new list
     * rather than adding to it.
     */
    private ArrayList<AndroidVersionComments> data2;
    RecyclerView recyclerViewComments;
    /**
     * Volley endpoints for posting comments and likes; the KEY_ constants below are the form field
     * names sent with them.
     */
    public static final String URL = "http://backend.example/comment.php";
    public static final String LIKE_URL = "http://backend.example/like.php";
    public static final String KEY_EXPLOREID = "exploreid";
    public static final String KEY_USERID = "userid";
    public static final String KEY_COMMENT = "comment";
    private RecyclerAdapterComments recyclerAdapterComments;
    /**
     * Written by internets from ConnectionDetector and read only right after being set there.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    Button forlike;
    EditText comment;
    TextView titleText;
    TextView likes_new;
    ImageView pic;
    TextView descriptionText;
    TextView nameQues,lnameQues,locationQues,commentQues;
    TextView totallike;
    NestedScrollView nestedScrollView;
    TextView dateText;
    ImageView sendComment;
    /**
     * One Volley queue shared by likeapi and SendComment; it is created in onCreate before any
     * click can fire and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerViewComments = (RecyclerView) findViewById(R.id.recycler_view_comments);

        recyclerViewComments.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls together with the enclosing
        // NestedScrollView, which is why SendComment scrolls the NestedScrollView rather than the
        // RecyclerView.
        recyclerViewComments.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerViewComments.setLayoutManager(layoutManager);
        // Must run before any listener below can call likeapi or SendComment, since both add to
        // requestQueue.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The comment fetch is asynchronous, so it can finish before or after the header views
        // below are filled; its callback only touches the RecyclerView.
        loadJSONs();


        // Header values come from "ID" preferences written elsewhere; each missing key falls back
        // to a placeholder such as "Error".
        SharedPreferences sha = getApplicationContext().getSharedPreferences("ID", Context.MODE_PRIVATE);
        String title =  sha.getString("title", "Error Loading Question");
        String description =  sha.getString("des", "Error");
        String date =  sha.getString("date", "Error");
        String likes =  sha.getString("totalike", "Error");
        // Backslashes are stripped from the stored image path before it is appended to the server
        // base for Picasso, e.g. a stored "uploads\/a.jpg" becomes "uploads/a.jpg".
        String image = sha.getString("image", "").replace("\\","");
        String name = sha.getString("nameji","Error");
        String location = sha.getString("locations","Error");
        String totalCo = sha.getString("totalComments","Error");
        String lname = sha.getString("lnameji","Error");

        nestedScrollView = (NestedScrollView) findViewById(R.id.nested);
        forlike = (Button) findViewById(R.id.like_it);
        pic = (ImageView) findViewById(R.id.profilepics);
        totallike = (TextView) findViewById(R.id.total_like2);
        comment = (EditText) findViewById(R.id.comment_here);
        titleText = (TextView) findViewById(R.id.hell);
        descriptionText  = (TextView) findViewById(R.id.hello);
        dateText  = (TextView) findViewById(R.id.hello_date);
        likes_new = (TextView) findViewById(R.id.like_it2);
        // Both this text view and the forlike button call likeapi; only forlike is disabled after
        // a successful like.
        likes_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeapi();
            }
        });


        nameQues = (TextView) findViewById(R.id.name_question);
        lnameQues = (TextView) findViewById(R.id.lname_question);
        locationQues = (TextView) findViewById(R.id.location_question);
        commentQues = (TextView) findViewById(R.id.total_comments_question);

        sendComment = (ImageView) findViewById(R.id.comment_send);
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendComment();
            }
        });



        forlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         likeapi();


            }
        });

        nameQues.setText(name);
        lnameQues.setText(lname);
        locationQues.setText(location);
        commentQues.setText(totalCo);
        titleText.setText(title);
        descriptionText.setText(description);
        dateText.setText(date);
        totallike.setText(likes);

        Picasso.with(getApplicationContext()).load("http://backend.example/" + image).into(pic);

    }
    /**
     * Posts the user id and exploreid to LIKE_URL; on any successful HTTP response it bumps the
     * displayed total locally instead of reading the new count back from the server.
     */
    private void likeapi() {
        SharedPreferences shareit = getSharedPreferences("HERECOMES", Context.MODE_PRIVATE);
        final String explore = getApplicationContext().getSharedPreferences("ID", Context.MODE_PRIVATE).getString("exploreid","");
        final String userid=shareit.getString("LUID","Error");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, LIKE_URL,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(getApplicationContext(), "Liked", Toast.LENGTH_SHORT).show();
                        String like = totallike.getText().toString();
                        // Relies on the label holding a plain integer, as set from "totalike" in
                        // onCreate; for example "7" is parsed, incremented and shown as "8".
                        int i = Integer.parseInt(like);
                        int j = i+1;
                        String s = String.valueOf(j);
                        totallike.setText(s);
                        // Disabling the button stops it from sending further likes while this
                        // screen stays open.
                        forlike.setEnabled(false);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(QuestionAnswer.this, "Network Error", Toast.LENGTH_LONG).show();

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {


                //Creating parameters
                Map<String,String> params = new HashMap<String, String>();

                //Adding parameters
                params.put(KEY_USERID, userid);
                params.put(KEY_EXPLOREID, explore);


                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Captures the typed text and both ids at click time, queues the POST, and clears the field
     * right away, so the input is emptied whether or not the request later succeeds.
     */
    private void SendComment() {
        final String exid = getApplicationContext().getSharedPreferences("ID", Context.MODE_PRIVATE).getString("exploreid","");
        final String userid = getApplicationContext().getSharedPreferences("HERECOMES", Context.MODE_PRIVATE).getString("LUID","");
        final String comm = comment.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // Refetches the whole comment list to show the new comment; when offline,
                        // internets only shows a toast and the list stays as it was.
                        internets();
                        // Runs 700 ms later on the main thread; the refetch is asynchronous and
                        // may not have finished yet, so the scroll uses whatever content height
                        // exists at that moment.
                        new Handler().postDelayed(new Runnable() {

                                                      @Override
                                                      public void run() {
                                                          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
//Find the currently focused view, so we can grab the correct window token from it.
                                                          View view = getCurrentFocus();
//If no view currently has focus, create a new one, just so we can grab a window token from it
                                                          if (view == null) {
                                                              view = new View(QuestionAnswer.this);
                                                          }
                                                          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                          // NestedScrollView clamps the offset to its content,
                                                          // so scrolling to getBottom lands at or near the end
                                                          // of the comments.
                                                          nestedScrollView.scrollTo(0, nestedScrollView.getBottom());


                                                      }
                                                  },
                                700);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Displaying error message to user
                        Toast.makeText(QuestionAnswer.this, "Network Error", Toast.LENGTH_LONG).show();

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {


                //Creating parameters
                Map<String,String> params = new HashMap<String, String>();

                //Adding parameters
                params.put(KEY_USERID, userid);
                params.put(KEY_EXPLOREID, exid);
                params.put(KEY_COMMENT, comm);


                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        requestQueue.add(stringRequest);

        // The text was already read into comm above, so clearing here does not change what is
        // sent.
        comment.setText("");
    }



    public void loadJSONs(){
        String exploreId =  getApplicationContext().getSharedPreferences("ID", Context.MODE_PRIVATE).getString("exploreid", "Error Loading Question");
        String JSON_URL = "explore.php?id="+exploreId;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RequestInterfaceComments request = retrofit.create(RequestInterfaceComments.class);
        Call<JSONResponseComments> call = request.getJSON(JSON_URL);
        call.enqueue(new Callback<JSONResponseComments>() {
            @Override
            public void onResponse(Call<JSONResponseComments> call, retrofit2.Response<JSONResponseComments> response) {
                JSONResponseComments jsonResponse = response.body();
                // A non-2xx response gives a null body; that case and a missing comments array
                // both leave the current list and adapter unchanged.
                if (jsonResponse == null || jsonResponse.getComments() == null) {
                    return;
                }
                // Retrofit delivers these callbacks on the Android main thread, so the adapter can
                // be swapped here; a fresh list and a new adapter replace any earlier ones.
                data2 = new ArrayList<>(Arrays.asList(jsonResponse.getComments()));
                recyclerAdapterComments = new RecyclerAdapterComments(data2);
                recyclerViewComments.setAdapter(recyclerAdapterComments);
            }

            @Override
            public void onFailure(Call<JSONResponseComments> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" before
                // logging.
                Log.d("Error", String.valueOf(t.getMessage()));
                Toast.makeText(QuestionAnswer.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks connectivity with ConnectionDetector and reloads the comments only when connected.
     */
    public void internets(){
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        if(!isInternetPresent)
        {

            Toast.makeText(getApplicationContext(),"Internet Not Present",Toast.LENGTH_LONG).show();
        }

        else{

            loadJSONs();

        }


    }



    @Override
    public void onBackPressed() {

        // Back simply finishes the activity, the same as the toolbar's up arrow.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen goes away.
        requestQueue.stop();
    }
}
