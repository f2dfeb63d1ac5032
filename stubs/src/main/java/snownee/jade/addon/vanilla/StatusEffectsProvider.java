package snownee.jade.addon.vanilla;

import net.minecraft.class_1293;

/** Stand-in for Jade's status-effect tooltip; with no language files a key translates to itself. */
public class StatusEffectsProvider {
    /**
     * Returns a String here, where Jade returns a text component.
     */
    public static String getEffectName(class_1293 effect) {
        String name = effect.getName();
        if (effect.getAmplifier() >= 1 && effect.getAmplifier() <= 9) name += " " + translate("enchantment.level." + (effect.getAmplifier() + 1));
        return name;
    }

    private static String translate(String key) {
        return key;
    }
}
