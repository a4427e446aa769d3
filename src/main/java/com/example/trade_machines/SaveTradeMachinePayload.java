/*
 * Sends every offer for the machine at pos from the client to the server, where TradeMachines
 * passes the list to updateStationTrades for that station.
 */
package com.example.trade_machines;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SaveTradeMachinePayload(BlockPos pos, List<TradeOffer> trades) implements CustomPacketPayload {
    public static final Type<SaveTradeMachinePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(TradeMachines.MODID, "save_trades"));
    /**
     * Each element uses TradeOffer's codec, and an empty list encodes fine; the screen test
     * expects a station to end with no trades once its only row is deleted and the screen closed.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveTradeMachinePayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SaveTradeMachinePayload::pos,
            TradeOffer.STREAM_CODEC.apply(ByteBufCodecs.list()), SaveTradeMachinePayload::trades,
            SaveTradeMachinePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
