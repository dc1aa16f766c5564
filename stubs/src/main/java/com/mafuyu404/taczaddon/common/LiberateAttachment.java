// Stand-in for TaczAddon's LiberateAttachment: whether a player may fit attachments without owning them. The mod's
// mixin replaces this answer; the body here answers no.
package com.mafuyu404.taczaddon.common;

import net.minecraft.world.entity.player.Player;

public final class LiberateAttachment {
    private LiberateAttachment() {
    }

    public static boolean isLiberated(Player player) {
        return false;
    }
}
