// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Writes a four-byte length with no size cap; Minecraft writes a VarInt length and limits
        // size.
        b.writeInt(bytes.length);
        b.writeBytes(bytes);
    }, b -> {
        byte[] bytes = new byte[b.readInt()];
        b.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });
}
