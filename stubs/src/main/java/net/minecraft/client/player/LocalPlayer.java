// Stand-in for Minecraft's LocalPlayer: the client's side of the player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid, ClientLevel level, Inventory inventory) {
        super(uuid, level, inventory);
    }
}
