/*
 * Shows a vertical list of jobs with a floating button that starts the JobsPost screen. The layout
 * manager and button are set up immediately. The adapter is created on a worker thread and
 * attached through runOnUiThread, so the list is empty until that posted step runs.
 */
package com.caltato.d2d.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltato.d2d.JobsPost;
import com.caltato.d2d.R;

public class JobsFragment extends Fragment {

    RecyclerView recyclerViewJobs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured once so the worker thread and its posted runnable both use this activity
        // instead of calling getActivity later.
        final FragmentActivity activity = getActivity();
        final View v = inflater.inflate(R.layout.activity_jobs_fragment, container, false);

        recyclerViewJobs = (RecyclerView) v.findViewById(R.id.recycler_view_jobs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerViewJobs.setLayoutManager(layoutManager);

        final FloatingActionButton floatingActionButton = (FloatingActionButton) v.findViewById(R.id.fab_jobs_fragment);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), JobsPost.class);
                startActivity(intent);
            }
        });

        // The adapter constructor runs off the main thread, while setAdapter is posted back
        // because views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RecyclerAdapterJobs adapter = new RecyclerAdapterJobs(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewJobs.setAdapter(adapter);
                    }
                });

            }
        }).start();

        return v;
    }
}
