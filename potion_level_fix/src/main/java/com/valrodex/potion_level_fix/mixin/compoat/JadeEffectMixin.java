/*
 * Hooks Jade's status effect name building, when that mod is present, so effect levels are not
 * capped and the numeral lookup can be turned off by config. Both handlers rewrite values inside
 * getEffectName.
 */
package com.valrodex.potion_level_fix.mixin.compoat;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.valrodex.potion_level_fix.PotionLevelFix;

import net.minecraft.class_1293;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Pseudo lets the target class be absent without failing mixin application.
 */
@Pseudo
@Mixin(targets = "snownee.jade.addon.vanilla.StatusEffectsProvider")
public class JadeEffectMixin {
    // Lets Jade show a level for every amplifier, not only those up to 9
    @ModifyExpressionValue(method = "getEffectName", at = @At("MIXINEXTRAS:EXPRESSION"))
    @Definitions({
            // Binds effect only to a method argument, so the expression matches the check on the
            // passed-in effect instance.
            @Definition(id = "effect", local = @Local(argsOnly = true, type = class_1293.class)),
            @Definition(id = "getAmplifier", method = "Lnet/minecraft/world/effect/MobEffectInstance;getAmplifier()I")
    })
    @Expression("effect.getAmplifier() <= 9")
    private static boolean greaterTrue(boolean original) {
        // The original result is ignored, so amplifier 10 takes the same branch as amplifier 9.
        return true;
    }

    // Drops the translation key prefix when effect levels should not be shown as numerals
    @ModifyExpressionValue(method = "getEffectName", at = @At("MIXINEXTRAS:EXPRESSION"))
    @Expression("'enchantment.level.'")
    private static String hackI18Key(String original) {
        // With the flag off, the literal becomes empty, so any key getEffectName builds from it
        // loses this prefix.
        return PotionLevelFix.CONFIG.effectNumberType ? original : "";
    }
}
