/*
 * Tests LibraryChecker's check-and-download flow against a local HTTP server on loopback that
 * serves the files folder. The server's base address reaches the checker through the system
 * property "library.file.server", which is set in setUp and cleared in tearDown. Each listener
 * callback appends a short string to a shared list, so a test asserts on the order and arguments
 * of the callbacks. waitFor polls that list while idling the main looper, so callbacks posted to
 * the main thread get recorded. The tests cover a full download followed by revalidation, a slow
 * server that must not block the caller, and a missing version file.
 */
package com.bratetix.sdk.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryCheckerTest {
    /**
     * It appears as the second number of the first expected "due 5 427" callback, so it must
     * change together with the served version file.
     */
    static final int TOTAL_SIZE = 427;   // the five libraries' sizes in the served version file

    Application app;
    FileServer server;
    /**
     * The list stays readable while other threads add to it, because callbacks can be recorded
     * from threads other than the test's.
     */
    final List<String> calls = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new FileServer(new File("stubs/files"));
        // "/library" is the folder under the served root that holds the version file and the
        // library files.
        System.setProperty("library.file.server", server.url("/library"));
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so a later test in the same JVM cannot
        // read an address whose port is closed.
        System.clearProperty("library.file.server");
        server.close();
    }

    LibraryChecker checker() {
        return new LibraryChecker(app, new LibraryChecker.OnCheckerListener() {
            public void onDownloadChecking() { calls.add("checking"); }
            public void onUnSupportDevice() { calls.add("unsupported"); }
            public void onDownloadCheckComplete(int nSize, int nTotalSize) { calls.add("due " + nSize + " " + nTotalSize); }
            public void onDownloadStart() { calls.add("start"); }
            public void onDownloadProgress(int nIdx, int nPercent) { calls.add("progress " + nIdx + " " + nPercent); }
            public void onDownloadComplete() { calls.add("complete"); }
            public void onDownloadError() { calls.add("error"); }
        });
    }

    /**
     * Waits until the last recorded call equals last, checking every 10 ms for at most 10 s and
     * failing with the calls recorded so far. Only the last entry counts, so a matching call
     * followed by any other call keeps it waiting. Idling the main looper on each pass runs work
     * posted to the main thread, which would otherwise never run under Robolectric.
     */
    void waitFor(String last) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (calls.isEmpty() || !calls.get(calls.size() - 1).equals(last)) {
            assertTrue("timed out at " + calls, System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsWhatIsMissingAndThenFindsItValid() throws Exception {
        LibraryChecker checker = checker();
        // On a fresh install none of the five libraries is present, so the check reports all 5 as
        // due, with their total size.
        checker.check(true);
        waitFor("due 5 " + TOTAL_SIZE);
        checker.download();
        waitFor("complete");
        // The expected order is checking, due and then start, so start is the third entry.
        assertEquals("start", calls.get(2));
        // The first number is the library index, so the fifth and last library reaching 100 must
        // be recorded.
        assertTrue(calls.contains("progress 5 100"));
        File dir = new File(LibraryChecker.getLibraryPath(app));
        assertTrue(new File(dir, "libffmpeg.so").isFile());
        // A .md5 file is stored beside the libraries; the end of this test overwrites it to make
        // that one library due again.
        assertTrue(new File(dir, "libStorageMgr_arm_1.7.23.md5").isFile());
        calls.clear();
        // A second download with everything already present must still end with complete.
        checker.download();
        waitFor("complete");

        calls.clear();
        checker().check(true);
        waitFor("complete");
        // A new checker that finds every library in place goes straight from checking to complete,
        // with no due or start.
        assertEquals("[checking, complete]", calls.toString());

        Files.write(new File(dir, "libStorageMgr_arm_1.7.23.md5").toPath(), "0123456789abcdef0123456789abcdef".getBytes());
        calls.clear();
        checker().check(true);
        // After the .md5 content changes, only one library is due, and the second number drops
        // from 427 to that library's 80. The second number is therefore the size still to fetch,
        // not the size of all the libraries.
        waitFor("due 1 80");
    }

    @Test
    public void fetchesTheVersionFileOffTheUiThread() throws Exception {
        // Port 0 takes a free port, and the socket is closed when the try block ends.
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty("library.file.server", "http://127.0.0.1:" + slow.getLocalPort());
            // The thread accepts one connection, holds it for 2.5 s and then answers 404, so the
            // version file fetch is slow and then fails.
            Thread answer = new Thread(() -> {
                try (Socket accepted = slow.accept()) {
                    Thread.sleep(2500);
                    accepted.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            answer.start();
            long start = System.currentTimeMillis();
            checker().check(true);
            shadowOf(Looper.getMainLooper()).idle();
            // check and one looper idle must finish within 1.5 s although the server takes 2.5 s,
            // which only holds if the fetch runs off the calling thread.
            assertTrue(System.currentTimeMillis() - start < 1500);
            waitFor("error");
            // The join makes sure the answering thread has finished before the socket is closed.
            answer.join();
        }
    }

    @Test
    public void reportsAnErrorWhenTheServerHasNoVersionFile() throws Exception {
        // The server has nothing at this path, so the version file request gets a 404.
        System.setProperty("library.file.server", server.url("/nowhere"));
        checker().check(true);
        waitFor("error");
        // The exact list shows that an unreadable version file leads to neither a due nor a start
        // callback.
        assertEquals("[checking, error]", calls.toString());
    }
}
