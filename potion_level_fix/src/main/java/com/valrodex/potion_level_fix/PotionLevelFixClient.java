/*
 * Client entry point for the mod; its client initializer is empty, so client-side setup does
 * nothing.
 */
package com.valrodex.potion_level_fix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PotionLevelFixClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
