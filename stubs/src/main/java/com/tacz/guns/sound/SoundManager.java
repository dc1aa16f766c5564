// Stand-in for TACZ's SoundManager: names of gun sounds.
package com.tacz.guns.sound;

public final class SoundManager {
    public static final String INSTALL_SOUND = "install";

    private SoundManager() {
    }
}
