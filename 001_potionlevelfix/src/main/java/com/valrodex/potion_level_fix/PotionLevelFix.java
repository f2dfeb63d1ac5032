package com.valrodex.potion_level_fix;

/**
 * The mod's setting.
 */
public class PotionLevelFix {
    public static final Config CONFIG = new Config();

    public static class Config {
        /** True keeps the translated level text instead of the plain number. */
        public boolean effectNumberType;
    }
}
