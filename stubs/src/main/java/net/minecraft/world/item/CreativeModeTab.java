// Stand-in for Minecraft's CreativeModeTab: the items one tab lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    private final List<ItemStack> items = new ArrayList<>();

    public List<ItemStack> items() {
        return items;
    }
}
