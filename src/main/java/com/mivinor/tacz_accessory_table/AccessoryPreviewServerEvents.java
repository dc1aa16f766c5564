/*
 * Restores any open preview session when a player logs out, putting the snapshot gun back so an
 * uncommitted preview is not kept.
 */
package com.mivinor.tacz_accessory_table;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TaczAccessoryTable.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AccessoryPreviewServerEvents {
    private AccessoryPreviewServerEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only server players carry session state.
        if (event.getEntity() instanceof ServerPlayer player) {
            AccessoryPreviewState.restore(player);
        }
    }
}
