// Stand-in for Minecraft's LevelRenderer: there is no light engine here, so every point is fully lit.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    /** getLightColor(level, pos): block and sky light 15 */
    public static int m_109541_(Level level, BlockPos pos) {
        return 15 << 20 | 15 << 4;
    }
}
