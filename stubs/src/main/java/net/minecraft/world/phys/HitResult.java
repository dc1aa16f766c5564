// Stand-in for Minecraft's HitResult: what the crosshair points at (here: nothing).
package net.minecraft.world.phys;

public class HitResult {
}
