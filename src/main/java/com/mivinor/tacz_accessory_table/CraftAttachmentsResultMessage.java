/*
 * Server-to-client reply to a craft request. It carries the installed attachment ids, a failure
 * flag count, the number of changed attachment types and whether the commit happened. On the
 * client, the handler passes it to CraftAttachmentsClientFeedback on the client thread.
 */
package com.mivinor.tacz_accessory_table;

import com.mivinor.tacz_accessory_table.client.CraftAttachmentsClientFeedback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class CraftAttachmentsResultMessage {
    private static final int MAX_RESULTS = 64;

    private final List<ResourceLocation> craftedAttachmentIds;
    private final int insufficient;
    private final int requested;
    private final boolean committed;

    CraftAttachmentsResultMessage(List<ResourceLocation> craftedAttachmentIds, int insufficient, int requested, boolean committed) {
        this.craftedAttachmentIds = List.copyOf(craftedAttachmentIds);
        this.insufficient = insufficient;
        this.requested = requested;
        this.committed = committed;
    }

    /**
     * Field order on the wire is count, ids, insufficient, requested, committed; decode must read
     * in the same order.
     */
    static void encode(CraftAttachmentsResultMessage message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.craftedAttachmentIds.size());
        for (ResourceLocation id : message.craftedAttachmentIds) {
            buffer.m_130085_(id);
        }
        buffer.m_130130_(message.insufficient);
        buffer.m_130130_(message.requested);
        buffer.writeBoolean(message.committed);
    }

    static CraftAttachmentsResultMessage decode(FriendlyByteBuf buffer) {
        int craftedCount = buffer.m_130242_();
        // Counts outside 0..64 are rejected before the list is allocated.
        if (craftedCount < 0 || craftedCount > MAX_RESULTS) {
            throw new IllegalArgumentException("Invalid TACZ craft result count: " + craftedCount);
        }
        List<ResourceLocation> crafted = new ArrayList<>(craftedCount);
        for (int i = 0; i < craftedCount; i++) {
            crafted.add(buffer.m_130281_());
        }
        // Java evaluates arguments left to right, so the three reads land in insufficient,
        // requested and committed in that order.
        return new CraftAttachmentsResultMessage(crafted, buffer.m_130242_(), buffer.m_130242_(), buffer.readBoolean());
    }

    static void handle(CraftAttachmentsResultMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        if (context.getDirection().getReceptionSide().isClient()) {
            // DistExecutor keeps the client-only feedback class from being loaded on a dedicated
            // server.
            context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CraftAttachmentsClientFeedback.handle(message))
            );
        }
        // Marked handled on either side; a copy arriving on the server is ignored.
        context.setPacketHandled(true);
    }

    public List<ResourceLocation> craftedAttachmentIds() {
        return craftedAttachmentIds;
    }

    public int insufficient() {
        return insufficient;
    }

    public int requested() {
        return requested;
    }

    public boolean committed() {
        return committed;
    }
}
