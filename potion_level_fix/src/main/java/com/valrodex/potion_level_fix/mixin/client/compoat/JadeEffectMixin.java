/*
 * Applies the same two getEffectName rewrites as the class_485 mixin, but to a class named only by
 * string.
 */
package com.valrodex.potion_level_fix.mixin.client.compoat;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.valrodex.potion_level_fix.PotionLevelFix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "snownee.jade.addon.vanilla.StatusEffectsProvider")
@Environment(EnvType.CLIENT)
@Pseudo
public class JadeEffectMixin {
    // Removes the upper bound so every amplifier gets a level suffix
    @ModifyExpressionValue(
            method = "getEffectName",
            at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Definitions({
            // Here the parameter is matched under the name 'mobEffectInstance', so the expression
            // text must use that id.
            @Definition(id = "mobEffectInstance", local = @Local(argsOnly = true, type = class_1293.class)),
            @Definition(id = "getAmplifier", method = "Lnet/minecraft/world/effect/MobEffectInstance;getAmplifier()I")
    })
    @Expression("mobEffectInstance.getAmplifier() <= 9")
    private static boolean greaterTrue(boolean original) {
        // Handlers here are static, as Mixin requires when the target method is static.
        return true;
    }

    // An empty key prefix leaves the level as a plain number
    @ModifyExpressionValue(
            method = "getEffectName",
            at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Expression("'enchantment.level.'")
    private static String hackI18Key(String original) {
        // Reads the same config flag as the class_485 mixin, so both screens follow one setting.
        if (PotionLevelFix.CONFIG.effectNumberType) return original;
        return "";
    }
}
