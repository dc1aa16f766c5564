// Stand-in for Minecraft's MultiBufferSource: where vertices would go; nothing is buffered here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
    }
}
