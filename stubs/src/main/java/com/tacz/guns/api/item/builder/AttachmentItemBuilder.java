// Stand-in for TACZ's AttachmentItemBuilder: a stack of one attachment, its item registered on first use.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.item.AttachmentItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class AttachmentItemBuilder {
    private ResourceLocation id;

    public static AttachmentItemBuilder create() {
        return new AttachmentItemBuilder();
    }

    public AttachmentItemBuilder setId(ResourceLocation id) {
        this.id = id;
        return this;
    }

    public ItemStack build() {
        // Registers a new item for each attachment id; TACZ instead tags one shared attachment
        // item with the id.
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            item = new AttachmentItem();
            ForgeRegistries.ITEMS.register(id, item);
        }
        return new ItemStack(item, 1);
    }
}
