package net.minecraft;

/** Stand-in for Minecraft's inventory effect list; with no language files a key translates to itself. */
public class class_485 {
    /**
     * Returns a String here, where Minecraft's method returns a text component.
     */
    public String getEffectName(class_1293 effect) {
        String name = effect.getName();
        if (effect.getAmplifier() >= 1 && effect.getAmplifier() <= 9) name += " " + translate("enchantment.level." + (effect.getAmplifier() + 1));
        return name;
    }

    private static String translate(String key) {
        return key;
    }
}
