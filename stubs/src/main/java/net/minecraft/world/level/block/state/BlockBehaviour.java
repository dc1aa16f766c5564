// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    /**
     * The properties are ignored here, unlike Minecraft, where they set the block's strength,
     * sound and tool rule.
     */
    protected BlockBehaviour(Properties properties) {
    }

    public static class Properties {
        private float strength;
        private SoundType sound;
        private boolean requiresCorrectTool;

        /** of() */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength(value) */
        public Properties m_60978_(float strength) {
            this.strength = strength;
            return this;
        }

        /** sound(type) */
        public Properties m_60918_(SoundType sound) {
            this.sound = sound;
            return this;
        }

        /** requiresCorrectToolForDrops() */
        public Properties m_60999_() {
            this.requiresCorrectTool = true;
            return this;
        }
    }
}
