/*
 * Overrides the addon's attachment liberation check so that, besides its existing condition, a
 * player with an active accessory preview also counts as liberated.
 */
package com.mivinor.tacz_accessory_table.mixin;

import com.mivinor.tacz_accessory_table.AccessoryPreviewState;
import com.mafuyu404.taczaddon.common.LiberateAttachment;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LiberateAttachment.class, remap = false)
public abstract class TaczAddonCreativeAttachmentMixin {
    /**
     * Setting a return value on a cancellable HEAD callback cancels the method, so the original
     * isLiberated logic never runs and this expression is its entire result.
     */
    @Inject(method = "isLiberated", at = @At("HEAD"), cancellable = true)
    private static void taczAccessoryTable$allowPreviewAttachments(Player player, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        // True for a player who can build instantly (creative mode) or has a preview active.
        callbackInfoReturnable.setReturnValue(player.m_150110_().f_35937_ || AccessoryPreviewState.isActive(player));
    }
}
