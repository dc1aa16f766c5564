/*
 * Client request to commit the preview at a table, carrying the table position and a list of
 * recipe ids. On the server the handler checks the block, the 8-block reach and that the player's
 * snapshot belongs to this table. It then runs AccessoryPreviewCommitService.commit and answers
 * with a CraftAttachmentsResultMessage.
 */
package com.mivinor.tacz_accessory_table;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

final class CraftAttachmentsMessage {
    private static final int MAX_RECIPES = 64;

    private final BlockPos position;
    private final List<ResourceLocation> recipeIds;

    CraftAttachmentsMessage(BlockPos position, List<ResourceLocation> recipeIds) {
        this.position = position;
        // Immutable copy; List.copyOf also rejects null elements.
        this.recipeIds = List.copyOf(recipeIds);
    }

    static void encode(CraftAttachmentsMessage message, FriendlyByteBuf buffer) {
        buffer.m_130064_(message.position);
        buffer.m_130130_(message.recipeIds.size());
        for (ResourceLocation recipeId : message.recipeIds) {
            buffer.m_130085_(recipeId);
        }
    }

    static CraftAttachmentsMessage decode(FriendlyByteBuf buffer) {
        BlockPos position = buffer.m_130135_();
        int count = buffer.m_130242_();
        // A bad count is rejected before the list is allocated; 0 to 64 ids are allowed.
        if (count < 0 || count > MAX_RECIPES) {
            throw new IllegalArgumentException("Invalid TACZ accessory recipe count: " + count);
        }
        List<ResourceLocation> recipeIds = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            recipeIds.add(buffer.m_130281_());
        }
        return new CraftAttachmentsMessage(position, recipeIds);
    }

    static void handle(CraftAttachmentsMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        if (context.getDirection().getReceptionSide().isServer()) {
            // The work runs later on the server main thread, where getSender is the sending
            // player.
            context.enqueueWork(() -> craftRecipes(context.getSender(), message));
        }
        context.setPacketHandled(true);
    }

    private static void craftRecipes(ServerPlayer player, CraftAttachmentsMessage message) {
        if (player == null || !(player.m_9236_().m_8055_(message.position).m_60734_() instanceof AccessoryTableBlock)) {
            return;
        }
        if (player.m_20275_(message.position.m_123341_() + 0.5D, message.position.m_123342_() + 0.5D, message.position.m_123343_() + 0.5D) > 64.0D) {
            return;
        }
        AccessoryPreviewState.Snapshot session = AccessoryPreviewState.getSnapshot(player);
        // The snapshot must have been taken at this same table. A session opened elsewhere, or one
        // without a gun, does nothing.
        if (session == null || session.tablePos() == null || !session.tablePos().equals(message.position)) {
            return;
        }

        AccessoryPreviewCommitService.Result result = AccessoryPreviewCommitService.commit(player);
        // insufficient is sent as 1 on failure and 0 on success.
        TaczAccessoryTable.NETWORK.send(
                PacketDistributor.PLAYER.with(() -> player),
                new CraftAttachmentsResultMessage(result.installedAttachmentIds(), result.committed() ? 0 : 1, result.requested(), result.committed())
        );
    }
}
