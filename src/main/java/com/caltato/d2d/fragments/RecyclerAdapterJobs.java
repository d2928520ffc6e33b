/*
 * Fills a job list from fixed parallel arrays: each position reads a designation, company,
 * location and image resource at the same index, and the row count is the length of designations.
 * All four arrays hold nine entries. Any array shorter than designations would throw when its last
 * rows are bound.
 */
package com.caltato.d2d.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltato.d2d.R;

import java.text.DateFormat;
import java.util.Date;

public class RecyclerAdapterJobs extends RecyclerView.Adapter<RecyclerViewHolderJobs> {

/*
 * Store date format and fetch current date and time
 *
* */

    String current = DateFormat.getDateTimeInstance().format(new Date());

    Context context;
    String[] designations = {
            "Chief Security Officer",
            "CEO",
            "Chief Security Officer",
            "Chief Security Officer",
            "Chief Security Officer",
            "Chief Security Officer",
            "Chief Security Officer",
            "Chief Security Officer",
            "Chief Security Officer"
    };

    String[] companies = {
            "Microsoft",
            "Microsoft",
            "Microsoft",
            "Microsoft",
            "Microsoft",
            "Microsoft",
            "Microsoft",
            "Microsoft",
            "Microsoft"
    };

    String[] locations = {
            "Delhi",
            "Mumbai",
            "Gurgaon",
            "Pune",
            "Jodhpur",
            "Jammu",
            "Kolkata",
            "Noida",
            "Chandigar"
    };

    /**
     * Declared after current, so each of the nine entries holds the same string, formatted when
     * the adapter was created.
     */
    String[] dates = {
            current,
            current,
            current,
            current,
            current,
            current,
            current,
            current,
            current
    };



    int[] images;
    LayoutInflater inflater;

    public RecyclerAdapterJobs(Context context) {
        this.context = context;
        // Nine drawable ids, one per row, all the same avatar.
        this.images = new int[]{
                R.drawable.profilepic,
                R.drawable.profilepic,
                R.drawable.profilepic,
                R.drawable.profilepic,
                R.drawable.profilepic,
                R.drawable.profilepic,
                R.drawable.profilepic,
                R.drawable.profilepic,
                R.drawable.profilepic
        };
        // Built from the constructor's context and reused by onCreateViewHolder instead of the
        // parent's context.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates one job row; attachToRoot is false because RecyclerView attaches rows itself.
     */
    @Override
    public RecyclerViewHolderJobs onCreateViewHolder(ViewGroup parent, int viewType) {
        /*
             * Inflate the content_jobs_fragment to the RecyclerJobsView
             *
            */


        View view = inflater.inflate(R.layout.content_jobs_fragment, parent, false);
        RecyclerViewHolderJobs viewHolderJobs = new RecyclerViewHolderJobs(view);
        return viewHolderJobs;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolderJobs holder, int position) {
        // Position indexes all four arrays together, so entries must stay aligned across them.
        holder.designation.setText(designations[position]);
        holder.companyName.setText(companies[position]);
        holder.location.setText(locations[position]);
        holder.imageViewJobs.setImageResource(images[position]);

    }

    @Override
    public int getItemCount() {
        // Only designations sets the count, so the other arrays must be at least this long.
        return designations.length;
    }
}
