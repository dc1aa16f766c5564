/*
 * Builds the data for the attachment checklist by comparing the held gun with a baseline stack,
 * slot by slot. For each attachment type whose effective attachment differs, it records what is
 * now in effect, the gun smith table recipe that makes the explicitly fitted attachment, whether
 * the player already carries one, and the recipe's inputs with owned counts. The same inputs are
 * merged across all changed slots into one material list. Effective means the fitted attachment
 * or, if the slot is empty, the gun's built-in one. Results come back as Snapshot records.
 */
package com.mivinor.tacz_accessory_table.client;

import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

final class AttachmentChecklistData {
    private AttachmentChecklistData() {
    }

    /**
     * A held item that is not a gun gives a snapshot with empty lists.
     */
    static Snapshot collect(LocalPlayer player, ItemStack originalGunStack) {
        ItemStack currentGunStack = player.m_21205_().m_41777_();
        IGun currentGun = IGun.getIGunOrNull(currentGunStack);
        if (currentGun == null) {
            return new Snapshot(currentGunStack, List.of(), List.of());
        }

        // Without a usable baseline of the same gun, compare against the current gun itself
        ItemStack originalStack = originalGunStack == null ? currentGunStack : originalGunStack.m_41777_();
        IGun originalGun = IGun.getIGunOrNull(originalStack);
        // A missing baseline or one for a different item falls back to the current gun. Every slot
        // then compares equal and the lists come back empty.
        if (originalGun == null || originalStack.m_41720_() != currentGunStack.m_41720_()) {
            originalStack = currentGunStack.m_41777_();
            originalGun = currentGun;
        }

        // All gun smith table recipes are fetched once per call and searched for each changed
        // slot.
        List<GunSmithTableRecipe> recipes = player.m_9236_().m_7465_()
                .m_44013_(ModRecipe.GUN_SMITH_TABLE_CRAFTING.get());
        List<AttachmentEntry> attachments = new ArrayList<>();
        Map<String, MaterialAccumulator> materials = new LinkedHashMap<>();

        for (AttachmentType type : AttachmentType.values()) {
            if (type == AttachmentType.NONE) {
                continue;
            }
            ItemStack originalEffective = effectiveAttachment(originalGun, originalStack, type);
            ItemStack currentExplicit = currentGun.getAttachment(currentGunStack, type);
            ItemStack currentEffective = effectiveAttachment(currentGun, currentGunStack, type);
            ResourceLocation originalId = attachmentId(originalEffective);
            ResourceLocation currentId = attachmentId(currentEffective);
            // Unchanged slots are skipped, including slots where both sides have no attachment id.
            if (sameAttachment(originalId, currentId)) {
                continue;
            }

            // An explicitly fitted built-in attachment gets a null output id, so it has no recipe
            // and counts as not in the inventory.
            boolean builtinAttachment = !currentExplicit.m_41619_()
                    && isBuiltinAttachment(currentGun, currentGunStack, type, currentExplicit);
            ResourceLocation outputId = builtinAttachment ? null : attachmentId(currentExplicit);
            GunSmithTableRecipe recipe = findRecipe(recipes, outputId);
            List<MaterialEntry> entryMaterials = new ArrayList<>();
            boolean inInventory = hasAttachmentInInventory(player, outputId);
            if (recipe != null) {
                for (GunSmithTableIngredient input : recipe.getInputs()) {
                    Ingredient ingredient = input.getIngredient();
                    ItemStack[] matching = ingredient.m_43908_();
                    // Ingredients with no matching stacks are skipped because there is nothing to
                    // display for them.
                    if (matching.length == 0) {
                        continue;
                    }
                    ItemStack display = matching[0].m_41777_();
                    int owned = countMatching(player, ingredient);
                    int required = input.getCount();
                    entryMaterials.add(new MaterialEntry(display, required, owned));
                    // The key is the string form of the ingredient, so equal ingredients from
                    // different recipes merge into one accumulator.
                    String key = ingredient.m_43942_().toString();
                    MaterialAccumulator accumulator = materials.computeIfAbsent(key,
                            ignored -> new MaterialAccumulator(display.m_41777_()));
                    accumulator.required += required;
                    // Owned is the whole-inventory count, which is the same for every use of an
                    // ingredient, so the maximum avoids double counting. Two slots needing 3 and 2
                    // with 4 owned give required 5, owned 4.
                    accumulator.owned = Math.max(accumulator.owned, owned);
                }
            }
            // The entry shows the effective stack, so a slot reverting to its built-in attachment
            // still lists that attachment.
            attachments.add(new AttachmentEntry(currentEffective.m_41777_(), type, entryMaterials,
                    recipe != null, recipe == null ? null : recipe.m_6423_(), inInventory));
        }

        // LinkedHashMap keeps first-seen order, which follows the AttachmentType order.
        List<MaterialEntry> materialEntries = materials.values().stream()
                .map(accumulator -> new MaterialEntry(accumulator.displayStack, accumulator.required, accumulator.owned))
                .toList();
        return new Snapshot(currentGunStack, attachments, materialEntries);
    }

    private static ItemStack effectiveAttachment(IGun gun, ItemStack gunStack, AttachmentType type) {
        ItemStack attachment = gun.getAttachment(gunStack, type);
        return attachment.m_41619_() ? gun.getBuiltinAttachment(gunStack, type) : attachment;
    }

    /**
     * True only when the ids match and are non-null; a stack with no attachment id is never
     * built-in.
     */
    private static boolean isBuiltinAttachment(IGun gun, ItemStack gunStack, AttachmentType type, ItemStack stack) {
        ItemStack builtin = gun.getBuiltinAttachment(gunStack, type);
        ResourceLocation stackId = attachmentId(stack);
        ResourceLocation builtinId = attachmentId(builtin);
        return stackId != null && stackId.equals(builtinId);
    }

    private static ResourceLocation attachmentId(ItemStack stack) {
        IAttachment attachment = IAttachment.getIAttachmentOrNull(stack);
        return attachment == null ? null : attachment.getAttachmentId(stack);
    }

    private static boolean sameAttachment(ResourceLocation left, ResourceLocation right) {
        // Null-safe equality; two nulls count as the same.
        return left == null ? right == null : left.equals(right);
    }

    /**
     * Returns the first recipe whose output has the requested attachment id, and null when the id
     * is null or no recipe matches.
     */
    private static GunSmithTableRecipe findRecipe(List<GunSmithTableRecipe> recipes, ResourceLocation outputId) {
        if (outputId == null) {
            return null;
        }
        for (GunSmithTableRecipe recipe : recipes) {
            ResourceLocation currentOutput = attachmentId(recipe.getOutput());
            if (outputId.equals(currentOutput)) {
                return recipe;
            }
        }
        return null;
    }

    private static boolean hasAttachmentInInventory(LocalPlayer player, ResourceLocation attachmentId) {
        if (attachmentId == null) {
            return false;
        }
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ResourceLocation stackId = attachmentId(player.m_150109_().m_8020_(i));
            if (attachmentId.equals(stackId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums stack sizes across every inventory slot that the ingredient accepts.
     */
    private static int countMatching(LocalPlayer player, Ingredient ingredient) {
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (ingredient.test(stack)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    record Snapshot(ItemStack gun, List<AttachmentEntry> attachments, List<MaterialEntry> materials) {
        boolean hasGun() {
            return IGun.getIGunOrNull(gun) != null;
        }

        /**
         * Ids of recipes for changed attachments the player lacks, each listed once.
         */
        List<ResourceLocation> missingAttachmentRecipes() {
            return attachments.stream()
                    .filter(entry -> !entry.ownedInInventory() && entry.recipeId() != null)
                    .map(AttachmentEntry::recipeId)
                    .distinct()
                    .toList();
        }
    }

    record AttachmentEntry(ItemStack stack, AttachmentType type, List<MaterialEntry> materials,
                           boolean hasRecipe, ResourceLocation recipeId, boolean ownedInInventory) {
    }

    record MaterialEntry(ItemStack stack, int required, int owned) {
        /**
         * Clamped at zero, so required 2 with 5 owned gives 0.
         */
        int missing() {
            return Math.max(0, required - owned);
        }
    }

    private static final class MaterialAccumulator {
        private final ItemStack displayStack;
        private int required;
        private int owned;

        private MaterialAccumulator(ItemStack displayStack) {
            this.displayStack = displayStack;
        }
    }
}
