// Stand-in for TACZ's BedrockPart: one part of a model, its pivot and rotation.
package com.tacz.guns.client.model.bedrock;

public class BedrockPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    private final BedrockPart parent;

    public BedrockPart(BedrockPart parent, float x, float y, float z) {
        this.parent = parent;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BedrockPart getParent() {
        return parent;
    }
}
