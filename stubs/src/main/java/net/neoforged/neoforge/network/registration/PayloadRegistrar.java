// Stand-in for NeoForge's PayloadRegistrar: the codec and the handler of each side for every payload type.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> PAYLOADS = new HashMap<>();
    private final String version;

    /**
     * The version is stored but never compared here; NeoForge checks it against the other side's.
     */
    public PayloadRegistrar(String version) { this.version = version; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> clientHandler) {
        return add(type, codec, null, clientHandler);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> serverHandler) {
        return add(type, codec, serverHandler, null);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec,
                                                                              IPayloadHandler<T> serverHandler, IPayloadHandler<T> clientHandler) {
        return add(type, codec, serverHandler, clientHandler);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec,
                                                                 IPayloadHandler<T> server, IPayloadHandler<T> client) {
        if (PAYLOADS.containsKey(type)) throw new IllegalStateException("Duplicate payload " + type.id());
        PAYLOADS.put(type, new Registration<>(codec, server, client));
        return this;
    }

    /** Encodes the payload into a buffer, decodes it as the other side would and runs that side's handler. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, Player receiver, boolean toClient) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type());
        IPayloadHandler<T> handler = registration == null ? null : toClient ? registration.client() : registration.server();
        if (handler == null) throw new IllegalStateException("No " + (toClient ? "client" : "server") + " handler for " + payload.type().id());
        ByteBuf buffer = Unpooled.buffer();
        ((StreamCodec<ByteBuf, T>) registration.codec()).encode(buffer, payload);
        T decoded = ((StreamCodec<ByteBuf, T>) registration.codec()).decode(buffer);
        // Runs the handler at once inside the send call; NeoForge by default queues it on the
        // receiving side's main thread.
        handler.handle(decoded, () -> receiver);
    }

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> server, IPayloadHandler<T> client) {
    }
}
