/*
 * Client-only mixin into class_485 that rewrites two expression values inside its getEffectName
 * method. One handler forces the `effect.getAmplifier() <= 9` test to true whatever the amplifier
 * is. The other keeps or replaces the 'enchantment.level.' string literal, depending on
 * PotionLevelFix.CONFIG.effectNumberType. The flag is read on every call, so changing it takes
 * effect without reloading.
 */
package com.valrodex.potion_level_fix.mixin.client;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.valrodex.potion_level_fix.PotionLevelFix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_485;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_485.class)
@Environment(EnvType.CLIENT)
public abstract class EffectScreenMixin {
    // Removes the upper bound so every amplifier gets a level suffix
    @ModifyExpressionValue(
            method = "getEffectName",
            at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Definitions({
            // argsOnly binds 'effect' to the method's own class_1293 parameter, so only the
            // amplifier call on that argument matches.
            @Definition(id = "effect", local = @Local(argsOnly = true, type = class_1293.class)),
            @Definition(id = "getAmplifier", method = "Lnet/minecraft/world/effect/MobEffectInstance;getAmplifier()I")
    })
    @Expression("effect.getAmplifier() <= 9")
    private boolean greaterTrue(boolean original) {
        // The original value is ignored, so an amplifier of 15, which fails the <= 9 test, still
        // takes the true branch.
        return true;
    }

    // An empty key prefix leaves the level as a plain number
    @ModifyExpressionValue(
            method = "getEffectName",
            at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Expression("'enchantment.level.'")
    private String hackI18Key(String original) {
        // When the flag is true, the literal passes through unchanged.
        if (PotionLevelFix.CONFIG.effectNumberType) return original;
        return "";
    }
}
