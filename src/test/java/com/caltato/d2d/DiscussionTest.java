/*
 * Robolectric tests of the discussion screen, QuestionAnswer, run against the backend that Host
 * provides. The first three tests open it from the Home feed with one post and one comment. They
 * check what the screen shows, that a new comment is stored and listed, and that a like raises the
 * count. The last test builds the screen directly while requests are answered with status 500, and
 * checks that no comments adapter is set.
 */
package com.caltato.d2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DiscussionTest extends Host {
    private Home home;

    /** Opens the discussion of a post by user 12 that has one comment, by tapping its title. */
    private QuestionAnswer open() throws Exception {
        backend.addPost("12", "Whistleblower channel", "Is it anonymous?", "500000000", "Mumbai");
        // exploreid 1 ties the comment to the post added just above, which the assertions treat as
        // post 1.
        backend.comments.add(new HashMap<>(Map.of("userid", "13", "exploreid", "1", "comment", "Yes it is", "date", "2026-12-17 10:00")));
        home = home();
        feedRow(home, 0).findViewById(R.id.list_title).performClick();
        return launched(QuestionAnswer.class);
    }

    @Test
    public void titleOpensTheDiscussionWithItsComments() throws Exception {
        QuestionAnswer qa = open();
        // Opening a discussion is expected to finish Home.
        assertTrue(home.isFinishing());
        assertEquals("Whistleblower channel", text(qa.findViewById(R.id.hell)));
        assertEquals("Is it anonymous?", text(qa.findViewById(R.id.hello)));
        assertEquals("Ravi", text(qa.findViewById(R.id.name_question)));
        assertEquals("Kumar", text(qa.findViewById(R.id.lname_question)));
        assertTrue(texts(list(qa, R.id.recycler_view_comments)).contains("Yes it is"));
    }

    @Test
    public void sentCommentIsStoredAndListed() throws Exception {
        QuestionAnswer qa = open();
        ((EditText) qa.findViewById(R.id.comment_here)).setText("Use the hotline");
        qa.findViewById(R.id.comment_send).performClick();
        RecyclerView comments = (RecyclerView) qa.findViewById(R.id.recycler_view_comments);
        // Waits for the list to reload to two items before reading what the backend stored.
        until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        Map<String, String> stored = backend.comments.get(1);
        // The stored row must carry user 11, the id these tests are signed in as, and post 1.
        assertEquals("11 1 Use the hotline", stored.get("userid") + " " + stored.get("exploreid") + " " + stored.get("comment"));
        assertTrue(texts(list(qa, R.id.recycler_view_comments)).contains("Use the hotline"));
    }

    @Test
    public void likeAddsOne() throws Exception {
        QuestionAnswer qa = open();
        qa.findViewById(R.id.like_it).performClick();
        until(() -> text(qa.findViewById(R.id.total_like2)).equals("1"));
        assertTrue(backend.likes.contains("11 1"));
    }

    @Test
    public void anErrorStatusLeavesTheCommentsEmpty() throws Exception {
        AtomicInteger answered = emptyAnswers(500);
        QuestionAnswer qa = Robolectric.buildActivity(QuestionAnswer.class).setup().get();
        // Waits until the one request has been answered, so the assertion runs after the reply is
        // handled.
        settle(answered, 1);
        assertNull(((RecyclerView) qa.findViewById(R.id.recycler_view_comments)).getAdapter());
    }
}
