/*
 * Replaces the effect name shown on the inventory screen with one built from the effect itself
 * plus a level suffix read from the local player's persistent data. The injected method asks the
 * helper for the level and appends it only above 1, choosing digits or a translated numeral by
 * config.
 */
package com.valrodex.potion_level_fix.mixin;

import com.valrodex.potion_level_fix.PotionLevelFix;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EffectRenderingInventoryScreen.class)
public abstract class EffectScreenMixin {
    @Inject(
            method = "getEffectName",
            at = @At("RETURN"),
            cancellable = true
    )
    private void modifyEffectName(MobEffectInstance effect, CallbackInfoReturnable<Component> cir) {
        MutableComponent mutableComponent = effect.m_19544_().m_19482_().m_6881_();
        int amplifier = potion_level_fix$getAmplifier(effect);
        // Level 0 (nothing stored) and level 1 both leave the bare name; a stored value of 2
        // yields 3 and the suffix "3".
        if (amplifier > 1) {
            MutableComponent component = Component.m_237113_(String.valueOf(amplifier));
            // With the config flag on, the plain digits are swapped for the translation key, e.g.
            // "enchantment.level.3".
            if (PotionLevelFix.LANG.get()) component = Component.m_237115_("enchantment.level." + amplifier);
            mutableComponent.m_7220_(CommonComponents.f_263701_).m_7220_(component);
        }
        // The vanilla result is always overwritten, even when no suffix was added.
        cir.setReturnValue(mutableComponent);
    }

    // Reads the effect's level from the list stored in the local player's persistent data; 0 when absent
    @Unique
    private static int potion_level_fix$getAmplifier(MobEffectInstance effect) {
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        CompoundTag persistentData = localPlayer.getPersistentData();
        ListTag listTag = new ListTag();
        int amplifier = 0;
        // Type 10 limits the list to compound entries, so the cast below holds.
        if (persistentData.m_128441_("PLF:Amplifier")) listTag = persistentData.m_128437_("PLF:Amplifier", 10);
        for (Tag value : listTag) {
            CompoundTag tag = (CompoundTag) value;
            if (tag.m_128441_(effect.m_19576_())) {
                // The stored value is offset by one, and a later matching entry overrides an
                // earlier one.
                amplifier = tag.m_128451_(effect.m_19576_()) + 1;
            }
        }
        return amplifier;
    }
}
