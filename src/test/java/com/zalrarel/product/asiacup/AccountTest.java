/*
 * Drives the registration and login screens end to end against the local web service that AppTest
 * starts anew for each test. The tests check the stored user id, the toasts shown, the screen
 * started next, and that credentials never appear in the logged request lines. Each test registers
 * through the form first. The first user registered in a test is expected to get id 1. Login tests
 * then reset the stored id to "0" so that the login screen has to set it again.
 */
package com.zalrarel.product.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalrarel.product.asiacup.stats.MySharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Reads the user id the app persisted, through the same preferences wrapper the screens use.
     */
    static String userId() {
        return new MySharedPreferences(RuntimeEnvironment.getApplication()).GetUserID();
    }

    @Test
    public void registerStoresTheUserAndOpensTheSchedule() throws Exception {
        PslSchedule schedule = register("Ali Khan", "ali@example.com", "secret");
        assertEquals("1", userId());
        // Six matches fill the schedule, and drawer entry 10 reads Log out because a user is now
        // stored.
        assertEquals(6, schedule.listSchedule.getCount());
        assertEquals("Log out", schedule.adapter.getItem(10).title);
        // the details and the password travel in the body, never in a logged request line
        assertFalse(service.requestLog().toString().contains("password"));
        assertFalse(service.requestLog().toString().contains("fullname"));
    }

    @Test
    public void registerRefusesEmptyFieldsAndAKnownEmail() throws Exception {
        RegistrationActivity registration = open(RegistrationActivity.class);
        // Each form leaves a different field blank, in name, email and password order, and pairs
        // by index with the string id in strings. All three fields are retyped each round, so only
        // one is blank at a time.
        String[][] forms = {{"", "a@example.com", "pw"}, {"Ali", "", "pw"}, {"Ali", "a@example.com", ""}};
        int[] strings = {R.string.empty_name, R.string.empty_email, R.string.empty_password};
        for (int i = 0; i < forms.length; i++) {
            type(registration, R.id.name_reg, forms[i][0]);
            type(registration, R.id.email_reg, forms[i][1]);
            type(registration, R.id.password_reg, forms[i][2]);
            click(registration, R.id.registerForm_btn);
            assertEquals(registration.getString(strings[i]), ShadowToast.getTextOfLatestToast());
        }
        // A successful registration comes first so that the same email can then be refused.
        register("Ali Khan", "ali@example.com", "secret");
        RegistrationActivity again = open(RegistrationActivity.class);
        type(again, R.id.name_reg, "Other");
        type(again, R.id.email_reg, "ali@example.com");
        type(again, R.id.password_reg, "other");
        click(again, R.id.registerForm_btn);
        // The duplicate check goes through the web service, whose answer is handled on the main
        // looper, so the toast has to be awaited.
        waitFor(() -> "Email already exists!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration starts no screen.
        assertNull(shadowOf(again).getNextStartedActivity());
        // The login link still works from the refused form.
        click(again, R.id.login_reg);
        follow(again, LoginActivity.class);
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        // The password holds a space and an @, so a successful login shows such characters reach
        // the service intact.
        register("Ali Khan", "ali@example.com", "p@ss word");
        // "0" is the logged-out id, so the login screen must store the id again.
        new MySharedPreferences(RuntimeEnvironment.getApplication()).SetUserID("0");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.user_name, "ali@example.com");
        type(login, R.id.user_password, "p@ss word");
        click(login, R.id.login_btn);
        follow(login, PslSchedule.class);
        assertEquals("1", userId());
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(service.requestLog().toString().contains("password"));
    }

    @Test
    public void logInRefusesAnEmptyEmailAndAWrongPassword() throws Exception {
        register("Ali Khan", "ali@example.com", "secret");
        new MySharedPreferences(RuntimeEnvironment.getApplication()).SetUserID("0");
        LoginActivity login = open(LoginActivity.class);
        // With both fields empty, the empty-email string shows at once, without any wait.
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.empty_email), ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_name, "ali@example.com");
        type(login, R.id.user_password, "wrong");
        // A wrong password gives no distinct toast to wait for. The count of service_response log
        // lines taken before the click shows when the answer has been handled.
        int responses = ShadowLog.getLogsForTag("service_response").size();
        click(login, R.id.login_btn);
        waitFor(() -> ShadowLog.getLogsForTag("service_response").size() > responses);
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the wrong password, no screen starts and the stored id stays "0".
        assertEquals("0", userId());
        // Cancel finishes the login screen.
        click(login, R.id.cancel_btn);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordNeedsAnEmailAndSendsIt() throws Exception {
        register("Ali Khan", "ali@example.com", "secret");
        LoginActivity login = open(LoginActivity.class);
        // Forget with an empty email field only shows a hint toast.
        click(login, R.id.forget);
        assertEquals("Please enter your email and then press forget password text", ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_name, "ali@example.com");
        click(login, R.id.forget);
        waitFor(() -> "Your password has been sent to ali@example.com".equals(ShadowToast.getTextOfLatestToast()));
        // An email with no account gets its own message from the service.
        type(login, R.id.user_name, "nobody@example.com");
        click(login, R.id.forget);
        waitFor(() -> "No account is registered with this email".equals(ShadowToast.getTextOfLatestToast()));
    }
}
