// Stand-in for TACZ's AttachmentPropertyManager: prints that the attachment change event was posted.
package com.tacz.guns.resource.modifier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class AttachmentPropertyManager {
    private AttachmentPropertyManager() {
    }

    public static void postChangeEvent(Player player, ItemStack gun) {
        System.out.println("attachment change posted for " + gun);
    }
}
