/*
 * Drives the plug-in through a ConsoleHost built on target/classes and a JUnit temporary server
 * folder. It then checks the player lines printed to the host's stream and the YAML profiles
 * written straight into plugins/PlayerProfiles. Every run() call builds a new host, so the plug-in
 * is enabled afresh on the same folder and a test can check what a profile keeps across a server
 * start. Profiles are read back from disk, so assertions see only what was saved.
 */
package dev.velrabex.playerprofiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.host.ConsoleHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The earlier CommandClass and JoinEvent, enabled by the console host as in this module's jar: its own
 * classes come first, Main, plugin.yml and messages.yml from playerprofiles.
 */
class EarlierPlayerProfilesTest {
    /**
     * JUnit gives each test method a new empty folder, so no profile carries over between tests.
     */
    @TempDir
    File server;

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The host constructor already loads and enables the plug-in, so text printed while
        // enabling is part of the returned output.
        ConsoleHost host = new ConsoleHost(new File("target/classes"), server, new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            host.run(line);
        }
        return out.toString("UTF-8");
    }

    private YamlConfiguration profile(String name) {
        // A file that does not exist gives an empty configuration, so getters then return null, 0
        // or false instead of failing.
        return YamlConfiguration.loadConfiguration(new File(server, "plugins/PlayerProfiles/" + name + ".yml"));
    }

    @Test
    void joinAndQuitKeepTheProfileAtTheDataFolderRoot() throws Exception {
        String out = run("join Alice", "Alice /profile edit name Al", "quit Alice");
        assertTrue(out.contains("[Alice] >> Hello! Your Profile is not completed yet! Use /profile help to complete it!"));
        YamlConfiguration alice = profile("Alice");
        assertFalse(alice.getBoolean("join.online"));
        assertTrue(alice.get("join.last") != null);
        assertEquals("Unknown", alice.getString("player.age"));
        // A new run() is a second server start on the same folder: with a name stored, the
        // incomplete-profile greeting must not appear, and the join sets online back to true.
        assertFalse(run("join Alice").contains("not completed"));
        assertTrue(profile("Alice").getBoolean("join.online"));
        assertEquals("Al", profile("Alice").getString("player.name"));
    }

    @Test
    void bannerAndHelp() throws Exception {
        String out = run("join Alice", "Alice /profile", "Alice /profile help");
        assertTrue(out.contains("[Alice]                         Developed by examplecreator"));
        assertTrue(out.contains("[Alice] >> For a list of all available Commands type /profile help"));
        // With limit -1 trailing empty pieces are kept, so the number of pieces minus one counts
        // occurrences. For example, text ending in the match splits into the text before it and an
        // empty piece, which counts as 1; the banner and help together must hold 2.
        assertEquals(2, out.split("> Click Here <", -1).length - 1);
        assertTrue(out.contains("[Alice] >> /profile edit <age:name:nation:about> (Content) : Add Infos to your own profile."));
        assertTrue(out.contains("[Alice] >> /profile <player> : Look at someones profile."));
    }

    @Test
    void editsAreCheckedAndSetOnce() throws Exception {
        // Each field gets a second try after a good value, which shows it can be set only once.
        // The age of 100 must be refused without setting anything, so that 25 still succeeds.
        String out = run("join Alice", "Alice /profile edit age 100", "Alice /profile edit age 25", "Alice /profile edit age 26",
                "Alice /profile edit name Al", "Alice /profile edit name Bo",
                "Alice /profile edit nation DE", "Alice /profile edit nation FR");
        assertTrue(out.contains("[Alice] >> Please enter a valid age between 1-99."));
        assertTrue(out.contains("[Alice] >> Age was successfully set."));
        assertTrue(out.contains("[Alice] >> Bro.. can't change your Age unless you travel in time."));
        assertTrue(out.contains("[Alice] >> Your Name was set, Hello Al!"));
        assertTrue(out.contains("[Alice] >> If you seriously wish to change your name speak to an admin."));
        assertTrue(out.contains("[Alice] >> You have set your Nationality to: DE."));
        assertTrue(out.contains("[Alice] >> If you moved or you have other reasons to change your nationality speak to an admin."));
        YamlConfiguration alice = profile("Alice");
        assertEquals("25", alice.getString("player.age"));
        assertEquals("Al", alice.getString("player.name"));
        assertEquals("DE", alice.getString("player.nation"));
    }

    @Test
    void aboutTextUnderFiftyCharacters() throws Exception {
        String out = run("join Alice", "Alice /profile edit about one", "Alice /profile edit about I build houses",
                "Alice /profile edit about aaaaaaaaaaaaaaaaaaaaaaaa bbbbbbbbbbbbbbbbbbbbbbbb");
        assertEquals(2, out.split("Your About Text was successfully changed!", -1).length - 1);
        assertTrue(out.contains("[Alice] >> You have a maximum of 50 symbols."));
        // The trailing space shows each word is stored followed by a space, and the refused third
        // edit left the second text in place.
        assertEquals("I build houses ", profile("Alice").getString("player.about"));
    }

    @Test
    void windowAndReputationOncePerPlayer() throws Exception {
        new File(server, "plugins/PlayerProfiles").mkdirs();
        // x.yml lies one level above the profile folder, where the name "../x" would point if it
        // were put into a path as is; that step must open no window.
        Files.write(new File(server, "plugins/x.yml").toPath(), Collections.singletonList("join: {first: 0}"));
        String out = run("join Alice", "join Bob", "Bob /profile ../x", "Bob /profile Alice", "click Bob 19",
                "Bob /profile Alice", "click Bob 21", "Alice /profile Bob", "click Alice 21",
                "Bob /profile Nobody", "console /profile Alice", "console /profile edit age 25", "console /profile edit about hi",
                "console /profile help");
        // Exactly three windows are expected: Bob's two views of Alice and Alice's view of Bob,
        // and none for ../x, Nobody or the console.
        assertEquals(3, out.split("opens window: Profile >> ", -1).length - 1);
        assertFalse(out.contains("../x's Profile"));
        assertFalse(out.contains("Unhandled exception"));
        assertTrue(out.contains("[CONSOLE] >> /profile <player> : Look at someones profile."));
        assertTrue(out.contains("[Bob]   11 SKULL_ITEM Alice [This Player is online!, Plays since: "));
        assertTrue(out.contains("This Player has a NEUTRAL  reputation (Be careful)."));
        assertTrue(out.contains("[Bob] >> You gave Alice successfully a Negative reputation."));
        // Bob's second view of Alice shows his slot-19 vote as -1, so negative votes count
        // downwards.
        assertTrue(out.contains("[Bob]   19 WOOL Negative Reputations [This Player has: -1]"));
        assertTrue(out.contains("This Player has a BAD reputation (Don't Trade!!)."));
        assertTrue(out.contains("[Bob] >> You can only give 1 reputation per Player."));
        assertTrue(out.contains("Bob's click at 21 cancelled"));
        assertTrue(out.contains("[Alice] >> You gave Bob successfully a Positive reputation."));
        // Counts sit on the rated player, so Alice's vote gives Bob plus 1, and the rated player's
        // list names who rated them, so Alice's list holds Bob.
        assertEquals(1, profile("Bob").getInt("reputation.plus"));
        assertEquals(Collections.singletonList("Bob"), profile("Alice").getStringList("reputations"));
    }
}
