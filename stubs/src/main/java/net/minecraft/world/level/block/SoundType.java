// Stand-in for Minecraft's SoundType: the sounds a block makes.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    /** WOOD */
    public static final SoundType f_56736_ = new SoundType("wood");
}
