/*
 * Carries the server's answer to a buy back to the buyer: whether it went through, and a
 * translation key that TradeMachines shows in the buyer's chat.
 */
package com.example.trade_machines;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TradeMachineBuyResultPayload(boolean success, String message) implements CustomPacketPayload {
    public static final Type<TradeMachineBuyResultPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(TradeMachines.MODID, "buy_result"));
    /**
     * The message is a key such as trade_machines.error.out_of_stock rather than text, so the
     * client translates it; the handler test checks that each key it meets is in en_us.json.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TradeMachineBuyResultPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, TradeMachineBuyResultPayload::success,
            ByteBufCodecs.STRING_UTF8, TradeMachineBuyResultPayload::message,
            TradeMachineBuyResultPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
