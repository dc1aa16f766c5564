// Stand-in for Minecraft's Player: identity, position, game mode, inventory and abilities.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    /** inventoryMenu */
    public final InventoryMenu f_36095_ = new InventoryMenu();
    private final UUID uuid;
    private final Level level;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    public double x;
    public double y;
    public double z;
    public float yaw;
    public String gameMode = "survival";

    protected Player(UUID uuid, Level level, Inventory inventory) {
        this.uuid = uuid;
        this.level = level;
        this.inventory = inventory;
    }

    /** getUUID() */
    public UUID m_20148_() {
        return uuid;
    }

    /** getId() */
    public int m_19879_() {
        // The id here is the UUID's hash code, unlike Minecraft, where each entity gets its own
        // number when it is created.
        return uuid.hashCode();
    }

    /** level() */
    public Level m_9236_() {
        return level;
    }

    /** getInventory() */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities() */
    public Abilities m_150110_() {
        return abilities;
    }

    /** isCreative() */
    public boolean m_7500_() {
        return gameMode.equals("creative");
    }

    /** isSpectator() */
    public boolean m_5833_() {
        return gameMode.equals("spectator");
    }

    /** getMainHandItem() */
    public ItemStack m_21205_() {
        return inventory.m_8020_(inventory.f_35977_);
    }

    /** getYRot() */
    public float m_146908_() {
        return yaw;
    }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    /** drop(stack, includeThrowerName): the stack lands at the player's feet */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // This only prints the stack and returns an ItemEntity that no level holds, unlike
        // Minecraft, where a server player's dropped item is spawned into the world.
        System.out.println("dropped " + stack);
        return new ItemEntity(stack);
    }
}
