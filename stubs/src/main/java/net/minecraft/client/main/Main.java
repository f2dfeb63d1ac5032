package net.minecraft.client.main;

import net.minecraft.class_1293;
import net.minecraft.class_485;
import snownee.jade.addon.vanilla.StatusEffectsProvider;

/** Stand-in for Minecraft's client main: shows each effect given as Name:amplifier in the inventory and in Jade. */
public class Main {
    public static void main(String[] args) {
        for (String arg : args) {
            String[] parts = arg.split(":");
            // Takes only Name:integer arguments, where Minecraft's main parses named options.
            class_1293 effect = new class_1293(parts[0], Integer.parseInt(parts[1]));
            System.out.println("Inventory: " + new class_485().getEffectName(effect));
            System.out.println("Jade: " + StatusEffectsProvider.getEffectName(effect));
        }
    }
}
