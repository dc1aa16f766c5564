/*
 * Exposes the private display field of a gun display instance as a getter, through a Mixin
 * accessor interface applied without name remapping.
 */
package com.mivinor.tacz_accessory_table.mixin;

import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.client.resource.pojo.display.gun.GunDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = GunDisplayInstance.class, remap = false)
public interface GunDisplayInstanceAccessor {
    /**
     * The field is looked up by this literal name because remap is false.
     */
    @Accessor("display")
    GunDisplay taczAccessoryTable$getDisplay();
}
