// Stand-in for TACZ's gun item: one item per gun id, with its built-in attachments; fitted ones sit in the stack's tag.
package com.tacz.guns.item;

import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;

import java.util.EnumMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GunItem extends Item implements IGun {
    private final Map<AttachmentType, ResourceLocation> builtin = new EnumMap<>(AttachmentType.class);

    public GunItem() {
        super(new Properties().stacksTo(1));
    }

    public Map<AttachmentType, ResourceLocation> builtin() {
        return builtin;
    }

    private static ItemStack attachment(ResourceLocation id) {
        return id == null ? ItemStack.f_41583_ : AttachmentItemBuilder.create().setId(id).build();
    }

    @Override
    public ItemStack getAttachment(ItemStack gun, AttachmentType type) {
        String id = gun.tag().get(type.name().toLowerCase());
        return attachment(id == null ? null : new ResourceLocation(id));
    }

    @Override
    public ItemStack getBuiltinAttachment(ItemStack gun, AttachmentType type) {
        return attachment(builtin.get(type));
    }

    @Override
    public void installAttachment(ItemStack gun, AttachmentType type, ItemStack attachment) {
        IAttachment api = IAttachment.getIAttachmentOrNull(attachment);
        if (api == null) {
            gun.tag().remove(type.name().toLowerCase());
        } else {
            // Only the id is stored, so getAttachment rebuilds a bare stack; TACZ keeps the whole
            // attachment stack in the gun's tag.
            gun.tag().put(type.name().toLowerCase(), api.getAttachmentId(attachment).toString());
        }
    }

    @Override
    public String describe(ItemStack stack) {
        return id() + (stack.tag().isEmpty() ? "" : stack.tag().entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue()).collect(Collectors.joining(" ", " [", "]")));
    }
}
