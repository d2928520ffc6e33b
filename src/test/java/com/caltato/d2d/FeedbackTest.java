/*
 * Robolectric tests of the Feedback screen. The screen is reached from Home's menu, and its send
 * button follows whether the text is empty. A sent item with a chosen category is stored and
 * confirmed in a dialog. A second test checks that a three-digit stored user id is sent whole.
 */
package com.caltato.d2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FeedbackTest extends Host {
    @Test
    public void menuOpensFeedbackWhichIsSentOnceWritten() throws Exception {
        shadowOf(home()).clickMenuItem(R.id.action_feedback);
        Feedback feedback = launched(Feedback.class);
        Button send = (Button) feedback.findViewById(R.id.fss);
        EditText text = (EditText) feedback.findViewById(R.id.fedtext);
        // Send stays disabled until text is typed and is disabled again when the text is cleared.
        assertFalse(send.isEnabled());
        text.setText("x");
        assertTrue(send.isEnabled());
        text.setText("");
        assertFalse(send.isEnabled());

        MaterialBetterSpinner category = (MaterialBetterSpinner) feedback.findViewById(R.id.spinnerfeedback);
        category.showDropDown();
        // The main looper is idled so the drop-down list exists before item 1 is selected. Item 1
        // is expected to be Design.
        shadowOf(Looper.getMainLooper()).idle();
        category.setListSelection(1);
        category.performCompletion();
        text.setText("Add a dark theme");
        send.performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(feedback.getString(R.string.feedback_sent), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(Map.of("user_id", "11", "domain", "Design", "feedback", "Add a dark theme"), backend.feedback.get(0));
    }

    @Test
    public void sendsTheWholeUserIdWhateverItsLength() throws Exception {
        // The stored LUID is replaced before the screen is built, so the screen picks up the new
        // id.
        app.getSharedPreferences("HERECOMES", 0).edit().putString("LUID", "100").commit();
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        ((EditText) feedback.findViewById(R.id.fedtext)).setText("Faster feed");
        feedback.findViewById(R.id.fss).performClick();
        until(() -> !backend.feedback.isEmpty());
        assertEquals("100", backend.feedback.get(0).get("user_id"));
    }
}
