package com.mivinor.tacz_accessory_table;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The accessory table. Using it opens the refit screen as a preview session; the client events
 * and the messages recognise it by type.
 */
public class AccessoryTableBlock extends Block {
    public AccessoryTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
