/*
 * Shows a feed of post items as rows, each with a trimmed title, counts, author details and a
 * Picasso-loaded avatar. The holder wires every row control. The title and both comment controls
 * copy the item's fields into the "ID" preferences file and open QuestionAnswer. The two like
 * controls POST the logged-in user id and the post id with Volley and raise the shown like count.
 * The row, its container and the avatar open EditProfile or UserDetails, depending on whether the
 * post's user id matches the id stored under "LUID".
 */
package com.caltato.d2d.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.caltato.d2d.EditProfile;
import com.caltato.d2d.Home;
import com.caltato.d2d.QuestionAnswer;
import com.caltato.d2d.R;
import com.caltato.d2d.UserDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {

    /**
     * Held by reference, not copied; likeit writes new like totals back into these items, so a
     * rebind after a like shows the raised count.
     */
    private ArrayList<AndroidVersion> androidVersions;
    /**
     * Form field names that getParams in likeit uses for the like request body.
     */
    public final static String KEY_USERID = "userid";
    public final static String KEY_EXPLOREID = "exploreid";

    /**
     * Building an adapter is treated as the end of a reload: if ExploreFragment's static refresh
     * layout is still spinning, it is stopped here, so that static field must already be set when
     * this constructor runs.
     */
    public RecyclerAdapter(ArrayList<AndroidVersion> android) {
        this.androidVersions = android;


        if (ExploreFragment.srl.isRefreshing()) {

            ExploreFragment.srl.setRefreshing(false);

        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's size parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_explore_fragment, parent, false);
        RecyclerViewHolder vh = new RecyclerViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {


        // Picasso needs a Context, and the adapter keeps none, so the avatar view's own context is
        // used.
        Context context = holder.imageView.getContext();


        String image = androidVersions.get(position).getImage();
        // Every backslash is removed from the image path, for example "uploads\/a.jpg" becomes
        // "uploads/a.jpg", before it is appended to the base URL below.
        image = image.replace("\\", "");


        int titleLength = androidVersions.get(position).getTitle().length();

        // Titles of 60 characters or more are cut to their first 60 and given "...", so a
        // 75-character title shows as 63 characters and a title of exactly 60 still gains the
        // ellipsis; shorter titles show whole.
        if (titleLength >= 60) {
            String previewString = (androidVersions.get(position).getTitle().substring(0, 60)) + "...";
            holder.tv1.setText(previewString);
        } else {
            holder.tv1.setText(androidVersions.get(position).getTitle());
        }
        holder.time.setText(androidVersions.get(position).getDate());
        holder.totallikes.setText(androidVersions.get(position).getTotal_like());
        holder.location.setText(androidVersions.get(position).getLocation());
        holder.name.setText(androidVersions.get(position).getName());
        holder.comment.setText(androidVersions.get(position).getTotal_comment());
        holder.lname.setText(androidVersions.get(position).getLname());
        // Holders are recycled, and likeit disables both like controls; re-enabling them here
        // stops a row from inheriting the disabled state of the item it showed before.
        holder.button.setEnabled(true);
        holder.likeText.setEnabled(true);

        // Without an image, show the default avatar from res
        if (image.equals("")) {

            Picasso.with(context).load(R.drawable.profilepi).into(holder.imageView);

        } else {

            // A non-empty path is treated as relative to the API host and fetched, then resized to
            // 100x100 pixels and center-cropped to fill the avatar.
            Picasso.with(context).load("http://api.d2d.example/" + image).resize(100,100).centerCrop().into(holder.imageView);

        }

    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so adding or removing items is only seen after a
        // notify call on this adapter.
        return androidVersions.size();
    }

    /**
     * Looks up the row's views once and attaches all click handlers in the constructor; every
     * handler reads getAdapterPosition at click time to find its item, because the holder is
     * reused for different positions.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position = getAdapterPosition();
        TextView tv1;
        ImageView imageView;
        TextView time;
        TextView likeText;
        TextView totallikes;
        LinearLayout linearLayout;
        TextView name;
        TextView location;
        TextView comment;
        Button button, comments;
        TextView commentText;
        TextView lname;


        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tv1 = (TextView) itemView.findViewById(R.id.list_title);
            imageView = (ImageView) itemView.findViewById(R.id.list_avatar);
            button = (Button) itemView.findViewById(R.id.Like_new);
            time = (TextView) itemView.findViewById(R.id.date);
            likeText = (TextView) itemView.findViewById(R.id.Like_neww);
            totallikes = (TextView) itemView.findViewById(R.id.total_like);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.questionID);
            name = (TextView) itemView.findViewById(R.id.name);
            location = (TextView) itemView.findViewById(R.id.location);
            comment = (TextView) itemView.findViewById(R.id.total_comments);
            comments = (Button) itemView.findViewById(R.id.comments);
            commentText = (TextView) itemView.findViewById(R.id.commentss);
            lname = (TextView) itemView.findViewById(R.id.llname);

            // The row, the inner container and the avatar share this holder's onClick, which
            // chooses the profile screen.
            itemView.setOnClickListener(this);
            linearLayout.setOnClickListener(this);
            imageView.setOnClickListener(this);

            // The like text and the like button both funnel into likeit, so either one sends the
            // same request.
            likeText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    likeit(v);
                }

            });

            button.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    likeit(v);
                }
            });

            commentText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Position is read at click time rather than kept from binding, since the
                    // holder may now show another item.
                    int position = getAdapterPosition();
                    final Intent intent = new Intent(v.getContext(), QuestionAnswer.class);

                    /*
                     * Start the QuestionAnswer activity
                     *
                    */
                    v.getContext().startActivity(intent);

                    /*
                     * Putting the exploreID into the shared Preference
                     *
                    */

                    intent.putExtra("id", androidVersions.get(position).getId());
                    // All fields of the tapped item are saved under fixed keys in the "ID"
                    // preferences file; code reading them must use the same file name and keys,
                    // such as "exploreid" and "title".
                    SharedPreferences prefs = v.getContext().getSharedPreferences("ID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edifts = prefs.edit();
                    edifts.putString("exploreid", androidVersions.get(position).getId());
                    edifts.putString("des", androidVersions.get(position).getDescription());
                    edifts.putString("date", androidVersions.get(position).getDate());
                    edifts.putString("title", androidVersions.get(position).getTitle());
                    edifts.putString("image", androidVersions.get(position).getImage());
                    edifts.putString("totalike", androidVersions.get(position).getTotal_like());
                    edifts.putString("userID", androidVersions.get(position).getUser_id());
                    edifts.putString("nameji", androidVersions.get(position).getName());
                    edifts.putString("totalComments", androidVersions.get(position).getTotal_comment());
                    edifts.putString("locations", androidVersions.get(position).getLocation());
                    edifts.putString("lnameji", androidVersions.get(position).getLname());
                    edifts.apply();
                    edifts.commit();
                    Home home = new Home();
                    home.letsfinish();

                }
            });

            // Same flow as the comment-text listener: opens QuestionAnswer and saves the tapped
            // item into the "ID" preferences file.
            comments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    final Intent intent = new Intent(v.getContext(), QuestionAnswer.class);

                    /*
                     * Start the QuestionAnswer activity
                     *
                    */
                    v.getContext().startActivity(intent);

                    /*
                     * Putting the exploreID into the shared Preference
                     *
                    */

                    intent.putExtra("id", androidVersions.get(position).getId());
                    SharedPreferences prefs = v.getContext().getSharedPreferences("ID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edifts = prefs.edit();
                    edifts.putString("exploreid", androidVersions.get(position).getId());
                    edifts.putString("des", androidVersions.get(position).getDescription());
                    edifts.putString("date", androidVersions.get(position).getDate());
                    edifts.putString("title", androidVersions.get(position).getTitle());
                    edifts.putString("image", androidVersions.get(position).getImage());
                    edifts.putString("totalike", androidVersions.get(position).getTotal_like());
                    edifts.putString("userID", androidVersions.get(position).getUser_id());
                    edifts.putString("nameji", androidVersions.get(position).getName());
                    edifts.putString("totalComments", androidVersions.get(position).getTotal_comment());
                    edifts.putString("locations", androidVersions.get(position).getLocation());
                    edifts.putString("lnameji", androidVersions.get(position).getLname());
                    edifts.apply();
                    edifts.commit();
                    Home home = new Home();
                    home.letsfinish();

                }
            });

            // Tapping the title does the same as the comment controls, so all three share one
            // destination and one set of saved keys.
            tv1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    final Intent intent = new Intent(v.getContext(), QuestionAnswer.class);

                    /*
                     * Start the QuestionAnswer activity
                     *
                    */
                    v.getContext().startActivity(intent);

                    /*
                     * Putting the exploreID into the shared Preference
                     *
                    */

                    intent.putExtra("id", androidVersions.get(position).getId());
                    SharedPreferences prefs = v.getContext().getSharedPreferences("ID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edifts = prefs.edit();
                    edifts.putString("exploreid", androidVersions.get(position).getId());
                    edifts.putString("des", androidVersions.get(position).getDescription());
                    edifts.putString("date", androidVersions.get(position).getDate());
                    edifts.putString("title", androidVersions.get(position).getTitle());
                    edifts.putString("image", androidVersions.get(position).getImage());
                    edifts.putString("totalike", androidVersions.get(position).getTotal_like());
                    edifts.putString("userID", androidVersions.get(position).getUser_id());
                    edifts.putString("nameji", androidVersions.get(position).getName());
                    edifts.putString("totalComments", androidVersions.get(position).getTotal_comment());
                    edifts.putString("locations", androidVersions.get(position).getLocation());
                    edifts.putString("lnameji", androidVersions.get(position).getLname());
                    edifts.apply();
                    edifts.commit();
                    Home home = new Home();
                    home.letsfinish();

                }
            });
        }


        /**
         * Sends one like for the item at the holder's current position. Both like controls are
         * disabled before the request, so repeat taps cannot queue duplicate likes. The response
         * either reports an earlier like or adds one to the local count, and only a network error
         * re-enables the controls.
         */
        private void likeit(View v) {
            button.setEnabled(false);
            likeText.setEnabled(false);
            int position = getAdapterPosition();
            final String exploreId = androidVersions.get(position).getId();
            // shared preference
            Context context = v.getContext();
            SharedPreferences prefs = v.getContext().getSharedPreferences("HERECOMES", Context.MODE_PRIVATE);
            // The logged-in user id comes from "LUID" in the "HERECOMES" file; with nothing
            // stored, the empty default is sent unchanged as the userid field.
            final String userId = prefs.getString("LUID", "");

            String LIKE_URL = "http://api.d2d.example/like.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, LIKE_URL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {


                            // The reply counts as an earlier like only when characters 12 to 15
                            // spell "like"; a reply shorter than 16 characters, or with other text
                            // there, falls to the counting branch.
                            if (response.startsWith("like", 12)) {
                                button.setEnabled(false);
                                likeText.setEnabled(false);
                                Toast.makeText(context, "You have already liked this post", Toast.LENGTH_SHORT).show();

                            } else {
                                // Position is looked up again when the reply arrives because rows
                                // may have moved while the request was in flight. The total must
                                // be a decimal string: "7" parses to 7, becomes 8, and "8" is
                                // stored in the item and shown.
                                int position = getAdapterPosition();
                                String like = androidVersions.get(position).getTotal_like();
                                int current_like = Integer.parseInt(like);
                                current_like += 1;
                                like = String.valueOf(current_like);
                                androidVersions.get(position).setTotal_like(like);
                                totallikes.setText(like);

                                button.setEnabled(false);
                                likeText.setEnabled(false);

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure both controls come back so the user can retry, and the
                            // count is left unchanged.
                            button.setEnabled(true);
                            likeText.setEnabled(true);
                            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                // Volley calls this to build the form-encoded POST body from userid and exploreid,
                // which were captured as finals when likeit ran.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(KEY_USERID, userId);

                    params.put(KEY_EXPLOREID, exploreId);
                    return params;
                }

            };
            // A new request queue is created for every like, using the tapped view's context.
            RequestQueue requestQueue = Volley.newRequestQueue(v.getContext());
            requestQueue.add(stringRequest);

        }

        /*
        *
        * This method takes the user to the authorized or unauthorized
        * profile.
        *
        */
        @Override
        public void onClick(View view) {
            /*
             *
             * Check whether the user is clicking on his profile or not.
             * And start the respective activity.
             *
             */


            //check for shared preference
            Context context = view.getContext();
            // The logged-in id from "LUID" is compared with the owner of the tapped post to choose
            // a screen.
            SharedPreferences pre = view.getContext().getSharedPreferences("HERECOMES", Context.MODE_PRIVATE);

            String userId = pre.getString("LUID", "");

            int position = getAdapterPosition();

            // Own post: opens EditProfile and writes nothing to preferences.
            if (userId.equals(androidVersions.get(position).getUser_id())) {

                Intent in = new Intent(view.getContext(), EditProfile.class);
                view.getContext().startActivity(in);


            }

            Intent intent;

            // Another user's post: opens UserDetails and stores the owner's id under "DetailsHere"
            // in the "QuestionDetail" file, where commit writes it synchronously.
            if (!userId.equals(androidVersions.get(position).getUser_id())) {

                intent = new Intent(view.getContext(), UserDetails.class);
                view.getContext().startActivity(intent);

                //put this userID that might be useful in the UserDetails Activity

                SharedPreferences shareit = view.getContext().getSharedPreferences("QuestionDetail", Context.MODE_PRIVATE);
                SharedPreferences.Editor eddy = shareit.edit();
                eddy.putString("DetailsHere", androidVersions.get(position).getUser_id());
                eddy.commit();


            }
        }
    }
}
