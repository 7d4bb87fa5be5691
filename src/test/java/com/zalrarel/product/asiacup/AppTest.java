package com.zalrarel.product.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import asiacup.ServiceStandIn;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the app's screens against the stand-in web service, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = ServiceStandIn.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper, so that web responses reach the screens, until done or ten seconds pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits for the screen that from starts, checks it is a type and opens it with the intent given. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens Home, taps one of its buttons and follows to the screen that it opens. */
    static <T extends Activity> T fromHome(int button, Class<T> type) throws InterruptedException {
        MainActivity main = open(MainActivity.class);
        click(main, button);
        return follow(main, type);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Registers a new user through the registration screen and returns the schedule it opens. */
    static PslSchedule register(String name, String email, String password) throws InterruptedException {
        RegistrationActivity registration = open(RegistrationActivity.class);
        type(registration, R.id.name_reg, name);
        type(registration, R.id.email_reg, email);
        type(registration, R.id.password_reg, password);
        click(registration, R.id.registerForm_btn);
        return follow(registration, PslSchedule.class);
    }
}
