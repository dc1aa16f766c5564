// Stand-in for TACZ's GunSmithTableRecipe: what a gunsmith table makes from what.
package com.tacz.guns.crafting;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record GunSmithTableRecipe(ResourceLocation id, ItemStack output, List<GunSmithTableIngredient> inputs) {
    /** getId() */
    public ResourceLocation m_6423_() {
        return id;
    }

    public ItemStack getOutput() {
        return output;
    }

    public List<GunSmithTableIngredient> getInputs() {
        return inputs;
    }
}
