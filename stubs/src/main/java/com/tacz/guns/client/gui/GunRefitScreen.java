// Stand-in for TACZ's GunRefitScreen: fits attachments on the held gun. The fitting is carried out on the server side
// of the player; a liberated player fits any attachment without taking or giving back anything.
package com.tacz.guns.client.gui;

import com.mafuyu404.taczaddon.common.LiberateAttachment;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class GunRefitScreen extends Screen {
    public GunRefitScreen() {
        super(Component.m_237119_());
    }

    @Override
    protected void init() {
        // Builds no widgets and only prints the size; TACZ's screen lays out its slot and
        // attachment widgets here.
        System.out.println("refit screen built " + f_96543_ + "x" + f_96544_);
    }

    /** Fits the attachment (null: clears the slot); the client's check first, then the server's. */
    public void fit(AttachmentType type, ResourceLocation attachmentId) {
        // Works on the server player directly, in the same process; TACZ sends a refit packet for
        // the server to apply.
        ServerPlayer player = minecraft.serverLevel.player(minecraft.f_91074_.m_20148_());
        ItemStack gun = player.m_21205_();
        IGun api = IGun.getIGunOrNull(gun);
        Inventory inventory = player.m_150109_();
        int owned = -1;
        for (int slot = 0; slot < inventory.m_6643_() && attachmentId != null; slot++) {
            IAttachment held = IAttachment.getIAttachmentOrNull(inventory.m_8020_(slot));
            if (held != null && attachmentId.equals(held.getAttachmentId(inventory.m_8020_(slot)))) {
                owned = slot;
            }
        }
        boolean liberated = LiberateAttachment.isLiberated(minecraft.f_91074_) && LiberateAttachment.isLiberated(player);
        if (api == null || !liberated && attachmentId != null && owned < 0) {
            System.out.println("refit refused: " + (api == null ? "no gun" : attachmentId + " not owned"));
            return;
        }
        ItemStack old = api.getAttachment(gun, type);
        api.installAttachment(gun, type, attachmentId == null ? ItemStack.f_41583_ : AttachmentItemBuilder.create().setId(attachmentId).build());
        if (!liberated) {
            if (owned >= 0) {
                inventory.m_8020_(owned).m_41774_(1);
            }
            if (!old.m_41619_() && !inventory.m_36054_(old)) {
                player.m_36176_(old, false);
            }
        }
        System.out.println("fitted " + type.name().toLowerCase() + " " + (attachmentId == null ? "none" : attachmentId)
                + (liberated ? " (free)" : ""));
    }
}
