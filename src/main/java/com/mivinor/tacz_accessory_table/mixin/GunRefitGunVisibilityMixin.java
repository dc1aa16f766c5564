/*
 * Lets the attachment checklist overlay suppress the first-person gun model while it is active, by
 * cancelling the render call before any drawing happens.
 */
package com.mivinor.tacz_accessory_table.mixin;

import com.mivinor.tacz_accessory_table.client.AttachmentChecklistOverlay;
import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.client.renderer.item.GunItemRendererWrapper;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GunItemRendererWrapper.class, remap = false)
public abstract class GunRefitGunVisibilityMixin {
    /**
     * Injecting at HEAD with cancellable set means a cancel here skips the whole original method
     * body, so no part of the model is drawn for that frame.
     */
    @Inject(method = "renderFirstPerson", at = @At("HEAD"), cancellable = true, remap = false)
    private void taczAccessoryTable$hideRefitGunModel(LocalPlayer player, ItemStack stack, ItemDisplayContext displayContext,
                                                      PoseStack poseStack, MultiBufferSource buffer, int light, float partialTicks,
                                                      CallbackInfo callbackInfo) {
        // The overlay decides this each call, so the gun reappears as soon as it returns false.
        if (AttachmentChecklistOverlay.shouldHideGunModel()) {
            callbackInfo.cancel();
        }
    }
}
