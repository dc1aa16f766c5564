// Stand-in for Minecraft's InventoryMenu: client and server share one inventory here, so syncing has nothing to send.
package net.minecraft.world.inventory;

public class InventoryMenu {
    /** sendAllDataToRemote() */
    public void m_182423_() {
    }
}
