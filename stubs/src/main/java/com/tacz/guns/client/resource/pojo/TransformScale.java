// Stand-in for TACZ's TransformScale: a gun's scale when shown fixed in the world.
package com.tacz.guns.client.resource.pojo;

import org.joml.Vector3f;

public class TransformScale {
    private final Vector3f fixed;

    public TransformScale(Vector3f fixed) {
        this.fixed = fixed;
    }

    public Vector3f getFixed() {
        return fixed;
    }
}
