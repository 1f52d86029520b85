/*
 * Checks the Edit Properties window against the properties file. DSTraceClient.Trees lists the
 * groups, DSTraceClient.<group>.Servers lists each group's servers, and each server has .server
 * and .port keys. Each change is saved at once, the file as it was before is kept as
 * DSTClient.properties.bak, and the main window's combo boxes follow. Deletes take effect only
 * after Yes in the Question dialog.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * Edit Properties: groups and servers kept in DSTClient.properties, as the main window shows them.
 */
public class FilePropertiesTest extends ClientFixture {

    /**
     * Loads a saved file with java.util.Properties, which reads the same key=value lines that
     * writeProperties produces.
     */
    static Properties read(File file) throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    static File backup() {
        // The backup sits beside the properties file, named by adding .bak to its full name.
        return new File(DSTClient.propertiesFile + ".bak");
    }

    /** Starts the program and opens Edit Properties from its menu. */
    static FileProperties editProperties() throws Exception {
        // Opens the editor from the menu of a freshly started client, so its lists come from the
        // file written before the call.
        menu(startClient(), "Edit", "Edit Properties");
        return window(FileProperties.class);
    }

    /** Presses the button, then Yes or No in the question it asks. */
    static void answer(AbstractButton button, String answer) throws Exception {
        // The click only queues the question. window waits for the dialog, and waitFor makes sure
        // it is gone before the test reads the file.
        click(button);
        Question question = window(Question.class);
        click(button(question, answer));
        waitFor("the question to close", () -> !question.isShowing());
    }

    @Test
    public void addGroupWithItsFirstServer() throws Exception {
        FileProperties edit = editProperties();
        type(field(edit, "Add Group"), "Lab");
        type(field(edit, "Add Server"), "one");
        type(field(edit, "Port"), "4000");
        // Add Group stays disabled while Full Server Name is empty, even with the other three
        // fields filled.
        assertFalse(button(edit, "Add Group").isEnabled());
        type(field(edit, "Full Server Name"), "localhost");
        assertTrue(button(edit, "Add Group").isEnabled());
        click(button(edit, "Add Group"));

        // No file existed before, so this checks that the add creates it with all four keys for
        // the new group.
        Properties saved = read(DSTClient.propertiesFile);
        assertEquals("Lab", saved.getProperty("DSTraceClient.Trees"));
        assertEquals("one", saved.getProperty("DSTraceClient.Lab.Servers"));
        assertEquals("localhost", saved.getProperty("DSTraceClient.Lab.one.server"));
        assertEquals("4000", saved.getProperty("DSTraceClient.Lab.one.port"));
        assertEquals(Arrays.asList("Lab"), items(DSTClient.jcmbTrees));
        assertEquals(Arrays.asList("one"), items(DSTClient.jcmbServers));
        assertEquals("Update Server", button(edit, "Update Server").getText());
    }

    @Test
    public void addSecondServerThenUpdateItsHostAndPort() throws Exception {
        writeProperties("DSTraceClient.Trees=Lab", "DSTraceClient.Lab.Servers=one",
                "DSTraceClient.Lab.one.server=localhost", "DSTraceClient.Lab.one.port=4000");
        FileProperties edit = editProperties();
        // The editor opens on the only group's first server and fills in its host.
        assertEquals("localhost", field(edit, "Full Server Name").getText());
        type(field(edit, "Add Server"), "two");
        type(field(edit, "Port"), "4001");
        click(button(edit, "Add Server"));

        Properties saved = read(DSTClient.propertiesFile);
        // The new server is appended to the group's list, and the backup still holds the list from
        // before this save.
        assertEquals("one,two", saved.getProperty("DSTraceClient.Lab.Servers"));
        assertEquals("4001", saved.getProperty("DSTraceClient.Lab.two.port"));
        assertEquals("4000", saved.getProperty("DSTraceClient.Lab.one.port"));
        assertEquals("one", read(backup()).getProperty("DSTraceClient.Lab.Servers"));
        assertEquals(Arrays.asList("one", "two"), items(DSTClient.jcmbServers));

        // Choosing the server in the editor's own combo box loads it for editing, so Update Server
        // writes to two's keys.
        edt(() -> {
            edit.jcmbServers.setSelectedItem("two");
            return null;
        });
        type(field(edit, "Full Server Name"), "otherhost");
        type(field(edit, "Port"), "4555");
        click(button(edit, "Update Server"));
        saved = read(DSTClient.propertiesFile);
        assertEquals("otherhost", saved.getProperty("DSTraceClient.Lab.two.server"));
        assertEquals("4555", saved.getProperty("DSTraceClient.Lab.two.port"));
        // The backup is the file before the update, so it still holds the port that the add wrote.
        assertEquals("4001", read(backup()).getProperty("DSTraceClient.Lab.two.port"));
    }

    @Test
    public void deleteServerOnlyAfterYes() throws Exception {
        writeProperties("DSTraceClient.Trees=Lab", "DSTraceClient.Lab.Servers=one,two",
                "DSTraceClient.Lab.one.server=h1", "DSTraceClient.Lab.one.port=1",
                "DSTraceClient.Lab.two.server=h2", "DSTraceClient.Lab.two.port=2");
        FileProperties edit = editProperties();
        // A copy of the file's bytes, so the check after No shows the file was not rewritten.
        byte[] before = Files.readAllBytes(DSTClient.propertiesFile.toPath());
        answer(button(edit, "Delete Server"), "No");
        assertArrayEquals(before, Files.readAllBytes(DSTClient.propertiesFile.toPath()));
        // No backup exists either, since No made no save.
        assertFalse(backup().exists());

        answer(button(edit, "Delete Server"), "Yes");
        Properties saved = read(DSTClient.propertiesFile);
        assertEquals("two", saved.getProperty("DSTraceClient.Lab.Servers"));
        assertNull(saved.getProperty("DSTraceClient.Lab.one.server"));
        // The removed server's keys are gone from the file but kept in the backup, and both the
        // editor's list and the main window's list drop it.
        assertEquals("h1", read(backup()).getProperty("DSTraceClient.Lab.one.server"));
        assertEquals(Arrays.asList("two"), items(edit.jcmbServers));
        assertEquals(Arrays.asList("two"), items(DSTClient.jcmbServers));
    }

    @Test
    public void deletingTheLastServerDeletesItsGroupAndTheLastGroupDeletesTheFile() throws Exception {
        writeProperties("DSTraceClient.Trees=Lab,Other", "DSTraceClient.Lab.Servers=one",
                "DSTraceClient.Lab.one.server=h1", "DSTraceClient.Lab.one.port=1",
                "DSTraceClient.Other.Servers=x", "DSTraceClient.Other.x.server=h2", "DSTraceClient.Other.x.port=2");
        FileProperties edit = editProperties();
        // Deleting Lab's only server removes Lab from DSTraceClient.Trees, and the main window
        // moves to Other and its server.
        answer(button(edit, "Delete Server"), "Yes");
        Properties saved = read(DSTClient.propertiesFile);
        assertEquals("Other", saved.getProperty("DSTraceClient.Trees"));
        assertNull(saved.getProperty("DSTraceClient.Lab.Servers"));
        assertNull(saved.getProperty("DSTraceClient.Lab.one.server"));
        assertEquals("Lab,Other", read(backup()).getProperty("DSTraceClient.Trees"));
        assertEquals(Arrays.asList("Other"), items(DSTClient.jcmbTrees));
        assertEquals(Arrays.asList("x"), items(DSTClient.jcmbServers));

        // Deleting the last group removes the properties file itself, not only its keys. The
        // backup keeps the last group list, and every combo box empties.
        answer(button(edit, "Delete Group"), "Yes");
        assertFalse(DSTClient.propertiesFile.exists());
        assertEquals("Other", read(backup()).getProperty("DSTraceClient.Trees"));
        assertEquals(0, items(DSTClient.jcmbTrees).size());
        assertEquals(0, items(DSTClient.jcmbServers).size());
        assertEquals(0, items(edit.jcmbTrees).size());
    }
}
