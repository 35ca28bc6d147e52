/*
 * Checks that L10n reads key and value lines from a text resource into its static table, which get
 * then answers from, and that getID picks an ad application id from the microedition.platform
 * system property.
 */
package com.fenverel.snake.content;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class L10nTest {

    @Test
    public void textFileHoldsOneKeyAndValueALine() throws Exception {
        L10n.initTextRes("/txt/format.txt");
        assertEquals("the last line of a key wins, CR dropped", "last", L10n.get("plain"));
        assertEquals("fields after the second are left out", "two", L10n.get("extra"));
        assertEquals("", L10n.get("empty"));
        // Absent keys give a single space, not null or an empty string.
        assertEquals("a missing key reads as a space", " ", L10n.get("missing"));
        assertEquals("Level completed", L10n.get("Level completed"));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void lineWithoutTheSeparatorIsRefused() throws Exception {
        L10n.initTextRes("/txt/broken.txt");
    }

    @Test
    public void adApplicationIdFollowsThePlatform() {
        String[] platforms = {"Nokia501/14.0.4", "Nokia515/1.0", "Nokia305/07.42", "MicroEmulator"};
        // Paired with platforms by index; the last two platforms share 4001.
        int[] ids = {1001, 1101, 4001, 4001};
        for (int i = 0; i < platforms.length; i++) {
            System.setProperty("microedition.platform", platforms[i]);
            assertEquals(platforms[i], ids[i], L10n.getID());
        }
    }
}
