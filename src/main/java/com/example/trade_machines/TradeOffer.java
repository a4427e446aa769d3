/*
 * Immutable trade entry pairing an item to sell and its amount with a price item and its amount.
 * STREAM_CODEC writes both stacks with ItemStack's codec and both amounts as var-ints, in field
 * order.
 */
package com.example.trade_machines;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record TradeOffer(ItemStack sellItem, int sellAmount, ItemStack priceItem, int priceAmount) {
    public static final StreamCodec<RegistryFriendlyByteBuf, TradeOffer> STREAM_CODEC = StreamCodec.composite(
            ItemStack.STREAM_CODEC, TradeOffer::sellItem,
            ByteBufCodecs.VAR_INT, TradeOffer::sellAmount,
            ItemStack.STREAM_CODEC, TradeOffer::priceItem,
            ByteBufCodecs.VAR_INT, TradeOffer::priceAmount,
            TradeOffer::new
    );
}
