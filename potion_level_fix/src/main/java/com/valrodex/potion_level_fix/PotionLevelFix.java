/*
 * Loads the mod's one flag from JSON at class initialisation into a mutable static that every
 * caller shares and may overwrite.
 */
package com.valrodex.potion_level_fix;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

/**
 * The mod's setting, read once, at first use, from config/potion_level_fix.json in the game directory.
 */
public class PotionLevelFix {
    /**
     * The path is relative to the working directory, and an unchecked failure in load surfaces
     * here as an ExceptionInInitializerError.
     */
    public static final Config CONFIG = load(Path.of("config", "potion_level_fix.json"));

    public static class Config {
        /** True keeps the translated level text instead of the plain number. */
        public boolean effectNumberType;
    }

    /** Reads the file; without it the defaults stay. */
    static Config load(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            // A key absent from the JSON leaves effectNumberType false.
            return new Gson().fromJson(reader, Config.class);
        } catch (NoSuchFileException e) {
            return new Config();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
