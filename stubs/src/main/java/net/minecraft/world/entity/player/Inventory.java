// Stand-in for Minecraft's Inventory: 36 slots and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    /** selected */
    public int f_35977_;

    /** getItem(slot) */
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    /** getContainerSize() */
    public int m_6643_() {
        return items.size();
    }

    /** setItem(slot, stack) */
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    /** setChanged() */
    public void m_6596_() {
    }

    /** add(stack): into the first fitting stack, then the first free slot; true when all of it went in */
    public boolean m_36054_(ItemStack stack) {
        for (int slot = 0; slot < items.size() && !stack.m_41619_(); slot++) {
            ItemStack held = items.get(slot);
            if (ItemStack.m_41728_(held, stack)) {
                int moved = Math.min(stack.m_41613_(), held.m_41720_().maxStackSize() - held.m_41613_());
                held.m_41764_(held.m_41613_() + Math.max(0, moved));
                stack.m_41774_(Math.max(0, moved));
            }
        }
        for (int slot = 0; slot < items.size() && !stack.m_41619_(); slot++) {
            if (items.get(slot).m_41619_()) {
                items.set(slot, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }
}
