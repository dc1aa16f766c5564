/*
 * Hooks the gun refit screen's initialisation so the attachment checklist overlay can add its
 * controls whenever the screen is built.
 */
package com.mivinor.tacz_accessory_table.mixin;

import com.mivinor.tacz_accessory_table.client.AttachmentChecklistOverlay;
import com.tacz.guns.client.gui.GunRefitScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GunRefitScreen.class, remap = false)
public abstract class GunRefitControlsMixin {
    /**
     * At TAIL the screen's own setup has finished, so the overlay's controls are installed after
     * them, and again each time init runs.
     */
    @Inject(method = "init", at = @At("TAIL"), remap = false)
    private void taczAccessoryTable$restoreOverlayControls(CallbackInfo callbackInfo) {
        GunRefitScreen screen = (GunRefitScreen) (Object) this;
        AttachmentChecklistOverlay.installControls(screen);
    }
}
