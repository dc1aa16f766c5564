// Stand-in for TACZ's IAttachment: an attachment item and its id.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAttachment {
    static IAttachment getIAttachmentOrNull(ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof IAttachment attachment ? attachment : null;
    }

    ResourceLocation getAttachmentId(ItemStack stack);
}
