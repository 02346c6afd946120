/*
 * Runs the main functions of two Kotlin files with System.out redirected into a buffer, and
 * compares what they printed with the expected text, line endings included.
 */
package com.talmelix.mobile.wfm.utility;

import static org.junit.Assert.assertEquals;

import com.talmelix.mobile.wfm.utility.kotlin.KotlinOopKt;
import com.talmelix.mobile.wfm.utility.kotlin.KotlinTestKt;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The Kotlin exercises in utility/kotlin: each of their main functions runs and prints what it should. */
public class KotlinExercisesTest {

    private static String run(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The PrintStream flushes on each println, so the buffer holds every line by the time main
        // returns.
        System.setOut(new PrintStream(buffer, true));
        try {
            main.run();
        } finally {
            // Restored in finally, so a main that throws still leaves the real System.out in place
            // for later tests.
            System.setOut(out);
        }
        // Windows line endings become \n, so the expected strings match whatever separator the
        // platform's println writes.
        return buffer.toString().replace("\r\n", "\n");
    }

    @Test
    public void mainFunctionsRun() {
        assertEquals("From SecondaryConstructorAnimal init: pink \nFrom SecondaryConstructorDOG init: pink and Pug\n",
                run(() -> KotlinOopKt.main(new String[0])));
        assertEquals("k is an alphabet.\n", run(() -> KotlinTestKt.main(new String[0])));
    }
}
