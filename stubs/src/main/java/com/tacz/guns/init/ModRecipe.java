// Stand-in for TACZ's ModRecipe: the gunsmith table's recipe type.
package com.tacz.guns.init;

import com.tacz.guns.crafting.GunSmithTableRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipe {
    /**
     * Bound at once here, unlike Forge's, which holds a value only after registration has run.
     */
    public static final RegistryObject<RecipeType<GunSmithTableRecipe>> GUN_SMITH_TABLE_CRAFTING = new RegistryObject<>(
            new ResourceLocation("tacz", "gun_smith_table_crafting"), new RecipeType<>("tacz:gun_smith_table_crafting"));

    private ModRecipe() {
    }
}
