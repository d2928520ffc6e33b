package com.caltato.d2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, as a device gives it to an installed app: the backend stand-in up with the
 * platform's HTTP proxy pointed at it, a VM that Retrofit knows as Android's, INTERNET granted and
 * a connected network. Then the driver's part: launching what the app starts, and idling the main
 * looper while answers come back through it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected Backend backend;
    protected Application app;
    private HttpServer empty;

    @Before
    public void up() throws Exception {
        backend = new Backend(new File("stubs/backend"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.start()));
        System.setProperty("java.vm.name", "Dalvik");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        online(true);
    }

    @After
    public void down() {
        backend.stop();
        if (empty != null) {
            empty.stop(0);
        }
    }

    /** Points the proxy at a server that answers every request with this status and no body. */
    protected AtomicInteger emptyAnswers(int status) throws IOException {
        AtomicInteger answered = new AtomicInteger();
        empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            answered.incrementAndGet();
        });
        empty.start();
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        return answered;
    }

    /** Idles the main looper until n requests were answered, and half a second more for their answers to come back. */
    protected void settle(AtomicInteger answered, int n) throws InterruptedException {
        until(() -> answered.get() >= n);
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
    }

    protected void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Idles the main looper until the condition holds. */
    protected void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the app to start the given activity, and launches it as the system would. */
    protected <T extends Activity> T launched(Class<T> cls) throws InterruptedException {
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Home as user 11 sees it after logging in. */
    protected Home home() {
        app.getSharedPreferences("HERECOMES", 0).edit().putString("LUID", "11").commit();
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /** Waits for a list's adapter, then lays the list out as a tall screen would. */
    protected RecyclerView list(Activity activity, int id) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        until(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Row at a position of the feed of a Home. */
    protected View feedRow(Home home, int position) throws InterruptedException {
        return list(home, R.id.my_recycler_view).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible text views under a view, in layout order. */
    protected static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            b.append(t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]").append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
