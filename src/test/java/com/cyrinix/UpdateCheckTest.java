/*
 * Tests the update check against a local HTTP server that stands in for the releases endpoint and
 * records each request it gets. A static setup boots the game, starts the server and points
 * UpdateChecker at it through a system property, which teardown puts back. Each check joins the
 * world again, waits for the background check thread and then ticks so the queued notice prints.
 * Tests run in @Order, and the dismissal test comes after the silent cases because a dismissed tag
 * is saved in the config file.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.util.DataStore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The update check against a releases server on the loopback address; a dismissal lasts the session, so it comes last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpdateCheckTest {
    /**
     * Counts requests to the releases path, so tests can check exactly one request per join or
     * none at all.
     */
    private static final AtomicInteger HITS = new AtomicInteger();
    /**
     * Set by each test before a join and read on the server's handler thread, hence volatile.
     */
    private static volatile String reply;
    private static HttpServer server;
    private static String oldUrl;

    @BeforeAll
    static void startServer() throws Exception {
        TestGame.boot(); // the boot's own joins happen before this server counts requests
        // Port 0 lets the system pick a free port, which the URL property below reads back from
        // the server address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/releases/latest", ex -> {
            HITS.incrementAndGet();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // setProperty returns the earlier value (null if unset), which stopServer restores or
        // clears.
        oldUrl = System.setProperty(UpdateChecker.URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/releases/latest");
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
        if (oldUrl == null) System.clearProperty(UpdateChecker.URL_PROPERTY);
        else System.setProperty(UpdateChecker.URL_PROPERTY, oldUrl);
    }

    /** Joins again, waits for the join's update check and runs the client task it queued. */
    private static String joinAndCheck() throws InterruptedException {
        // No tick between the join and the wait, so the notice is queued before the tick that prints it.
        TestGame.play("leave", "join");
        // Any thread named like the update check is joined for up to ten seconds; one that has
        // already ended returns at once.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("PlayerAPI update check")) t.join(10_000);
        return TestGame.play("tick");
    }

    @Test
    @Order(1)
    void silentForSameOlderOrMalformedReleaseAndNoRequestWhenOff() throws Exception {
        // With 1.0.0 installed, these cover the same tag, an older one (0.9.12), a tag whose part
        // will not parse as a number, text that is not JSON, and a JSON array with no tag_name.
        for (String r : new String[] {"{\"tag_name\":\"1.0.0\"}", "{\"tag_name\":\"v0.9.12\"}", "{\"tag_name\":\"v2.x\"}",
                "not json", "[]"}) {
            reply = r;
            int before = HITS.get();
            assertFalse(joinAndCheck().contains("Update available"), r);
            assertEquals(before + 1, HITS.get(), "one request per join");
        }
        int before = HITS.get();
        // With the check off, the join must send no request at all; the finally turns it back on
        // so later tests still check.
        PlayerAPIConfig.getInstance().updateCheck = false;
        try {
            joinAndCheck();
        } finally {
            PlayerAPIConfig.getInstance().updateCheck = true;
        }
        assertEquals(before, HITS.get());
    }

    @Test
    void versionsCompareNumericallyPartByPart() {
        // The second parts compare as numbers, 10 against 9, so 1.10.0 is newer even though "1.10"
        // sorts before "1.9" as text.
        assertTrue(UpdateChecker.compareVersions("v1.10.0", "1.9") > 0);
        assertTrue(UpdateChecker.compareVersions("1.0.0", "1.0.1") < 0);
        // A leading V in either case and anything after - or + are dropped, and 2.0 against 2.0.0
        // counts as equal.
        assertEquals(0, UpdateChecker.compareVersions("V2.0-beta.3", "2.0.0+build.5"));
        assertThrows(NumberFormatException.class, () -> UpdateChecker.compareVersions("1.x", "1"));
    }

    @Test
    @Order(2)
    void newerReleaseAnnouncedOnJoinUntilDismissed() throws Exception {
        // A dismissed tag is kept in the config file, so each run announces a tag of its own.
        String tag = "v9." + System.currentTimeMillis() % 1_000_000;
        reply = "{\"tag_name\":\"" + tag + "\",\"name\":\"PlayerAPI\"}";
        String out = joinAndCheck();
        assertTrue(out.contains("[chat] §b[PlayerAPI] §eUpdate available for playerapi: §f" + tag
                + " §7(installed 1.0.0) §7[Dismiss]{click=run_command:/playerapi dismissupdate playerapi,"), out);
        assertEquals("[chat] §7[PlayerAPI] Update notice for §fplayerapi§7 dismissed.\n",
                TestGame.play("/playerapi dismissupdate playerapi"));
        assertTrue(Files.readString(DataStore.configPath("playerapi.json")).contains(tag));
        assertFalse(joinAndCheck().contains("Update available"));
    }

    @Test
    @Order(3)
    void dismissSentAsChatCommandIsConsumedOnce() {
        // A fresh player and rebuilt commands, so nothing queued by the earlier tests prints here.
        TestGame.rejoin();
        // The first line, in mixed case, is handled in the client and dismisses MyMod; the second
        // has no mod id, so it reaches the server as typed and shows up as [send].
        assertEquals("[chat] §7[PlayerAPI] Update notice for §fMyMod§7 dismissed.\n[send] /PLAYERAPI dismissupdate\n",
                TestGame.play("/PlayerAPI DismissUpdate MyMod", "/PLAYERAPI dismissupdate"));
    }
}
