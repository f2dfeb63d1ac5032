/*
 * Runs the game main through Launcher with stdout captured, and checks the output. Both the
 * inventory line and the Jade line must show a level as a plain number, or as the translated key
 * when effectNumberType is set. It also checks that load reads a file and falls back when the file
 * is missing.
 */
package com.valrodex.potion_level_fix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PotionLevelFixTest {
    /** Runs the game's main through the launcher, as the start command does, and returns what it printed. */
    static List<String> run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Launcher.main prints from classes that share this JVM's System.out, so swapping it lets
        // the test read the output; the finally restores it even when main throws.
        System.setOut(new PrintStream(buffer));
        try {
            Launcher.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString().lines().toList();
    }

    @Test
    void inventoryShowsEveryLevelAsNumber() throws Exception {
        // Each argument prints an Inventory line, then a Jade line, so index 2 is the second
        // argument's inventory line. Amplifier 14 must show 15, which is amplifier plus one.
        // Amplifier 0 must show no number.
        List<String> lines = run("Strength:14", "Strength:0");
        assertEquals("Inventory: Strength 15", lines.get(0));
        assertEquals("Inventory: Strength", lines.get(2));
    }

    @Test
    void jadeShowsEveryLevelAsNumber() throws Exception {
        assertEquals("Jade: Strength 15", run("Strength:14").get(1));
    }

    @Test
    void effectNumberTypeKeepsTranslatedLevel() throws Exception {
        // The loader defines only net.minecraft and snownee classes, so PotionLevelFix comes from
        // the parent and this is the same static the game code sees. It is reset in finally
        // because it stays shared by every later test in the JVM.
        PotionLevelFix.CONFIG.effectNumberType = true;
        try {
            assertEquals(List.of("Inventory: Strength enchantment.level.15", "Jade: Strength enchantment.level.15"), run("Strength:14"));
        } finally {
            PotionLevelFix.CONFIG.effectNumberType = false;
        }
    }

    @Test
    void configFileIsRead(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("potion_level_fix.json"), "{\"effectNumberType\": true}");
        assertTrue(PotionLevelFix.load(file).effectNumberType);
        assertFalse(PotionLevelFix.load(dir.resolve("missing.json")).effectNumberType);
    }
}
