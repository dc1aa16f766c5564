/*
 * Opens the gun refit screen when the player uses the main hand on an accessory table block, and
 * ties that screen to the table for as long as it stays open. A use press that passes every check
 * stores the table position, starts the client preview state and the mod-level preview, then opens
 * the screen and cancels the vanilla action. Closing a refit screen undoes these steps only when a
 * table session is active; otherwise it just removes the checklist overlay. The stored position is
 * the state shared with AccessoryTableWorldPreview, which reads it every frame through the two
 * package-level accessors.
 */
package com.mivinor.tacz_accessory_table.client;

import com.mivinor.tacz_accessory_table.AccessoryPreviewState;
import com.mivinor.tacz_accessory_table.AccessoryTableBlock;
import com.mivinor.tacz_accessory_table.TaczAccessoryTable;
import com.tacz.guns.client.gui.GunRefitScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TaczAccessoryTable.MOD_ID, value = Dist.CLIENT)
public final class AccessoryTableClientEvents {
    /**
     * Table that started the current session; set just before the screen opens and reset to null
     * when a session screen closes.
     */
    private static BlockPos lastAccessoryTablePos;

    private AccessoryTableClientEvents() {
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        // Only main-hand use presses are taken over, so attacks and the off-hand pass of the same
        // press go through unchanged.
        if (!event.isUseItem() || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        // Sneak-use keeps the table's normal interaction
        if (Screen.m_96638_()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }
        HitResult hitResult = minecraft.f_91077_;
        // Only a crosshair resting on a block can start a session; entity or miss results fall
        // through to normal handling.
        if (!(hitResult instanceof BlockHitResult blockHitResult)) {
            return;
        }

        Block block = minecraft.f_91073_.m_8055_(blockHitResult.m_82425_()).m_60734_();
        if (!(block instanceof AccessoryTableBlock)) {
            return;
        }
        LocalPlayer player = minecraft.f_91074_;
        // With no player, or with any screen already open, the press is left to the game so a
        // second screen is never stacked on top.
        if (player == null || player.m_5833_() || minecraft.f_91080_ != null) {
            return;
        }

        // The position is stored before the preview begins because isAccessoryTableSessionActive
        // needs both the position and the active preview state.
        lastAccessoryTablePos = blockHitResult.m_82425_();
        AccessoryPreviewState.beginClient();
        TaczAccessoryTable.beginAccessoryPreview(lastAccessoryTablePos);
        minecraft.m_91152_(new GunRefitScreen());

        // Cancelling keeps the vanilla use action and the block's own interaction from also
        // running, and the swing is suppressed.
        event.setSwingHand(false);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        AccessoryTableWorldPreview.render(event);
    }

    @SubscribeEvent
    public static void onScreenClosing(ScreenEvent.Closing event) {
        if (!(event.getScreen() instanceof GunRefitScreen)) {
            return;
        }
        // Refit screens opened without a table session only need their checklist overlay removed.
        if (!isAccessoryTableSessionActive()) {
            AttachmentChecklistOverlay.remove(event.getScreen());
            return;
        }

        // Teardown ends the preview, drops the cached preview model so the next session builds a
        // fresh one, and nulls the position so rendering stops.
        TaczAccessoryTable.endAccessoryPreview();
        AccessoryPreviewState.endClient();
        AccessoryTableWorldPreview.clearPreviewModel();
        lastAccessoryTablePos = null;
        AttachmentChecklistOverlay.remove(event.getScreen());
    }

    static BlockPos getLastAccessoryTablePos() {
        return lastAccessoryTablePos;
    }

    /**
     * All three conditions must hold, so a leftover position without active preview state neither
     * renders nor triggers teardown.
     */
    static boolean isAccessoryTableSessionActive() {
        Minecraft minecraft = Minecraft.m_91087_();
        return lastAccessoryTablePos != null
                && minecraft.f_91074_ != null
                && AccessoryPreviewState.isActive(minecraft.f_91074_);
    }
}
