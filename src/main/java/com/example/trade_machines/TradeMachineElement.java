/*
 * One station as the client sees it: the machine's position, its name and its offers, with a codec
 * so TradeMachineSyncPayload can send the whole list.
 */
package com.example.trade_machines;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record TradeMachineElement(BlockPos pos, String name, List<TradeOffer> trades) {
    /**
     * Wire order is position, name, then the offer list; the getters return the same record
     * components.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TradeMachineElement> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, TradeMachineElement::pos,
            ByteBufCodecs.STRING_UTF8, TradeMachineElement::name,
            TradeOffer.STREAM_CODEC.apply(ByteBufCodecs.list()), TradeMachineElement::trades,
            TradeMachineElement::new
    );

    public BlockPos getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public List<TradeOffer> getTrades() {
        return trades;
    }
}
