/*
 * Turns a craft result from the server into client feedback. A committed craft resets the
 * checklist baseline, shows a success or completed message and plays the refit install sound once
 * for each crafted attachment. Otherwise, a failure sound and message are given for insufficient
 * materials or for an empty request.
 */
package com.mivinor.tacz_accessory_table.client;

import com.mivinor.tacz_accessory_table.CraftAttachmentsResultMessage;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;
import com.tacz.guns.client.sound.SoundPlayManager;
import com.tacz.guns.sound.SoundManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class CraftAttachmentsClientFeedback {
    private CraftAttachmentsClientFeedback() {
    }

    /**
     * The branches are checked in order and only one runs. An uncommitted result with no shortfall
     * and a nonzero request gives no feedback at all.
     */
    public static void handle(CraftAttachmentsResultMessage result) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        int crafted = result.craftedAttachmentIds().size();
        if (result.committed()) {
            AttachmentChecklistOverlay.markCraftCommitted();
            AttachmentChecklistOverlay.showCraftFeedback(crafted > 0
                    ? Component.m_237110_("screen.tacz_accessory_table.craft.success", crafted)
                    : Component.m_237115_("screen.tacz_accessory_table.craft.completed"));
            for (ResourceLocation attachmentId : result.craftedAttachmentIds()) {
                // A stack is built from each id only to pass to the refit sound call.
                ItemStack attachment = AttachmentItemBuilder.create().setId(attachmentId).build();
                SoundPlayManager.playerRefitSound(attachment, player, SoundManager.INSTALL_SOUND);
            }
        } else if (result.insufficient() > 0) {
            AttachmentChecklistOverlay.playCraftFailureSound();
            AttachmentChecklistOverlay.showCraftFeedback(
                    Component.m_237110_("screen.tacz_accessory_table.craft.insufficient", result.insufficient())
            );
        } else if (result.requested() == 0) {
            AttachmentChecklistOverlay.playCraftFailureSound();
            AttachmentChecklistOverlay.showCraftFeedback(Component.m_237115_("screen.tacz_accessory_table.craft.none"));
        }
    }
}
