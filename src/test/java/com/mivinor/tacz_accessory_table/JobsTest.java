package com.mivinor.tacz_accessory_table;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mafuyu404.taczaddon.common.LiberateAttachment;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

/** One test a job, each driving the stand-in game with typed lines. */
class JobsTest {
    @Test
    void usingATableOpensAPreviewSessionOnBothSides() {
        // Adds a second table at 2 64 9, which the later use finds out of reach.
        GameRun run = GameRun.world("table 2 64 9");
        // None of these cases may open a screen or consume the use: using while sneaking, using a
        // spot with no table, and using in spectator mode.
        for (String[] mistake : new String[][] {{"sneak on", "use 2 64 0", "sneak off"}, {"use 1 64 0"},
                {"mode spectator", "use 2 64 0", "mode survival"}}) {
            String out = run.play(mistake);
            assertFalse(out.contains("screen"), out);
            assertTrue(out.contains("the use went on to the world"), out);
        }
        assertTrue(run.play("use 2 64 9").contains("nothing in reach"));
        assertFalse(AccessoryPreviewState.isActive(GameRun.server()));

        // A plain use of the table in reach opens GunRefitScreen and keeps the use from passing on
        // to the world; both players are then in a session, and the server holds a snapshot.
        String out = run.play("use 2 64 0");
        assertTrue(out.contains("screen GunRefitScreen"), out);
        assertFalse(out.contains("the use went on"), out);
        assertTrue(AccessoryPreviewState.isActive(Minecraft.m_91087_().f_91074_));
        assertTrue(AccessoryPreviewState.isActive(GameRun.server()));
        assertNotNull(AccessoryPreviewState.getSnapshot(GameRun.server()));
        run.play("close");
    }

    @Test
    void aSessionLiberatesAttachmentsOnBothSidesAndOnlyThen() {
        GameRun run = GameRun.world();
        // Through refitkey, with no table, the unowned ACOG scope is refused; at the table the
        // same fit goes through and is marked free.
        assertTrue(run.play("refitkey", "fit scope tacz:scope_acog", "close").contains("refit refused: tacz:scope_acog not owned"));
        assertTrue(run.play("use 2 64 0", "fit scope tacz:scope_acog").contains("fitted scope tacz:scope_acog (free)"));
        assertTrue(LiberateAttachment.isLiberated(Minecraft.m_91087_().f_91074_));
        assertTrue(LiberateAttachment.isLiberated(GameRun.server()));
        // Closing the screen ends liberation on both sides.
        run.play("close");
        assertFalse(LiberateAttachment.isLiberated(Minecraft.m_91087_().f_91074_));
        assertFalse(LiberateAttachment.isLiberated(GameRun.server()));
        // Creative mode liberates the client player with no session at all.
        run.play("mode creative");
        assertTrue(LiberateAttachment.isLiberated(Minecraft.m_91087_().f_91074_));
    }

    @Test
    void theChecklistListsMergedMaterialsOwnedAgainstRequired() {
        // Four iron ingots are owned and no glass, against three iron and two glass for the ACOG
        // recipe plus one iron for the silencer.
        GameRun run = GameRun.world("item minecraft:iron_ingot 4", "use 2 64 0");
        assertFalse(run.play("frame").contains("Materials"));
        // The checklist starts hidden, and a click on the ◀ button shows it; with nothing fitted
        // yet, there is nothing to craft.
        assertTrue(run.play("click 18 222", "frame").contains("text \"No materials needed\" 18,50 #9BA9B4"));
        // Both recipes merge into one iron row, needing 3 + 1 = 4 against 4 owned, shown in green,
        // and a glass row at 0 of 2, shown in red. Rows are 24 px apart (y 50, then 74), and the
        // mouse at 20,55 over the first row gives its tooltip.
        String out = run.play("fit scope tacz:scope_acog", "fit muzzle tacz:silencer", "frame 20 55");
        assertTrue(out.contains("text \"Materials\" 18,28 #62D3E6"), out);
        assertTrue(out.contains("item minecraft:iron_ingot 18,50\ntext \"item.minecraft.iron_ingot\" 42,52 #FFFFFF\n"
                + "text \"4 / 4\" 42,62 #7FD6A4"), out);
        assertTrue(out.contains("item minecraft:glass 18,74\ntext \"item.minecraft.glass\" 42,76 #FFFFFF\n"
                + "text \"0 / 2\" 42,86 #E06C75"), out);
        assertTrue(out.contains("tooltip \"item.minecraft.iron_ingot\" 20,55"), out);
        // At 300x200 the bottom buttons sit 28 px above the bottom edge, and the unlabelled one 28
        // px from the right. In the usual 427x240 screen they are therefore at y 212, so clicks at
        // x 18, 50 and 405 on y 222 land on ◀, Craft and the model button.
        out = run.play("resize 300 200", "frame");
        run.play("resize 427 240", "close");
        assertTrue(out.contains("button \"◀\" 8,172 20x20\nbutton \"Craft\" 32,172 56x20\nbutton \"\" 272,172 20x20"), out);

        // A fresh game with a table but no gun shows a hint instead of materials.
        out = new GameRun("table 2 64 0", "use 2 64 0").play("click 18 222", "frame");
        assertTrue(out.contains("text \"Hold a gun to see its materials\" 18,50 #9BA9B4"), out);
        run.play("close");
    }

    @Test
    void moreThanFiveMaterialsScrollByWheelThumbDragAndTrackClick() {
        GameRun run = GameRun.world("recipe tacz:big_recipe tacz:scope_big a:m1*1 a:m2*1 a:m3*1 a:m4*1 a:m5*1 a:m6*1",
                "use 2 64 0", "fit scope tacz:scope_big", "click 18 222");
        // Six rows overflow the list, so a scrollbar thumb is drawn at x 192 to 197.
        String out = run.play("frame");
        assertTrue(out.contains("item a:m1 18,50\n") && out.contains("fill 192,50 197,162 #62D3E6"), out);
        // One wheel notch down moves the rows up 12 px, half a 24 px row, and moves the thumb down
        // 11 px.
        out = run.play("scroll 100 100 -1", "frame");
        assertTrue(out.contains("item a:m1 18,38\n") && out.contains("fill 192,61 197,173 #62D3E6"), out);
        // A second notch reaches the end: m1 leaves the list, and the thumb rests at its lowest
        // place, 65 to 177, 15 px below its top place.
        out = run.play("scroll 100 100 -1", "frame");
        assertTrue(!out.contains("item a:m1") && out.contains("fill 192,65 197,177 #62D3E6"), out);
        // Dragging the thumb 15 px, from 60 to 75, ends at that lowest place, and the press, drag
        // and release are kept from the refit screen.
        out = run.play("scroll 100 100 2", "click 194 60", "drag 194 75", "release 194 75", "frame");
        assertTrue(!out.contains("reached the screen") && out.contains("fill 192,65 197,177 #62D3E6"), out);
        // A click low on the track also moves the thumb to the end.
        out = run.play("scroll 100 100 2", "click 194 170", "frame");
        assertTrue(out.contains("fill 192,65 197,177 #62D3E6"), out);
        run.play("close");
    }

    @Test
    void craftingPaysForThePreviewOnlyWhenEverythingIsThere() {
        GameRun run = GameRun.world("item minecraft:iron_ingot 4", "use 2 64 0", "fit scope tacz:scope_acog",
                "fit muzzle tacz:silencer");
        // With the glass missing, Craft plays the refusal sound and reports one material short;
        // closing then puts the gun back plain and leaves the iron untouched.
        String out = run.play("click 50 222", "frame");
        assertTrue(out.contains("sound minecraft:entity.villager.no"), out);
        assertTrue(out.contains("text \"Insufficient materials (1)\""), out);
        assertTrue(run.play("close", "inv").contains("inventory 0: tacz:m4\ninventory 1: minecraft:iron_ingot x4\n"));

        // With the glass added, crafting fits both attachments with their install sounds and
        // empties the checklist. A second Craft, with nothing left to make, only completes the
        // refit, and the gun keeps both attachments after close.
        out = run.play("item minecraft:glass 2", "use 2 64 0", "fit scope tacz:scope_acog", "fit muzzle tacz:silencer",
                "click 18 222", "click 50 222", "frame");
        assertTrue(out.contains("sound install tacz:scope_acog\nsound install tacz:silencer"), out);
        assertTrue(out.contains("text \"Crafted 2 attachment(s)\""), out);
        assertTrue(out.contains("text \"No materials needed\""), out);
        assertTrue(run.play("click 50 222", "frame").contains("text \"Refit completed\""));
        out = run.play("close", "inv");
        assertTrue(out.endsWith("inventory 0: tacz:m4 [scope=tacz:scope_acog muzzle=tacz:silencer]\n"), out);

        run = GameRun.world("attachment tacz:silencer 1", "use 2 64 0", "fit muzzle tacz:silencer");
        // A commit called straight on the server, with the server inventory's f_35977_ set to 1
        // instead of 0, still succeeds. The silencer it commits stays after close, while the scope
        // fitted afterwards is undone.
        GameRun.server().m_150109_().f_35977_ = 1;
        assertTrue(AccessoryPreviewCommitService.commit(GameRun.server()).committed());
        GameRun.server().m_150109_().f_35977_ = 0;
        out = run.play("fit scope tacz:scope_acog", "close", "inv");
        assertTrue(out.contains("inventory 0: tacz:m4 [muzzle=tacz:silencer]\n"), out);
    }

    @Test
    void theModelButtonHidesTheFirstPersonGun() {
        // The button at 405,222 toggles the first-person gun and swaps its tooltip and icon.
        GameRun run = GameRun.world("use 2 64 0");
        String out = run.play("frame 405 222");
        assertTrue(out.contains("first-person gun drawn"), out);
        assertTrue(out.contains("tooltip \"Hide the gun model\" 405,222\nicon minecraft:textures/mob_effect/night_vision.png"), out);
        out = run.play("click 405 222", "frame 405 222");
        assertFalse(out.contains("first-person gun drawn"), out);
        assertTrue(out.contains("tooltip \"Show the gun model\" 405,222\nicon minecraft:textures/mob_effect/blindness.png"), out);
        run.play("close");
    }

    @Test
    void theGunFloatsOverTheTableWhileTheSessionScreenIsOpen() {
        GameRun run = GameRun.world("use 2 64 0");
        // The first frame prints an item model over the table, and the next frame prints the gun
        // model, both at world positions.
        assertTrue(run.play("frame").contains("item model tacz:m4 at 1.98 65.50 0.79"));
        assertTrue(run.play("frame").contains("gun model at 2.67 65.22 0.52"));
        assertFalse(GL11.glIsEnabled(GL11.GL_STENCIL_TEST));
        assertTrue(GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK));
        // Moving the player to 4.5 64 3.5 moves the drawn gun, so its place depends on where the
        // player stands.
        assertTrue(run.play("player 4.5 64 3.5 0", "frame").contains("gun model at 2.42 65.23 0.35"));
        // Once the table is broken, no model is drawn, and none is drawn after a new table is
        // placed and the screen closed.
        assertFalse(run.play("break 2 64 0", "frame").contains("model"));
        assertFalse(run.play("table 2 64 0", "close", "frame").contains("model"));
    }

    @Test
    void closingTheScreenPutsThePreviewedGunBack() {
        GameRun run = GameRun.world("use 2 64 0", "fit scope tacz:scope_acog");
        // Closing drops the previewed scope without any craft and ends both sessions.
        String out = run.play("close", "inv");
        assertTrue(out.contains("inventory 0: tacz:m4\n"), out);
        assertFalse(AccessoryPreviewState.isActive(Minecraft.m_91087_().f_91074_));
        assertFalse(AccessoryPreviewState.isActive(GameRun.server()));

        // A refit opened by refitkey is not a session: no buttons are drawn, and the owned
        // silencer it fits stays on after close.
        out = run.play("attachment tacz:silencer 1", "refitkey", "fit muzzle tacz:silencer", "frame", "close", "inv");
        assertFalse(out.contains("button"), out);
        assertTrue(out.contains("inventory 0: tacz:m4 [muzzle=tacz:silencer]\n"), out);
    }

    @Test
    void loggingOutMidPreviewPutsTheGunBack() {
        GameRun run = GameRun.world("use 2 64 0", "fit scope tacz:scope_acog");
        // The server player is taken before logout and checked after it.
        ServerPlayer server = GameRun.server();
        String out = run.play("logout", "inv");
        assertTrue(out.contains("inventory 0: tacz:m4\n"), out);
        assertFalse(AccessoryPreviewState.isActive(server));
    }
}
