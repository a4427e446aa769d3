/*
 * Carries a buyer's request from client to server: which machine, which of its offers, and how
 * many times over; TradeMachines routes it to BuyTradeMachineHandler.
 */
package com.example.trade_machines;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BuyTradeMachinePayload(BlockPos pos, int tradeIndex, int multiplier) implements CustomPacketPayload {
    public static final Type<BuyTradeMachinePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(TradeMachines.MODID, "buy"));
    /**
     * Fields go on the wire in this order, the two counts as variable-length ints; a multiplier of
     * 2 on an offer of 3 diamonds for 4 emeralds swaps 6 diamonds for 8 emeralds, as the handler
     * test checks.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BuyTradeMachinePayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, BuyTradeMachinePayload::pos,
            ByteBufCodecs.VAR_INT, BuyTradeMachinePayload::tradeIndex,
            ByteBufCodecs.VAR_INT, BuyTradeMachinePayload::multiplier,
            BuyTradeMachinePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
