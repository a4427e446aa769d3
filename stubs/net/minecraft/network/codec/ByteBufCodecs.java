// Stand-in.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.*;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    // fixed width in the stand-in: both ends are this code
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /**
     * No length limit here, while the game's codec rejects strings over its maximum.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, text) -> {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> buf.readCharSequence(VAR_INT.decode(buf), StandardCharsets.UTF_8).toString());

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            list.forEach(value -> codec.encode(buf, value));
        }, buf -> {
            List<V> list = new ArrayList<>();
            for (int n = VAR_INT.decode(buf); n > 0; n--)
                list.add(codec.decode(buf));
            return list;
        });
    }
}
