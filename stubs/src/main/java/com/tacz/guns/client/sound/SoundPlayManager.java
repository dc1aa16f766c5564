// Stand-in for TACZ's SoundPlayManager: prints the refit sound played.
package com.tacz.guns.client.sound;

import com.tacz.guns.api.item.IAttachment;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public final class SoundPlayManager {
    private SoundPlayManager() {
    }

    public static void playerRefitSound(ItemStack attachment, LocalPlayer player, String sound) {
        // Ignores the player, whom TACZ plays the sound at.
        System.out.println("sound " + sound + " " + IAttachment.getIAttachmentOrNull(attachment).getAttachmentId(attachment));
    }
}
