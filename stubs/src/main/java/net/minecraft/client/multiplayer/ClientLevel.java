// Stand-in for Minecraft's ClientLevel: the client's view of the same blocks.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ClientLevel extends Level {
    public ClientLevel(Map<BlockPos, Block> blocks, RecipeManager recipes) {
        super(true, blocks, recipes);
    }
}
