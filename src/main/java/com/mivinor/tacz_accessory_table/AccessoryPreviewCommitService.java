/*
 * Turns a player's previewed gun into a real change and pays for each newly installed attachment.
 * commit reads the session snapshot from AccessoryPreviewState and compares every attachment type
 * on the snapshot gun with the gun now in the session slot. It reserves payment in a slot-to-count
 * map against a copy of the snapshot inventory. Only after every changed type is paid does it
 * shrink that copy, write it over the live inventory with the preview gun in the session slot,
 * hand back replaced attachments and rebase the snapshot.
 */
package com.mivinor.tacz_accessory_table;

import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;
import com.tacz.guns.resource.modifier.AttachmentPropertyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

final class AccessoryPreviewCommitService {
    private AccessoryPreviewCommitService() {
    }

    /**
     * Returns failure with the number of changed types reached so far, or success with the ids of
     * attachments placed from the preview. Nothing in the inventory is touched until every type
     * has been settled.
     */
    static Result commit(ServerPlayer player) {
        AccessoryPreviewState.Snapshot session = AccessoryPreviewState.getSnapshot(player);
        if (player == null || session == null) {
            return Result.failure(0);
        }

        // Copy of the gun now in the session slot, which is the preview being committed.
        ItemStack previewGun = player.m_150109_().m_8020_(session.slot()).m_41777_();
        ItemStack originalGun = session.gun();
        IGun originalApi = IGun.getIGunOrNull(originalGun);
        IGun previewApi = IGun.getIGunOrNull(previewGun);
        if (originalApi == null || previewApi == null || originalGun.m_41720_() != previewGun.m_41720_()) {
            return Result.failure(0);
        }

        List<GunSmithTableRecipe> recipes = player.m_9236_().m_7465_().m_44013_(ModRecipe.GUN_SMITH_TABLE_CRAFTING.get());
        // Payment is planned against the inventory captured when the session began, not the live
        // one, and this copy later replaces the live inventory slot by slot.
        List<ItemStack> finalInventory = copyInventory(session.inventory());
        // Maps a slot index to the units reserved from it. Reservations are applied only at the
        // end, so any failure return below leaves the player's items unchanged.
        Map<Integer, Integer> consumed = new HashMap<>();
        List<ItemStack> returnedAttachments = new ArrayList<>();
        List<ResourceLocation> installedAttachmentIds = new ArrayList<>();
        int requested = 0;

        for (AttachmentType type : AttachmentType.values()) {
            if (type == AttachmentType.NONE) {
                continue;
            }

            ItemStack originalEffective = effectiveAttachment(originalApi, originalGun, type);
            ItemStack previewExplicit = previewApi.getAttachment(previewGun, type);
            ItemStack previewEffective = effectiveAttachment(previewApi, previewGun, type);
            ResourceLocation originalId = attachmentId(originalEffective);
            ResourceLocation previewId = attachmentId(previewEffective);

            // A type counts as changed only if its effective id differs, so leaving it alone or
            // swapping an explicit attachment for the identical built-in one costs nothing.
            if (sameAttachment(originalId, previewId)) {
                continue;
            }

            requested++;
            // One of whatever was installed before is queued to be handed back. A built-in
            // attachment belongs to the gun and is never handed back.
            ItemStack originalExplicit = originalApi.getAttachment(originalGun, type);
            if (!originalExplicit.m_41619_()) {
                returnedAttachments.add(singleItem(originalExplicit));
            }

            // Removing an attachment, or going back to the gun's built-in one, needs no payment,
            // only the hand-back above.
            if (previewExplicit.m_41619_() || isBuiltinAttachment(previewApi, previewGun, type, previewExplicit)) {
                continue;
            }

            ResourceLocation newAttachmentId = attachmentId(previewExplicit);
            if (newAttachmentId == null) {
                return Result.failure(requested);
            }
            installedAttachmentIds.add(newAttachmentId);

            // Creative players pay nothing, but the id is still reported as installed.
            if (!player.m_7500_()) {
                // A loose copy elsewhere in the inventory is used first. For example, a slot
                // holding 2 with 1 already reserved can still give one, while one with 2 of 2
                // reserved is skipped.
                int attachmentSlot = findAttachment(finalInventory, session.slot(), newAttachmentId, consumed);
                if (attachmentSlot >= 0) {
                    consume(consumed, attachmentSlot, 1);
                    continue;
                }

                // Otherwise the first recipe in the list whose output has this attachment id must
                // be fully covered from units not yet reserved.
                GunSmithTableRecipe recipe = findRecipe(recipes, newAttachmentId);
                if (recipe == null || !allocateRecipe(recipe, finalInventory, consumed)) {
                    return Result.failure(requested);
                }
            }
        }

        applyConsumption(finalInventory, consumed);
        finalInventory.set(session.slot(), previewGun.m_41777_());
        writeInventory(player, finalInventory);
        // Replaced attachments are given only after the new inventory is written, so they can go
        // into slots freed by consumption.
        for (ItemStack attachment : returnedAttachments) {
            giveOrDrop(player, attachment);
        }

        // Posts the attachment change event for the new gun, then marks the inventory changed and
        // resends the player's inventory menu.
        AttachmentPropertyManager.postChangeEvent(player, previewGun);
        player.m_150109_().m_6596_();
        player.f_36095_.m_182423_();
        // Rebases the snapshot on the committed state, so a later restore brings back this gun
        // rather than the pre-commit one.
        AccessoryPreviewState.markCommitted(player);
        return new Result(true, requested, installedAttachmentIds);
    }

    private static ItemStack effectiveAttachment(IGun gun, ItemStack stack, AttachmentType type) {
        ItemStack explicit = gun.getAttachment(stack, type);
        return explicit.m_41619_() ? gun.getBuiltinAttachment(stack, type) : explicit;
    }

    /**
     * True only when the attachment has an id equal to the built-in's. An empty stack yields a
     * null id and so never counts as built-in.
     */
    private static boolean isBuiltinAttachment(IGun gun, ItemStack gunStack, AttachmentType type, ItemStack attachment) {
        ItemStack builtin = gun.getBuiltinAttachment(gunStack, type);
        ResourceLocation attachmentId = attachmentId(attachment);
        ResourceLocation builtinId = attachmentId(builtin);
        return attachmentId != null && attachmentId.equals(builtinId);
    }

    private static ResourceLocation attachmentId(ItemStack stack) {
        IAttachment attachment = IAttachment.getIAttachmentOrNull(stack);
        return attachment == null ? null : attachment.getAttachmentId(stack);
    }

    private static boolean sameAttachment(ResourceLocation first, ResourceLocation second) {
        return first == null ? second == null : first.equals(second);
    }

    private static GunSmithTableRecipe findRecipe(List<GunSmithTableRecipe> recipes, ResourceLocation attachmentId) {
        for (GunSmithTableRecipe recipe : recipes) {
            ResourceLocation outputId = attachmentId(recipe.getOutput());
            if (attachmentId.equals(outputId)) {
                return recipe;
            }
        }
        return null;
    }

    /**
     * Reserves each input greedily, slot by slot in inventory order. For example, an input needing
     * 5, with slot 3 holding 4 (1 reserved) and slot 7 holding 8, takes 3 from slot 3 and 2 from
     * slot 7. Returns false as soon as one input cannot be met; reservations already made stay in
     * the map, and commit discards them by failing.
     */
    private static boolean allocateRecipe(GunSmithTableRecipe recipe, List<ItemStack> inventory, Map<Integer, Integer> consumed) {
        for (GunSmithTableIngredient input : recipe.getInputs()) {
            int remaining = input.getCount();
            Ingredient ingredient = input.getIngredient();
            for (int slot = 0; slot < inventory.size() && remaining > 0; slot++) {
                ItemStack stack = inventory.get(slot);
                if (!ingredient.test(stack)) {
                    continue;
                }
                // Units left after earlier reservations, including those from previous inputs of
                // this recipe and from earlier attachment types.
                int available = stack.m_41613_() - consumed.getOrDefault(slot, 0);
                int taken = Math.min(remaining, Math.max(0, available));
                if (taken > 0) {
                    consume(consumed, slot, taken);
                    remaining -= taken;
                }
            }
            if (remaining > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first slot other than the gun slot that holds this attachment id with at least
     * one unreserved unit, or -1 if there is none.
     */
    private static int findAttachment(List<ItemStack> inventory, int gunSlot, ResourceLocation attachmentId, Map<Integer, Integer> consumed) {
        for (int slot = 0; slot < inventory.size(); slot++) {
            if (slot == gunSlot) {
                continue;
            }
            ItemStack stack = inventory.get(slot);
            if (attachmentId.equals(attachmentId(stack)) && stack.m_41613_() - consumed.getOrDefault(slot, 0) > 0) {
                return slot;
            }
        }
        return -1;
    }

    private static void consume(Map<Integer, Integer> consumed, int slot, int count) {
        consumed.merge(slot, count, Integer::sum);
    }

    private static void applyConsumption(List<ItemStack> inventory, Map<Integer, Integer> consumed) {
        consumed.forEach((slot, count) -> inventory.get(slot).m_41774_(count));
    }

    private static List<ItemStack> copyInventory(List<ItemStack> inventory) {
        List<ItemStack> copy = new ArrayList<>(inventory.size());
        for (ItemStack stack : inventory) {
            copy.add(stack.m_41777_());
        }
        return copy;
    }

    /**
     * Overwrites every live inventory slot, in index order, with a copy of the planned stack.
     */
    private static void writeInventory(ServerPlayer player, List<ItemStack> inventory) {
        for (int slot = 0; slot < inventory.size(); slot++) {
            player.m_150109_().m_6836_(slot, inventory.get(slot).m_41777_());
        }
    }

    /**
     * Takes one unit of the stack, so a stacked attachment returns only a single item.
     */
    private static ItemStack singleItem(ItemStack stack) {
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(1);
        return copy;
    }

    /**
     * Tries to add the item to the inventory. If it does not fit, it is dropped at the player with
     * no pickup delay.
     */
    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }
        if (player.m_150109_().m_36054_(stack.m_41777_())) {
            return;
        }
        ItemEntity entity = player.m_36176_(stack.m_41777_(), false);
        if (entity != null) {
            entity.m_32010_(0);
        }
    }

    /**
     * requested is the changed-type count, and installedAttachmentIds is empty on failure.
     */
    record Result(boolean committed, int requested, List<ResourceLocation> installedAttachmentIds) {
        static Result failure(int requested) {
            return new Result(false, requested, List.of());
        }
    }
}
