package com.caltato.d2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;

public class TabsTest extends Host {
    private Home tab(int position) {
        Home home = home();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(position).select();
        return home;
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void eventsTabListsNineCardsAndPostsAnEvent() throws Exception {
        Home home = tab(1);
        RecyclerView events = list(home, R.id.my_recycler_view_events);
        assertEquals(9, events.getAdapter().getItemCount());
        assertNotNull(events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flip));

        home.findViewById(R.id.fab_event).performClick();
        EventsPost post = launched(EventsPost.class);
        View screen = post.getWindow().getDecorView();
        post.findViewById(R.id.post_event).performClick();
        assertEquals("Event Name Required", ((EditText) post.findViewById(R.id.event_name)).getError().toString());
        type(screen, R.id.event_name, "Audit meet");
        type(screen, R.id.event_place, "Pune");
        type(screen, R.id.event_date, "2027-01-10");
        post.findViewById(R.id.post_event).performClick();
        until(() -> post.isFinishing());
        assertEquals(Map.of("userid", "11", "name", "Audit meet", "location", "Pune", "date", "2027-01-10"), backend.events.get(0));
    }

    @Test
    public void jobsTabListsNineJobsAndPostsAJob() throws Exception {
        Home home = tab(2);
        RecyclerView jobs = list(home, R.id.recycler_view_jobs);
        assertEquals(9, jobs.getAdapter().getItemCount());
        assertTrue(texts(jobs.findViewHolderForAdapterPosition(1).itemView).contains("CEO | Microsoft | Mumbai"));

        home.findViewById(R.id.fab_jobs_fragment).performClick();
        JobsPost post = launched(JobsPost.class);
        View screen = post.getWindow().getDecorView();
        post.findViewById(R.id.post_job).performClick();
        assertEquals("Designation Required", ((EditText) post.findViewById(R.id.job_designation_input)).getError().toString());
        type(screen, R.id.job_designation_input, "Auditor");
        type(screen, R.id.job_company_input, "Acme");
        type(screen, R.id.job_location_input, "Noida");
        post.findViewById(R.id.post_job).performClick();
        until(() -> post.isFinishing());
        assertEquals(Map.of("userid", "11", "designation", "Auditor", "company", "Acme", "location", "Noida"), backend.jobs.get(0));
    }
}
