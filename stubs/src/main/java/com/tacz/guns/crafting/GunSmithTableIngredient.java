// Stand-in for TACZ's GunSmithTableIngredient: an ingredient and how many of it.
package com.tacz.guns.crafting;

import net.minecraft.world.item.crafting.Ingredient;

public record GunSmithTableIngredient(Ingredient ingredient, int count) {
    public Ingredient getIngredient() {
        return ingredient;
    }

    public int getCount() {
        return count;
    }
}
