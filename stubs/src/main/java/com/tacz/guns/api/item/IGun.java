// Stand-in for TACZ's IGun: a gun item whose attachments sit in its stack's tag.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;

import net.minecraft.world.item.ItemStack;

public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof IGun gun ? gun : null;
    }

    /** The attachment fitted in that slot, or an empty stack. */
    ItemStack getAttachment(ItemStack gun, AttachmentType type);

    /** The attachment the gun comes with in that slot, or an empty stack. */
    ItemStack getBuiltinAttachment(ItemStack gun, AttachmentType type);

    /** Fits the attachment in that slot; an empty stack clears it. */
    void installAttachment(ItemStack gun, AttachmentType type, ItemStack attachment);
}
