package com.caltato.d2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends Host {
    private UserDetails othersProfile() throws Exception {
        backend.addPost("12", "Post", "d", "100000000", "Pune");
        feedRow(home(), 0).findViewById(R.id.list_avatar).performClick();
        UserDetails details = launched(UserDetails.class);
        until(() -> text(details.findViewById(R.id.first)).equals("Ravi"));
        return details;
    }

    @Test
    public void anotherUsersAvatarOpensTheirProfile() throws Exception {
        UserDetails details = othersProfile();
        assertEquals("Kumar Globex Auditor Mumbai 1 0 0 FOLLOW", text(details.findViewById(R.id.last))
                + " " + text(details.findViewById(R.id.organization)) + " " + text(details.findViewById(R.id.designation))
                + " " + text(details.findViewById(R.id.locationn)) + " " + text(details.findViewById(R.id.posts))
                + " " + text(details.findViewById(R.id.discussion)) + " " + text(details.findViewById(R.id.follower))
                + " " + text(details.findViewById(R.id.asd)));
    }

    @Test
    public void followButtonShowsAndTogglesTheFollow() throws Exception {
        backend.follows.add("11 12");
        UserDetails details = othersProfile();
        Button button = (Button) details.findViewById(R.id.asd);
        until(() -> text(button).equals("FOLLOWING"));
        button.performClick();
        until(() -> !details.following);
        assertEquals("FOLLOW " + false, text(button) + " " + backend.follows.contains("11 12"));
        button.performClick();
        until(() -> details.following);
        assertEquals("FOLLOWING " + true, text(button) + " " + backend.follows.contains("11 12"));
    }

    @Test
    public void anEmptyAnswerLeavesTheProfileStanding() throws Exception {
        AtomicInteger answered = emptyAnswers(200);
        UserDetails details = Robolectric.buildActivity(UserDetails.class).setup().get();
        settle(answered, 2);
        assertEquals("FOLLOW", text(details.findViewById(R.id.asd)));
    }

    @Test
    public void ownAvatarOpensTheEditableProfile() throws Exception {
        backend.addPost("11", "Mine", "d", "100000000", "Delhi");
        feedRow(home(), 0).findViewById(R.id.list_avatar).performClick();
        EditProfile edit = launched(EditProfile.class);
        EditText name = (EditText) edit.findViewById(R.id.edit_name);
        until(() -> text(name).equals("Asha"));
        assertEquals("Compliance Officer", text(edit.findViewById(R.id.edit_designation)));

        name.setText("");
        edit.findViewById(R.id.save_profile).performClick();
        assertEquals("Name Required", name.getError().toString());

        name.setText("Asha");
        ((EditText) edit.findViewById(R.id.edit_designation)).setText("Chief Compliance Officer");
        edit.findViewById(R.id.save_profile).performClick();
        until(() -> edit.isFinishing());
        assertEquals("Chief Compliance Officer", backend.users.get(0).get("desi"));
    }
}
