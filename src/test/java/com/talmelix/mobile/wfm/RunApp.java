package com.talmelix.mobile.wfm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test: the README's way to start the app from its launcher, with the server stand-in, and print
 * what the screen it reaches shows. Run with  mvn -B test -Dtest=RunApp  and optionally the environment
 * WFM_USER / WFM_PASSWORD to log in as a user of the stand-in's data set.
 */
public class RunApp extends AppTestCase {

    @Test
    public void run() {
        String user = System.getenv("WFM_USER");
        Activity screen;
        if (user == null) {
            screen = startToLogin();
        } else {
            screen = loginAs(user, System.getenv("WFM_PASSWORD"));
            long end = System.currentTimeMillis() + 3000;
            waitUntil("the home screen to load", () -> System.currentTimeMillis() > end);
        }
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
