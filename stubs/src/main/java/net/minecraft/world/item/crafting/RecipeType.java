// Stand-in for Minecraft's RecipeType: names one kind of recipe.
package net.minecraft.world.item.crafting;

public record RecipeType<T>(String id) {
}
