/*
 * Sends the server's full station list to one client, whose handler in TradeMachines swaps it into
 * ClientTradeMachineData; the block sends it on each right-click before opening the screen.
 */
package com.example.trade_machines;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TradeMachineSyncPayload(List<TradeMachineElement> stations) implements CustomPacketPayload {
    public static final Type<TradeMachineSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(TradeMachines.MODID, "sync_stations"));
    /**
     * The payload is only the list, so its codec is the element list codec mapped onto the record
     * and back.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TradeMachineSyncPayload> STREAM_CODEC =
            TradeMachineElement.STREAM_CODEC.apply(ByteBufCodecs.list())
                    .map(TradeMachineSyncPayload::new, TradeMachineSyncPayload::stations);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
