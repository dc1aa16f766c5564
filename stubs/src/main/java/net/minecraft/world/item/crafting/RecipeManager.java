// Stand-in for Minecraft's RecipeManager: the loaded recipes by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeManager {
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();

    /**
     * This method is extra; Minecraft loads recipes from data packs instead.
     */
    public <T> void add(RecipeType<T> type, T recipe) {
        recipes.computeIfAbsent(type, ignored -> new ArrayList<>()).add(recipe);
    }

    /** getAllRecipesFor(type) */
    @SuppressWarnings("unchecked")
    public <T> List<T> m_44013_(RecipeType<T> type) {
        return (List<T>) List.copyOf(recipes.getOrDefault(type, List.of()));
    }
}
