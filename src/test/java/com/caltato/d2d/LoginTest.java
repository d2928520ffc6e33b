package com.caltato.d2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends Host {
    private LoginMaterial logIn(String email, String password) {
        LoginMaterial login = Robolectric.buildActivity(LoginMaterial.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void rightCredentialsStoreTheUserAndShowTheFeed() throws Exception {
        backend.addPost("12", "Gift policy for vendors", "What may we accept?", "100000000", "Delhi");
        LoginMaterial login = logIn("asha@d2d.example", "asha123");
        Home home = launched(Home.class);
        assertTrue(login.isFinishing());
        assertEquals("11", app.getSharedPreferences("HERECOMES", 0).getString("LUID", null));
        assertTrue(texts(list(home, R.id.my_recycler_view)).contains("Gift policy for vendors"));
    }

    @Test
    public void wrongPasswordStaysWithAToast() throws Exception {
        LoginMaterial login = logIn("asha@d2d.example", "wrong");
        until(() -> toast() != null);
        assertEquals("Login failed. Check your email and password.", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emptyEmailIsAnError() {
        LoginMaterial login = logIn("", "asha123");
        assertEquals("Email Required", ((EditText) login.findViewById(R.id.input_email)).getError().toString());
    }
}
