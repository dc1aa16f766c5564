// Stand-in for Minecraft's Camera: where the world is seen from.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    /** getPosition() */
    public Vec3 m_90583_() {
        return position;
    }

    /** The world point that a camera-relative pose puts its origin at, as "x y z". */
    public String worldPosition(PoseStack poseStack) {
        Vector3f origin = poseStack.pose().transformPosition(new Vector3f());
        return String.format("%.2f %.2f %.2f", origin.x + position.f_82479_, origin.y + position.f_82480_,
                origin.z + position.f_82481_);
    }
}
