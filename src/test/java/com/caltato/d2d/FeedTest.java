/*
 * Robolectric tests of the Explore feed inside Home, run against the Host backend. They cover
 * order and row contents, pull-to-refresh with a new post, refreshing while offline or with the
 * backend stopped, the category buttons, likes, row reuse after a like, and title cutting. Rows
 * are read through feedRow and list, and asynchronous results are awaited with until.
 */
package com.caltato.d2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.caltato.d2d.fragments.ExploreFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends Host {
    @Test
    public void listsPostsNewestFirstAndPullToRefreshShowsNewOnesOrStops() throws Exception {
        backend.addPost("13", "Older post", "d", "100000000", "Chennai");
        backend.addPost("12", "Newer post", "d", "200000000", "Pune");
        // The like and the comment both point at post 2, the newer one, so its row shows one of
        // each.
        backend.likes.add("13 2");
        backend.comments.add(new HashMap<>(Map.of("userid", "13", "exploreid", "2", "comment", "Agreed", "date", "2026-12-17 10:00")));
        Home home = home();
        View row = feedRow(home, 0);
        // The post added last is listed first.
        assertEquals("Newer post", text(row.findViewById(R.id.list_title)));
        assertEquals("Ravi", text(row.findViewById(R.id.name)));
        assertEquals("Pune", text(row.findViewById(R.id.location)));
        assertEquals("1", text(row.findViewById(R.id.total_like)));
        assertEquals("1", text(row.findViewById(R.id.total_comments)));
        assertEquals("Older post", text(feedRow(home, 1).findViewById(R.id.list_title)));

        backend.addPost("13", "Newest post", "d", "300000000", "Delhi");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout);
        refresh.setRefreshing(true);
        ExploreFragment explore = (ExploreFragment) home.getSupportFragmentManager().getFragments().get(0);
        // onRefresh is called directly with the spinner already showing, as a swipe would leave
        // it. It must load the third post at the top and stop the spinner.
        explore.onRefresh();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        until(() -> feed.getAdapter().getItemCount() == 3);
        assertEquals("Newest post", text(feedRow(home, 0).findViewById(R.id.list_title)));
        assertFalse(refresh.isRefreshing());

        // While offline, the refresh stops at once, with no waiting.
        online(false);
        refresh.setRefreshing(true);
        explore.onRefresh();
        assertFalse(refresh.isRefreshing());
        online(true);
        // With the device online but the backend stopped, the request fails and the spinner must
        // still stop.
        backend.stop();
        refresh.setRefreshing(true);
        explore.onRefresh();
        until(() -> !refresh.isRefreshing());
    }

    @Test
    public void categoryTapsToggleTheirLookAndToastTheSelection() throws Exception {
        Home home = home();
        Button business = (Button) home.findViewById(R.id.one);
        Button women = (Button) home.findViewById(R.id.four);
        business.performClick();
        assertEquals(Color.WHITE, business.getCurrentTextColor());
        // A selected button has white text on the selected background. A second tap returns it to
        // black text on the plain background.
        assertEquals(R.drawable.backgroundomains, shadowOf(business.getBackground()).getCreatedFromResId());
        assertEquals("Business", toast());
        women.performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        business.performClick();
        assertEquals(Color.BLACK, business.getCurrentTextColor());
        assertEquals(R.drawable.backgroundomain, shadowOf(business.getBackground()).getCreatedFromResId());
        // After Business is deselected, the toast names Women, the selection that remains.
        assertEquals("Women", toast());
    }

    @Test
    public void likeCountsOnceThenSaysAlreadyLiked() throws Exception {
        backend.addPost("12", "Post", "d", "100000000", "Pune");
        View row = feedRow(home(), 0);
        row.findViewById(R.id.Like_new).performClick();
        until(() -> text(row.findViewById(R.id.total_like)).equals("1"));
        assertTrue(backend.likes.contains("11 1"));
        // A successful like disables the button on that row.
        assertFalse(row.findViewById(R.id.Like_new).isEnabled());

        // In a freshly opened Home, a second like is refused with the already-liked toast, and the
        // backend still holds one like.
        feedRow(home(), 0).findViewById(R.id.Like_new).performClick();
        until(() -> "You have already liked this post".equals(toast()));
        assertEquals(1, backend.likes.size());
    }

    @Test
    public void aRowReusedAfterALikeCanLikeItsNewPost() throws Exception {
        for (int i = 0; i < 10; i++) {
            backend.addPost("12", "Post " + i, "d", "100000000", "Pune");
        }
        RecyclerView feed = list(home(), R.id.my_recycler_view);
        View row = feed.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.Like_new).performClick();
        until(() -> text(row.findViewById(R.id.total_like)).equals("1"));
        for (int i = 0; i < 4; i++) {
            // Scrolling four row heights reuses row 0's view for a later post, and the like button
            // must be enabled again there.
            feed.scrollBy(0, row.getHeight());
        }
        assertTrue(feed.getChildViewHolder(row).getAdapterPosition() > 0);
        assertTrue(row.findViewById(R.id.Like_new).isEnabled());
    }

    @Test
    public void titlesOfSixtyCharactersOrMoreAreCut() throws Exception {
        String sixty = "A sixty character title that the feed must cut at its end 60";
        // The 59-character title is shown whole. The 69-character one, added later and so listed
        // first, is cut to its first 60 characters plus an ellipsis.
        backend.addPost("12", sixty.substring(1), "d", "100000000", "Pune");
        backend.addPost("12", sixty + " and more", "d", "100000000", "Pune");
        Home home = home();
        assertEquals(sixty + "...", text(feedRow(home, 0).findViewById(R.id.list_title)));
        assertEquals(sixty.substring(1), text(feedRow(home, 1).findViewById(R.id.list_title)));
    }
}
