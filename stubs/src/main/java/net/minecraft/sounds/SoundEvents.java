// Stand-in for Minecraft's SoundEvents: the two sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** the UI button click */
    public static final Holder<SoundEvent> f_12490_ = new Holder<>(new SoundEvent(new ResourceLocation("ui.button.click")));
    /** the refusal sound the overlay plays when a craft fails */
    public static final Holder<SoundEvent> f_12209_ = new Holder<>(new SoundEvent(new ResourceLocation("entity.villager.no")));

    private SoundEvents() {
    }
}
