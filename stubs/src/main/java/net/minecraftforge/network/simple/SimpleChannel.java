// Stand-in for Forge's SimpleChannel: each message is encoded with its discriminator, decoded anew and handled on the
// other side, as between the client and the integrated server.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Integer, Codec<?>> codecs = new TreeMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (codecs.putIfAbsent(index, new Codec<>(type, encoder, decoder, handler)) != null) {
            throw new IllegalArgumentException("discriminator " + index + " is taken");
        }
    }

    /**
     * Not in Forge's SimpleChannel: each discriminator with its message class, in ascending order.
     */
    public Map<Integer, Class<?>> messages() {
        Map<Integer, Class<?>> messages = new TreeMap<>();
        codecs.forEach((index, codec) -> messages.put(index, codec.type()));
        return messages;
    }

    /** From the client to the integrated server, sent by the server's side of the client's player. */
    public <M> void sendToServer(M message) {
        Minecraft minecraft = Minecraft.m_91087_();
        deliver(message, NetworkDirection.PLAY_TO_SERVER, minecraft.serverLevel.player(minecraft.f_91074_.m_20148_()));
    }

    /** From the server to the one client here. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored, unlike Forge, which sends only to the target's players.
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codecs.forEach((index, codec) -> {
            if (codec.type() == message.getClass()) {
                buffer.writeByte(index);
                codec.encode(message, buffer);
            }
        });
        Codec<?> codec = codecs.get(buffer.readByte() & 0xFF);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The handler runs at once on the sending thread, unlike Forge, where a network thread
        // calls it.
        codec.decodeAndHandle(buffer, context);
    }

    private record Codec<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void encode(Object message, FriendlyByteBuf buffer) {
            encoder.accept(type.cast(message), buffer);
        }

        void decodeAndHandle(FriendlyByteBuf buffer, NetworkEvent.Context context) {
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }
}
