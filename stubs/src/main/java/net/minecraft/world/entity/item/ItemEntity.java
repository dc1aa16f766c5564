// Stand-in for Minecraft's ItemEntity: a stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;

public class ItemEntity {
    private final ItemStack stack;
    private int pickUpDelay = 40;

    public ItemEntity(ItemStack stack) {
        this.stack = stack;
    }

    /** setPickUpDelay(ticks) */
    public void m_32010_(int ticks) {
        this.pickUpDelay = ticks;
    }
}
