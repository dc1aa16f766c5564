// Stand-in for Minecraft's ServerLevel: the integrated server's level and its players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Keeps blocks in a plain map and players in a public list, with no chunk loading.
 */
public class ServerLevel extends Level {
    public final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(Map<BlockPos, Block> blocks, RecipeManager recipes) {
        super(false, blocks, recipes);
    }

    public ServerPlayer player(UUID uuid) {
        return players.stream().filter(player -> player.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}
