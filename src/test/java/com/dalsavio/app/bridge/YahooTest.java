/*
 * Starts the Yahoo main class in a separate java process with this JVM's classpath. It waits up to
 * 30 seconds for exit code 0 and checks the process output for expected text.
 */
package com.dalsavio.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Runs Yahoo.main in a child JVM, as help exits it and the options are static.
 */
public class YahooTest {
    private String run(String... args) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Yahoo.class.getName()).redirectErrorStream(true);
        builder.command().addAll(Arrays.asList(args));
        Process process = builder.start();
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
        // The "\A" delimiter reads the whole output as one token. If there is no output at all,
        // next() throws NoSuchElementException.
        return new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void helpPrintsOptions() throws Exception {
        assertTrue(run("-h").contains("--username"));
    }

    @Test
    public void blankPasswordExitsWithoutConnecting() throws Exception {
        // No password is given, so it is blank. The program reports this and still exits with code
        // 0.
        assertTrue(run("-u", "alice").contains("User name/password is blank"));
    }
}
