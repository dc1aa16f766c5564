// Stand-in for Minecraft's BlockState: here just the block at a position (null for air).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    /** getBlock() */
    public Block m_60734_() {
        return block;
    }
}
