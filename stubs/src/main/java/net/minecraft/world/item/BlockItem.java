// Stand-in for Minecraft's BlockItem: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block, Properties properties) {
        super(properties);
    }

    @Override
    public String descriptionId() {
        ResourceLocation id = id();
        return "block." + id.namespace() + "." + id.path();
    }
}
