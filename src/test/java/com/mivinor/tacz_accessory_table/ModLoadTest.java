package com.mivinor.tacz_accessory_table;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void loadingRegistersTheTableItsTabItsChannelAndItsSubscribers() {
        String out = GameRun.LOADING;
        assertTrue(out.contains("registered block tacz_accessory_table:accessory_table"), out);
        assertTrue(out.contains("registered item tacz_accessory_table:accessory_table"), out);
        assertTrue(out.contains("tab tacz:other: tacz_accessory_table:accessory_table\n"), out);
        assertTrue(out.contains("tab minecraft:building_blocks:\ntab minecraft:functional_blocks:\ntab minecraft:tools_and_utilities:\n"
                + "tab minecraft:ingredients:\n"), out);
        // Both sides of a channel must agree on these ids, so the order here is part of the
        // protocol.
        for (String message : new String[] {"0 CraftAttachmentsMessage", "1 CraftAttachmentsResultMessage",
                "2 AccessoryPreviewStartMessage", "3 AccessoryPreviewEndMessage"}) {
            assertTrue(out.contains("channel tacz_accessory_table:main message " + message), out);
        }
        for (String subscriber : new String[] {"AccessoryPreviewServerEvents", "client.AccessoryTableClientEvents",
                "client.AttachmentChecklistOverlay"}) {
            assertTrue(out.contains("subscriber com.mivinor.tacz_accessory_table." + subscriber + " on the forge bus"), out);
        }
    }
}
