// Stand-in for Minecraft's Ingredient: accepts any of a list of items.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    public Ingredient(Item... items) {
        this.items = List.of(items);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient listing no items matches nothing here, while Minecraft's empty ingredient
        // matches an empty stack.
        return !stack.m_41619_() && items.contains(stack.m_41720_());
    }

    /** getItems() */
    public ItemStack[] m_43908_() {
        return items.stream().map(item -> new ItemStack(item, 1)).toArray(ItemStack[]::new);
    }

    /** toJson() */
    public JsonElement m_43942_() {
        JsonArray array = new JsonArray();
        for (Item item : items) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", item.id().toString());
            array.add(entry);
        }
        return array.size() == 1 ? array.get(0) : array;
    }
}
