/*
 * Shows a vertical list of events and a floating button that opens the EventsPost screen. The
 * view, layout manager and button are set up at once. The adapter is built on a separate thread
 * and handed back to the UI thread, so the list stays empty until that posted step runs.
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

import com.caltato.d2d.EventsPost;
import com.caltato.d2d.R;

public class EventsFragment extends Fragment{
    /**
     * Assigned in onCreateView before the worker thread starts, because the runnable posted back
     * to the UI thread reads it to attach the adapter.
     */
    RecyclerView recyclerViewEvents;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final View v = inflater.inflate(R.layout.activity_events_fragment, container, false);

        recyclerViewEvents =(RecyclerView) v.findViewById(R.id.my_recycler_view_events);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerViewEvents.setLayoutManager(layoutManager);
        final FloatingActionButton floatingActionButton = (FloatingActionButton) v.findViewById(R.id.fab_event);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(EventsFragment.this.getContext(),EventsPost.class);
                startActivity(i);
            }
        });

        // The adapter is built from the activity off the main thread, and only setAdapter is
        // posted back, since views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RecyclerAdapterEvents adapter = new RecyclerAdapterEvents(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewEvents.setAdapter(adapter);
                    }
                });
            }
        }).start();
        return v;
    }

}
