// Stand-in. Each payload is encoded with its codec, decoded and handled at once.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_SERVER.get(payload.type()), payload, Minecraft.getInstance().player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_CLIENT.get(payload.type()), payload, player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void send(PayloadRegistrar.Registered registered, CustomPacketPayload payload, Player player) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registered.codec().encode(buf, payload);
        Object received = registered.codec().decode(buf);
        if (buf.isReadable())
            throw new IllegalStateException(payload.type() + " was not read to its end");
        // Both directions pass the sending side's player, whereas NeoForge gives the handler the
        // receiving side's player.
        registered.handler().handle(received, () -> player);
    }
}
