/*
 * Keeps server-side preview sessions and the client's on/off flag. begin checks the table and
 * records the session. beginIfNeeded takes a snapshot once the selected hotbar item is a gun, and
 * a commit rebases it through markCommitted. restore drops all three entries and puts the snapshot
 * gun back. The static collections are shared by every player, and only restore clears a player's
 * entries.
 */
package com.mivinor.tacz_accessory_table;

import com.tacz.guns.api.item.IGun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Per-player preview sessions keyed by UUID. ACTIVE_SESSIONS marks an open session,
 * ACTIVE_SNAPSHOTS holds its snapshot once a gun was found, and ACTIVE_TABLES holds the table
 * used. clientActive is the client-side flag.
 */
public final class AccessoryPreviewState {
    private static final Set<UUID> ACTIVE_SESSIONS = new HashSet<>();
    private static final Map<UUID, Snapshot> ACTIVE_SNAPSHOTS = new HashMap<>();
    private static final Map<UUID, BlockPos> ACTIVE_TABLES = new HashMap<>();
    private static boolean clientActive;

    private AccessoryPreviewState() {
    }

    /**
     * Rejects blocks that are not accessory tables and tables more than 8 blocks away (squared
     * distance above 64). tablePos is stored as an immutable copy.
     */
    public static void begin(ServerPlayer player, BlockPos tablePos) {
        if (player == null || tablePos == null || !isValidTable(player, tablePos)) {
            return;
        }
        ACTIVE_SESSIONS.add(player.m_20148_());
        ACTIVE_TABLES.put(player.m_20148_(), tablePos.m_7949_());
        beginIfNeeded(player);
    }

    /**
     * Does nothing without an open session or when a snapshot already exists, so repeated calls
     * keep the first snapshot. If the selected item is not a gun it returns early and can be
     * retried later.
     */
    public static void beginIfNeeded(ServerPlayer player) {
        if (player == null || !ACTIVE_SESSIONS.contains(player.m_20148_()) || ACTIVE_SNAPSHOTS.containsKey(player.m_20148_())) {
            return;
        }
        int slot = player.m_150109_().f_35977_;
        ItemStack gun = player.m_150109_().m_8020_(slot);
        if (IGun.getIGunOrNull(gun) == null) {
            return;
        }

        // The whole inventory is copied, not just the gun, because commit plans payment against
        // this copy.
        List<ItemStack> inventory = new ArrayList<>();
        for (int index = 0; index < player.m_150109_().m_6643_(); index++) {
            inventory.add(player.m_150109_().m_8020_(index).m_41777_());
        }
        ACTIVE_SNAPSHOTS.put(player.m_20148_(), new Snapshot(slot, gun.m_41777_(), inventory, ACTIVE_TABLES.get(player.m_20148_())));
    }

    static Snapshot getSnapshot(ServerPlayer player) {
        return player == null ? null : ACTIVE_SNAPSHOTS.get(player.m_20148_());
    }

    static void markCommitted(ServerPlayer player) {
        if (player == null) {
            return;
        }
        Snapshot previous = ACTIVE_SNAPSHOTS.get(player.m_20148_());
        if (previous == null) {
            return;
        }
        List<ItemStack> inventory = new ArrayList<>();
        for (int index = 0; index < player.m_150109_().m_6643_(); index++) {
            inventory.add(player.m_150109_().m_8020_(index).m_41777_());
        }
        // Rebuilt from current state after a commit, keeping the session's gun slot and table position.
        ACTIVE_SNAPSHOTS.put(player.m_20148_(), new Snapshot(previous.slot(), player.m_150109_().m_8020_(previous.slot()).m_41777_(), inventory, previous.tablePos()));
    }

    public static void beginClient() {
        clientActive = true;
    }

    public static void endClient() {
        clientActive = false;
    }

    /**
     * On the client the answer is the single clientActive flag, whatever player is passed. On the
     * server it is session membership, even before a snapshot exists.
     */
    public static boolean isActive(Player player) {
        if (player == null) {
            return false;
        }
        return player.m_9236_().f_46443_ ? clientActive : ACTIVE_SESSIONS.contains(player.m_20148_());
    }

    /**
     * Ends the session. Only the gun slot and the hotbar selection are reset from the snapshot;
     * other slots stay as they are, and the inventory menu is resent.
     */
    public static void restore(ServerPlayer player) {
        if (player == null) {
            return;
        }
        ACTIVE_SESSIONS.remove(player.m_20148_());
        ACTIVE_TABLES.remove(player.m_20148_());
        Snapshot snapshot = ACTIVE_SNAPSHOTS.remove(player.m_20148_());
        if (snapshot == null) {
            return;
        }
        player.m_150109_().m_6836_(snapshot.slot(), snapshot.gun().m_41777_());
        player.m_150109_().f_35977_ = snapshot.slot();
        player.m_150109_().m_6596_();
        player.f_36095_.m_182423_();
    }

    private static boolean isValidTable(ServerPlayer player, BlockPos tablePos) {
        return player.m_9236_().m_8055_(tablePos).m_60734_() instanceof AccessoryTableBlock
                && player.m_20275_(tablePos.m_123341_() + 0.5D, tablePos.m_123342_() + 0.5D, tablePos.m_123343_() + 0.5D) <= 64.0D;
    }

    record Snapshot(int slot, ItemStack gun, List<ItemStack> inventory, BlockPos tablePos) {
    }
}
