package com.caltato.d2d;

/**
 * The EventsPost form with the job's fields, posted to addjob.php; the designation is required.
 */
public class JobsPost extends EventsPost {
    {
        url = "http://backend.example/addjob.php";
        layout = R.layout.activity_jobs_post;
        button = R.id.post_job;
        fields = new int[]{R.id.job_designation_input, R.id.job_company_input, R.id.job_location_input};
        keys = new String[]{"designation", "company", "location"};
        required = "Designation Required";
    }
}
