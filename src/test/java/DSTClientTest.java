/*
 * Checks what main sets up: the evaluation dialog over the main window, the group and server combo
 * boxes loaded from the properties file, the days counted from the registration file, and the
 * About window opened from the Help menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * Starting the program: the evaluation dialog in front, the groups and servers behind it, and
 * Help > About.
 */
public class DSTClientTest extends ClientFixture {

    /**
     * Formats the date that many days before now as MM/dd/yyyy, the form the registration file
     * holds. For example, daysAgo(10) is a start date that leaves 20 of 30 days.
     */
    static String daysAgo(int days) {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void startLoadsGroupsAndTheChosenGroupsServersBehindTheEvaluationDialog() throws Exception {
        // Groups and servers are written out of order. The expected lists show both combo boxes
        // sorted, with East, the first group after sorting, chosen.
        writeProperties("DSTraceClient.Trees=West,East",
                "DSTraceClient.East.Servers=e2,e1",
                "DSTraceClient.West.Servers=w1");
        DSTClient client = startClient();
        assertEquals(Arrays.asList("East", "West"), items(DSTClient.jcmbTrees));
        assertEquals(Arrays.asList("e1", "e2"), items(DSTClient.jcmbServers));
        assertTrue(button(client, "List Files").isEnabled());

        // Choosing another group reloads the servers combo box with that group's servers.
        edt(() -> {
            DSTClient.jcmbTrees.setSelectedItem("West");
            return null;
        });
        assertEquals(Arrays.asList("w1"), items(DSTClient.jcmbServers));
    }

    @Test
    public void withoutPropertiesFileListFilesIsDisabled() throws Exception {
        DSTClient client = startClient();
        assertEquals(0, items(DSTClient.jcmbTrees).size());
        assertFalse(button(client, "List Files").isEnabled());
    }

    @Test
    public void firstRunWritesTodayAndShowsThirtyDaysLeft() throws Exception {
        DSTClient.main(new String[0]);
        Registration dialog = window(Registration.class);
        // A first run writes exactly today's date to the fresh registration file.
        assertEquals(daysAgo(0), new String(Files.readAllBytes(Registration.jRegFile.toPath())));
        assertEquals("Evaluation began: " + daysAgo(0), label(dialog, "Evaluation began").getText());
        assertEquals("30 of 30 evaluation days remain.", label(dialog, "30").getText());
        click(button(dialog, "Continue"));
        window(DSTClient.class);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterRunCountsDaysFromTheFirstAndAnOldOrUnreadableDateHasExpired() throws Exception {
        // Each case writes the registration file before running main and then checks the days
        // line. The label is found by the first three characters of the expected text.
        for (String[] registration : new String[][]{
            {daysAgo(10), "20 of 30 evaluation days remain."},
            {daysAgo(31), "Your 30 day evaluation has expired."},
            {"not a date", "Your 30 day evaluation has expired."}}) {
            Files.write(Registration.jRegFile.toPath(), registration[0].getBytes());
            DSTClient.main(new String[0]);
            Registration dialog = window(Registration.class);
            assertEquals(registration[1], label(dialog, registration[1].substring(0, 3)).getText());
            // Disposing the dialog directly leaves out the exit that closing an expired one makes.
            edt(() -> {
                dialog.dispose();
                return null;
            });
            window(DSTClient.class);
            // Starting the program leaves the stored date as it was, even when that date cannot be
            // read.
            assertEquals(registration[0], Registration.readRegFile());
            // Closes the windows between cases, so window() finds this case's dialog and main
            // window rather than the last case's.
            closeEverything();
        }
    }

    @Test
    public void helpAboutOpensAndCloseClosesIt() throws Exception {
        menu(startClient(), "Help", "About");
        About about = window(About.class);
        assertEquals("DSTClient", label(about, "DSTClient").getText());
        click(button(about, "Close"));
        assertFalse(about.isShowing());
    }
}
