// Stand-in for TACZ's GunDisplayInstance: a gun's loaded display; its model exists once warmed up.
package com.tacz.guns.client.resource;

import com.tacz.guns.client.model.BedrockGunModel;
import com.tacz.guns.client.resource.pojo.TransformScale;
import com.tacz.guns.client.resource.pojo.display.gun.GunDisplay;

import net.minecraft.resources.ResourceLocation;

public class GunDisplayInstance {
    private final GunDisplay display;
    private BedrockGunModel gunModel;

    private GunDisplayInstance(GunDisplay display) {
        this.display = display;
    }

    public static GunDisplayInstance create(ResourceLocation id, GunDisplay display) {
        return new GunDisplayInstance(display);
    }

    public BedrockGunModel getGunModel() {
        return gunModel;
    }

    public void warmUpModel() {
        gunModel = new BedrockGunModel();
    }

    public Transform getTransform() {
        return new Transform(display.scale());
    }

    public boolean enablesTransparency() {
        return display.transparent();
    }

    public ResourceLocation getModelTexture() {
        return display.modelTexture();
    }

    public record Transform(TransformScale scale) {
        public TransformScale getScale() {
            return scale;
        }
    }
}
