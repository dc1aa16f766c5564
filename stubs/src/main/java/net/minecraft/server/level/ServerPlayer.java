// Stand-in for Minecraft's ServerPlayer: the integrated server's side of the player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(UUID uuid, ServerLevel level, Inventory inventory) {
        super(uuid, level, inventory);
    }
}
