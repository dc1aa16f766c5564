// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    /** containing(x, y, z): the block that holds the point */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** immutable() */
    public BlockPos m_7949_() {
        return this;
    }

    /** getX() */
    public int m_123341_() {
        return x;
    }

    /** getY() */
    public int m_123342_() {
        return y;
    }

    /** getZ() */
    public int m_123343_() {
        return z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
