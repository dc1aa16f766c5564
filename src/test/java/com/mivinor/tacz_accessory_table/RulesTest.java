package com.mivinor.tacz_accessory_table;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: what a commit charges, which sessions and crafts the server takes, what decode refuses. */
class RulesTest {
    /**
     * Sixty-five iron ingots is one more than a full stack, so paying for this recipe takes from
     * two stacks.
     */
    private static final String HOLO = "recipe tacz:holo_recipe tacz:scope_holo minecraft:iron_ingot*65";
    /**
     * Opens a session, fits tacz:scope_holo and tacz:silencer, presses Craft at 50,222 and draws a
     * frame.
     */
    private static final String[] PREVIEW = {"use 2 64 0", "fit scope tacz:scope_holo", "fit muzzle tacz:silencer", "click 50 222", "frame"};

    @Test
    void aCommitTakesFirstFitAcrossSlotsNeverTheSameUnitTwiceAndNothingWhenShort() {
        // 64 + 2 = 66 ingots pay exactly for 65 plus the silencer's one, so both attachments are
        // crafted and no iron is left.
        GameRun run = GameRun.world(HOLO, "item minecraft:iron_ingot 64", "item minecraft:iron_ingot 2");
        String out = run.play(PREVIEW);
        assertTrue(out.contains("Crafted 2 attachment(s)"), out);
        assertFalse(run.play("close", "inv").contains("iron_ingot"));

        // With 64 + 1 = 65 ingots the total falls one short: the report counts one missing
        // material, neither stack is touched, and no tacz:scope_iron shows up in the listing.
        run = GameRun.world(HOLO, "item minecraft:iron_ingot 64", "item minecraft:iron_ingot 1");
        out = run.play(PREVIEW);
        assertTrue(out.contains("Insufficient materials (1)"), out);
        out = run.play("inv");
        assertTrue(out.contains("inventory 1: minecraft:iron_ingot x64\ninventory 2: minecraft:iron_ingot\n"), out);
        assertFalse(out.contains("scope_iron"), out);
        run.play("close");
    }

    @Test
    void aCommitUsesAnOwnedAttachmentFirstChargesNothingInCreativeAndGivesReplacedOnesBack() {
        // The owned ACOG is fitted without spending any materials, so the iron and glass stay. The
        // silencer fitted earlier through refitkey comes back to slot 1 when its slot is emptied.
        GameRun run = GameRun.world("attachment tacz:scope_acog 1", "item minecraft:iron_ingot 3", "item minecraft:glass 2",
                "attachment tacz:silencer 1", "refitkey", "fit muzzle tacz:silencer", "close",
                "use 2 64 0", "fit scope tacz:scope_acog", "fit muzzle none", "click 50 222");
        String out = run.play("close", "inv");
        assertTrue(out.endsWith("inventory 0: tacz:m4 [scope=tacz:scope_acog]\ninventory 1: tacz:silencer\n"
                + "inventory 2: minecraft:iron_ingot x3\ninventory 3: minecraft:glass x2\n"), out);

        // In creative mode the ACOG is crafted from an empty inventory.
        run = GameRun.world("mode creative", "use 2 64 0", "fit scope tacz:scope_acog", "click 50 222", "frame");
        out = run.play("close", "inv");
        assertTrue(out.endsWith("inventory 0: tacz:m4 [scope=tacz:scope_acog]\n"), out);
    }

    @Test
    void theServerTakesSessionsAndCraftsOnlyAtTheSessionsTableInReach() {
        // From where the player stands, the table at 0 64 7 counts as within reach and the one at
        // 2 64 9 as out of reach; 1 64 0 holds no table.
        GameRun run = GameRun.world("table 0 64 7", "table 2 64 9", "item minecraft:iron_ingot 3", "item minecraft:glass 2");
        // Neither a spot without a table nor the far table starts a server session; only the near
        // table does.
        TaczAccessoryTable.beginAccessoryPreview(new BlockPos(1, 64, 0));
        TaczAccessoryTable.beginAccessoryPreview(new BlockPos(2, 64, 9));
        assertFalse(AccessoryPreviewState.isActive(GameRun.server()));
        TaczAccessoryTable.beginAccessoryPreview(new BlockPos(0, 64, 7));
        assertTrue(AccessoryPreviewState.isActive(GameRun.server()));
        TaczAccessoryTable.endAccessoryPreview();

        run.play("use 2 64 0", "fit scope tacz:scope_acog");
        // A craft request naming a reachable table other than the session's table takes nothing.
        TaczAccessoryTable.craftMissingAttachments(new BlockPos(0, 64, 7), List.of(new ResourceLocation("tacz:acog_recipe")));
        assertTrue(run.play("inv").contains("inventory 1: minecraft:iron_ingot x3\n"));
        assertTrue(run.play("click 50 222", "frame").contains("Crafted 1 attachment(s)"));
        run.play("close");
    }

    @Test
    void decodeRefusesARecipeOrResultCountOutsideZeroTo64() {
        // Counts just outside 0 to 64 make both decoders throw, while exactly 64 recipes still
        // decode.
        for (int count : new int[] {-1, 65}) {
            FriendlyByteBuf request = new FriendlyByteBuf();
            request.m_130064_(new BlockPos(2, 64, 0));
            request.m_130130_(count);
            assertThrows(IllegalArgumentException.class, () -> CraftAttachmentsMessage.decode(request));
            FriendlyByteBuf result = new FriendlyByteBuf();
            result.m_130130_(count);
            assertThrows(IllegalArgumentException.class, () -> CraftAttachmentsResultMessage.decode(result));
        }
        FriendlyByteBuf full = new FriendlyByteBuf();
        CraftAttachmentsMessage.encode(new CraftAttachmentsMessage(new BlockPos(2, 64, 0),
                Collections.nCopies(64, new ResourceLocation("tacz:acog_recipe"))), full);
        assertDoesNotThrow(() -> CraftAttachmentsMessage.decode(full));
    }
}
