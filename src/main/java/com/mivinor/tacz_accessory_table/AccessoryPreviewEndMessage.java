/*
 * Tells the server that a preview session's refit screen closed. There is no payload, so encode
 * writes nothing and decode only builds a new message. Only the server side acts on it, by
 * queueing AccessoryPreviewState.restore for the sender.
 */
package com.mivinor.tacz_accessory_table;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client notice that the refit screen of a preview session closed; it has no payload.
 */
final class AccessoryPreviewEndMessage {
    static void encode(AccessoryPreviewEndMessage message, FriendlyByteBuf buffer) {
    }

    static AccessoryPreviewEndMessage decode(FriendlyByteBuf buffer) {
        return new AccessoryPreviewEndMessage();
    }

    static void handle(AccessoryPreviewEndMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        if (context.getDirection().getReceptionSide().isServer()) {
            // enqueueWork runs restore on the server's main thread rather than on the network
            // thread.
            context.enqueueWork(() -> AccessoryPreviewState.restore(context.getSender()));
        }
        context.setPacketHandled(true);
    }
}
