// Stand-in for Minecraft's Item: a registered kind of item with a stack limit.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public int maxStackSize() {
        return maxStackSize;
    }

    public ResourceLocation id() {
        return ForgeRegistries.ITEMS.getKey(this);
    }

    /** The translation key of the item's name. */
    public String descriptionId() {
        return "item." + id().namespace() + "." + id().path();
    }

    /** How an inventory listing shows a stack of this item. */
    public String describe(ItemStack stack) {
        return String.valueOf(id());
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
