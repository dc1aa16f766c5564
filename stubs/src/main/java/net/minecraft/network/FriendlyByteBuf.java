// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer with the game's encodings (var-ints, packed positions, UTF-8 ids).
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readIndex;

    public void writeByte(int value) {
        written.write(value);
    }

    public int readByte() {
        if (readIndex == readable.length) {
            readable = written.toByteArray();
        }
        if (readIndex >= readable.length) {
            throw new IndexOutOfBoundsException("no more bytes to read");
        }
        return readable[readIndex++];
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** writeVarInt(value) */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt() */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int read = readByte();
            value |= (read & 0x7F) << shift;
            if ((read & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    /** writeBlockPos(pos): packed into one long as x:26, z:26, y:12 bits */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        long packed = ((long) pos.x() & 0x3FFFFFFL) << 38 | ((long) pos.z() & 0x3FFFFFFL) << 12 | (pos.y() & 0xFFFL);
        for (int shift = 56; shift >= 0; shift -= 8) {
            writeByte((int) (packed >>> shift) & 0xFF);
        }
        return this;
    }

    /** readBlockPos() */
    public BlockPos m_130135_() {
        long packed = 0;
        for (int index = 0; index < 8; index++) {
            packed = packed << 8 | (readByte() & 0xFF);
        }
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** writeResourceLocation(id): a var-int length and UTF-8 bytes */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        // No length limit is checked here, unlike Minecraft, whose string writer throws past 32767
        // characters.
        m_130130_(bytes.length);
        written.writeBytes(bytes);
        return this;
    }

    /** readResourceLocation() */
    public ResourceLocation m_130281_() {
        byte[] bytes = new byte[m_130242_()];
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) readByte();
        }
        return new ResourceLocation(new String(bytes, StandardCharsets.UTF_8));
    }
}
