/*
 * Caches the image and three text views of one job row, found once at creation so that binding
 * only sets their contents.
 */
package com.caltato.d2d.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltato.d2d.R;

public class RecyclerViewHolderJobs extends RecyclerView.ViewHolder {

    /*
     * Declare object of each elements added to content_jobs_fragment.xml
     *
    */

    TextView designation;
    TextView companyName;
    TextView location;
    ImageView imageViewJobs;

    public RecyclerViewHolderJobs(View itemView) {
        super(itemView);

        // These ids must exist in the inflated job layout, or the fields stay null.
        imageViewJobs = (ImageView) itemView.findViewById(R.id.jobs_image);
        designation = (TextView) itemView.findViewById(R.id.job_designation);
        companyName = (TextView) itemView.findViewById(R.id.job_company_name);
        location = (TextView) itemView.findViewById(R.id.job_location);

    }


}
