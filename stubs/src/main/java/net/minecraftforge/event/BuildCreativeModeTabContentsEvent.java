// Stand-in for Forge's BuildCreativeModeTabContentsEvent: fills one creative tab.
package net.minecraftforge.event;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, CreativeModeTab tab) {
        this.tabKey = tabKey;
        this.tab = tab;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /**
     * Appends a one-item stack straight to the tab's list, ignoring tab visibility.
     */
    public void accept(Supplier<? extends Item> item) {
        tab.items().add(new ItemStack(item.get(), 1));
    }
}
