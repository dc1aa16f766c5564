// Stand-in for TACZ's TimelessAPI: the display of a gun, one per gun id.
package com.tacz.guns.api;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.client.resource.pojo.TransformScale;
import com.tacz.guns.client.resource.pojo.display.gun.GunDisplay;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public final class TimelessAPI {
    private static final Map<ResourceLocation, GunDisplayInstance> DISPLAYS = new HashMap<>();

    private TimelessAPI() {
    }

    public static Optional<GunDisplayInstance> getGunDisplay(ItemStack stack) {
        if (IGun.getIGunOrNull(stack) == null) {
            return Optional.empty();
        }
        // Invents a display for any gun on first request; TACZ returns only the displays its
        // loaded resources define.
        return Optional.of(DISPLAYS.computeIfAbsent(stack.m_41720_().id(), id -> GunDisplayInstance.create(id, new GunDisplay(
                new ResourceLocation(id.namespace(), "textures/gun/" + id.path() + ".png"), false,
                new TransformScale(new Vector3f(0.5F, 0.5F, 0.5F))))));
    }
}
