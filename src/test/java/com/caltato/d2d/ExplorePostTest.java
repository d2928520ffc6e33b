/*
 * Robolectric tests of the ExplorePost screen against the Host backend. They cover a full post
 * sent from Home's explore button, the checks that refuse a post, the location field that keeps
 * only suggested places, and the subject counter. form builds the screen directly with a subject
 * and description already typed.
 */
package com.caltato.d2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExplorePostTest extends Host {
    private ExplorePost form(String subject, String description) {
        ExplorePost post = Robolectric.buildActivity(ExplorePost.class).setup().get();
        ((TextView) post.findViewById(R.id.subject)).setText(subject);
        ((TextView) post.findViewById(R.id.description)).setText(description);
        return post;
    }

    @Test
    public void postWithTwoTopicsIsStoredAndLeadsHome() throws Exception {
        home().findViewById(R.id.fab_explore).performClick();
        ExplorePost post = launched(ExplorePost.class);
        ((TextView) post.findViewById(R.id.subject)).setText("Expense fraud");
        ((TextView) post.findViewById(R.id.description)).setText("How do I report it?");
        ((TextView) post.findViewById(R.id.locate)).setText("Delhi");
        // Taps the first and third topic buttons. The domain string asserted below is what that
        // choice must produce.
        post.findViewById(R.id.ones).performClick();
        post.findViewById(R.id.threes).performClick();
        post.findViewById(R.id.submit_discussion).performClick();
        launched(Home.class);
        Map<String, String> stored = backend.posts.get(0);
        // The fields are joined with spaces so that one comparison checks the user id, title,
        // description, domain and location.
        assertEquals("11 Expense fraud How do I report it? 103000000 Delhi", stored.get("user_id") + " " + stored.get("title")
                + " " + stored.get("description") + " " + stored.get("domain") + " " + stored.get("location"));
    }

    @Test
    public void refusesWithoutTitleOrTopicAndLetsAFailedPostBeRetried() throws Exception {
        ExplorePost post = form("", "Details");
        post.findViewById(R.id.submit_discussion).performClick();
        assertEquals("Title Required!", ((TextView) post.findViewById(R.id.subject)).getError().toString());

        ((TextView) post.findViewById(R.id.subject)).setText("A title");
        post.findViewById(R.id.submit_discussion).performClick();
        // With a title but no topic, the refusal appears as a message inside the coordinator
        // layout, nothing is stored and the progress bar stays hidden.
        until(() -> texts(post.findViewById(R.id.coordinator)).contains("Please select at least one topic"));
        assertTrue(backend.posts.isEmpty());
        assertEquals(View.GONE, post.findViewById(R.id.progress_post).getVisibility());

        // Stopping the backend makes the next request fail. After the retry toast, the progress
        // bar must be hidden again.
        backend.stop();
        post.findViewById(R.id.ones).performClick();
        post.findViewById(R.id.submit_discussion).performClick();
        until(() -> "No connection. Please retry.".equals(toast()));
        assertEquals(View.GONE, post.findViewById(R.id.progress_post).getVisibility());
    }

    @Test
    public void locationMustMatchASuggestion() {
        ExplorePost post = form("", "");
        TextView location = (TextView) post.findViewById(R.id.locate);
        location.setText("Atlantis");
        location.requestFocus();
        // Moving focus away is what triggers the location check: an unknown place is cleared and a
        // suggested one is kept.
        post.findViewById(R.id.subject).requestFocus();
        assertEquals("", text(location));
        location.setText("Pune");
        location.requestFocus();
        post.findViewById(R.id.subject).requestFocus();
        assertEquals("Pune", text(location));
    }

    @Test
    public void subjectCounterCountsDownFromTheLimit() {
        ExplorePost post = form("Hello", "");
        // Typing five characters leaves 95, so the counter counts down from 100.
        assertEquals("95", text(post.findViewById(R.id.text_watcher)));
    }
}
