// Stand-in for TACZ's attachment item: one item per attachment id.
package com.tacz.guns.item;

import com.tacz.guns.api.item.IAttachment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AttachmentItem extends Item implements IAttachment {
    public AttachmentItem() {
        super(new Properties());
    }

    @Override
    public ResourceLocation getAttachmentId(ItemStack stack) {
        return id();
    }
}
