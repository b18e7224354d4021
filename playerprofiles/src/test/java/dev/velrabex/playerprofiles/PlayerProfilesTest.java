/*
 * Runs the plug-in from target/classes in a ConsoleHost over a JUnit temporary server folder. It
 * checks the printed chat and the YAML profiles kept under plugins/PlayerProfiles/players. Each
 * run() builds a new host that enables the plug-in again on the same folder, so two calls in one
 * test act as a server restart while profiles and messages.yml stay on disk. Within one call, the
 * console lines (join, quit, commands, window clicks) are played in order on one host.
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
import java.util.GregorianCalendar;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.host.ConsoleHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in as the console host loads and enables it; each run() is a server start. */
class PlayerProfilesTest {
    @TempDir
    File server;

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ConsoleHost host = new ConsoleHost(new File("target/classes"), server, new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            host.run(line);
        }
        return out.toString("UTF-8");
    }

    private YamlConfiguration profile(String name) {
        // Profiles are kept as one file per player name in a players subfolder; a missing file
        // reads as an empty configuration.
        return YamlConfiguration.loadConfiguration(new File(server, "plugins/PlayerProfiles/players/" + name + ".yml"));
    }

    @Test
    void enableSavesMessagesOnceAndReadsThem() throws Exception {
        // With no steps, this start only enables the plug-in, which must leave messages.yml in its
        // data folder.
        run();
        File messages = new File(server, "plugins/PlayerProfiles/messages.yml");
        assertTrue(messages.isFile());
        // The rewritten file keeps one key, and the next start must show this text rather than the
        // default. The expected line lacks "&a", so that code must become a colour code, which the
        // stub player strips.
        Files.write(messages.toPath(), Collections.singletonList("profile_uncomplete: 'Fill it in, &aplease'"));
        assertTrue(run("join Alice").contains("[Alice] Fill it in, please"));
    }

    @Test
    void joinWritesDefaultsAndRejoinKeepsThem() throws Exception {
        String out = run("join Alice");
        assertTrue(out.contains("[Alice] >> Hello! Your Profile is not completed yet!"));
        YamlConfiguration alice = profile("Alice");
        // get returns the stored object, so assertEquals with 0 passes only if the counts load
        // back as Integer, not as text or Long.
        assertEquals(0, alice.get("reputation.plus"));
        assertEquals(0, alice.get("reputation.minus"));
        assertTrue(alice.getBoolean("join.online"));
        assertEquals(Collections.emptyList(), alice.getStringList("reputations"));
        assertEquals("Unknown", alice.getString("player.age"));
        assertEquals("Nothing", alice.getString("player.about"));
        assertEquals(36, alice.getString("player.uuid").length());
        String first = alice.getString("join.first");

        run("join Alice", "Alice /profile edit name Al", "quit Alice");
        assertFalse(run("join Alice").contains("not completed"));
        alice = profile("Alice");
        assertTrue(alice.getBoolean("join.online"));
        assertEquals("Al", alice.getString("player.name"));
        // The stub gives each new host a fresh first-played time, so an unchanged join.first shows
        // that the first join's value is kept rather than rewritten.
        assertEquals(first, alice.getString("join.first"));
    }

    @Test
    void quitMarksOfflineWithLastPlayed() throws Exception {
        run("join Alice", "quit Alice");
        assertFalse(profile("Alice").getBoolean("join.online"));
        // getString gives the text of a stored number, so parsing works whether the times were
        // saved as numbers or as numeric text.
        assertTrue(Long.parseLong(profile("Alice").getString("join.last")) >= Long.parseLong(profile("Alice").getString("join.first")));
    }

    @Test
    void bannerAndHelp() throws Exception {
        String banner = run("join Alice", "Alice /profile");
        assertTrue(banner.contains("[Alice]                           Player Profiles"));
        assertTrue(banner.contains("[Alice]                               > Click Here <"));
        assertTrue(banner.contains("[Alice] >> For a list of all available Commands type /profile help"));
        String help = run("join Alice", "Alice /profile help");
        assertTrue(help.contains("> Click Here <"));
        assertTrue(help.contains("[Alice] >> /profile edit <age:name:nation:about> (Content) : Add Infos to your own profile."));
        assertTrue(help.contains("[Alice] >> /profile <player> : Look at someones profile."));
    }

    @Test
    void editWithoutValueShowsEditHelp() throws Exception {
        String out = run("join Alice", "Alice /profile edit", "Alice /profile edit nation");
        // A bare edit and an edit with a field but no value must each print the usage line, for
        // two occurrences in all.
        assertEquals(2, out.split("/profile edit <age:name:nation:about>", -1).length - 1);
    }

    @Test
    void ageIsSetOnceAndMustBeANumberOfTwoCharacters() throws Exception {
        // abc is not a number and 100 has three characters, so both are refused; 25 is then set,
        // and 26 is refused because age is set once.
        String out = run("join Alice", "Alice /profile edit age abc", "Alice /profile edit age 100",
                "Alice /profile edit age 25", "Alice /profile edit age 26");
        assertEquals(2, out.split("Please enter a valid age between 1-99.", -1).length - 1);
        assertTrue(out.contains("[Alice] >> Age was successfully set."));
        assertTrue(out.contains("[Alice] >> Bro.. can't change your Age unless you travel in time."));
        assertEquals("25", profile("Alice").getString("player.age"));
    }

    @Test
    void nameAndNationAreSetOnce() throws Exception {
        String out = run("join Alice", "Alice /profile edit name Al", "Alice /profile edit name Bo",
                "Alice /profile edit nation DE", "Alice /profile edit nation FR");
        assertTrue(out.contains("[Alice] >> Your Name was set!"));
        assertTrue(out.contains("[Alice] >> If you seriously wish to change your name speak to an admin."));
        assertTrue(out.contains("[Alice] >> You have set your Nationality."));
        assertTrue(out.contains("[Alice] >> If you moved or you have other reasons to change your nationality speak to an admin."));
        assertEquals("Al", profile("Alice").getString("player.name"));
        assertEquals("DE", profile("Alice").getString("player.nation"));
    }

    @Test
    void aboutTakesOneToTenWordsUnderFiftyCharacters() throws Exception {
        String out = run("join Alice", "Alice /profile edit about one", "Alice /profile edit about I build houses",
                "Alice /profile edit about aaaaaaaaaaaaaaaaaaaaaaaa bbbbbbbbbbbbbbbbbbbbbbbb");
        assertEquals(2, out.split("Your About Text was successfully changed!", -1).length - 1);
        assertTrue(out.contains("[Alice] >> You have a maximum of 50 symbols."));
        assertEquals("I build houses ", profile("Alice").getString("player.about"));
    }

    @Test
    void profileWindowShowsTheProfileAndNoneOutsideThePlayersFolderOrForTheConsole() throws Exception {
        new File(server, "plugins/PlayerProfiles/players").mkdirs();
        Files.write(new File(server, "plugins/PlayerProfiles/x.yml").toPath(), Collections.singletonList("join: {first: 0}"));
        long afternoon = new GregorianCalendar(2020, 0, 1, 15, 30).getTimeInMillis();
        // Alice's file is written before she first joins and holds only a first-join time. Month
        // index 0 in GregorianCalendar is January, so the time is 1 January 2020, 15:30 local
        // time, expected below as 01.01.2020 15:30.
        Files.write(new File(server, "plugins/PlayerProfiles/players/Alice.yml").toPath(), Collections.singletonList("join: {first: " + afternoon + "}"));
        // Alice sets her age and quits before Bob looks, so her head reads offline and shows age
        // 25 beside the defaults for the other fields.
        String out = run("join Alice", "join Bob", "Alice /profile edit age 25", "quit Alice", "Bob /profile Alice", "Bob /profile ../x",
                "Bob /profile Nobody", "console /profile Alice", "console /profile edit age 25", "console /profile edit about hi",
                "console /profile help");
        assertTrue(out.contains("[Bob] opens window: Profile >> Alice's Profile"));
        assertTrue(out.contains("[Bob]   11 SKULL_ITEM Alice [This Player is offline!, Offline since: "));
        assertTrue(out.contains("Plays since: 01.01.2020 15:30]"));
        assertTrue(out.contains("[CONSOLE] >> /profile <player> : Look at someones profile."));
        assertFalse(out.contains("Unhandled exception"));
        assertTrue(out.contains("Name: Unknown, Age: 25, Nationality: Unknown, About: Nothing]"));
        // With no votes yet, the overview in slot 20 must show average 0 and (0/0) with the
        // NEUTRAL standing.
        assertTrue(out.contains("[Bob]   20 PAPER  Overview [Average: 0 Points | (0/0), This Player has a NEUTRAL  reputation (Be careful).]"));
        assertEquals(1, out.split("opens window", -1).length - 1);
    }

    @Test
    void reputationIsGivenOncePerPlayerAndShownInTheOverview() throws Exception {
        String out = run("join Alice", "join Bob", "Bob /profile Alice", "click Bob 0", "click Bob 21",
                "Bob /profile Alice", "click Bob 19", "Alice /profile Bob", "click Alice 19",
                "Alice /profile Alice", "Alice /profile Bob");
        assertTrue(out.contains("Bob's click at 0 cancelled"));
        // The line breaks fix the order: the positive-vote confirmation for slot 21, then the
        // window closing, then the host's cancelled report.
        assertTrue(out.contains("[Bob] >> You gave Alice successfully a Positive reputation.\n[Bob] window closed\nBob's click at 21 cancelled"));
        // Bob's slot-19 try on the reopened window is refused because he already rated Alice, even
        // though it is the other kind of vote.
        assertTrue(out.contains("[Bob] >> You can only give 1 reputation per Player."));
        assertTrue(out.contains("[Alice] >> You gave Bob successfully a Negative reputation."));
        // GOOD is Alice's standing after one positive vote and BAD is Bob's after one negative; a
        // player may open their own profile.
        assertTrue(out.contains("This Player has a GOOD reputation (He's alright)."));
        assertTrue(out.contains("This Player has a BAD reputation (Don't Trade!!)."));
        assertEquals(1, profile("Alice").getInt("reputation.plus"));
        assertEquals(-1, profile("Bob").getInt("reputation.minus"));
        // Each rated player's list names who rated them: Alice lists Bob, and Bob lists Alice.
        assertEquals(Collections.singletonList("Bob"), profile("Alice").getStringList("reputations"));
        assertEquals(Collections.singletonList("Alice"), profile("Bob").getStringList("reputations"));
    }
}
