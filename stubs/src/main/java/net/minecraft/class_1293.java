package net.minecraft;

/** Stand-in for Minecraft's status effect instance: a display name and an amplifier. */
public class class_1293 {
    private final String name;
    private final int amplifier;

    public class_1293(String name, int amplifier) {
        this.name = name;
        this.amplifier = amplifier;
    }

    public String getName() {
        return name;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
