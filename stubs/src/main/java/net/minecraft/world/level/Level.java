// Stand-in for Minecraft's Level: the blocks of the world and its recipes; client and server levels share both.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    /** isClientSide */
    public final boolean f_46443_;
    private final Map<BlockPos, Block> blocks;
    private final RecipeManager recipes;

    protected Level(boolean clientSide, Map<BlockPos, Block> blocks, RecipeManager recipes) {
        this.f_46443_ = clientSide;
        this.blocks = blocks;
        this.recipes = recipes;
    }

    /** getBlockState(pos); air has no block */
    public BlockState m_8055_(BlockPos pos) {
        return new BlockState(blocks.get(pos));
    }

    /** getRecipeManager() */
    public RecipeManager m_7465_() {
        return recipes;
    }
}
