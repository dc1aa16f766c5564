package com.mivinor.tacz_accessory_table;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to begin a preview session at the given table.
 */
final class AccessoryPreviewStartMessage {
    private final BlockPos tablePos;

    AccessoryPreviewStartMessage(BlockPos tablePos) {
        this.tablePos = tablePos;
    }

    static void encode(AccessoryPreviewStartMessage message, FriendlyByteBuf buffer) {
        buffer.m_130064_(message.tablePos);
    }

    static AccessoryPreviewStartMessage decode(FriendlyByteBuf buffer) {
        return new AccessoryPreviewStartMessage(buffer.m_130135_());
    }

    static void handle(AccessoryPreviewStartMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        if (context.getDirection().getReceptionSide().isServer()) {
            // begin re-checks the block and distance, since the position comes from the client.
            context.enqueueWork(() -> AccessoryPreviewState.begin(context.getSender(), message.tablePos));
        }
        context.setPacketHandled(true);
    }
}
