// Stand-in for Minecraft's SoundManager: prints each sound played.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    /** play(sound) */
    public void m_120367_(SimpleSoundInstance sound) {
        System.out.println("sound " + sound.sound().location());
    }
}
