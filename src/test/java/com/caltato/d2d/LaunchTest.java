package com.caltato.d2d;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends Host {
    private void splash() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void onlineLeadsToLogin() throws Exception {
        splash();
        assertTrue(texts(launched(LoginMaterial.class).getWindow().getDecorView()).contains("Log in"));
    }

    @Test
    public void offlineLeadsToNoInternet() throws Exception {
        online(false);
        splash();
        assertTrue(texts(launched(NoInternet.class).getWindow().getDecorView()).contains("No internet"));
    }
}
