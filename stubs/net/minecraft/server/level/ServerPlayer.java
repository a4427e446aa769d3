// Stand-in.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    // The client builds its menu from the position in the buffer.
    public void openMenu(MenuProvider provider, BlockPos pos) {
        // The id is always 1 here, while the game counts container ids up per player.
        containerMenu = provider.createMenu(1, getInventory(), this);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        buf.writeBlockPos(pos);
        Minecraft.getInstance().setScreen(RegisterMenuScreensEvent.open(containerMenu.getType(), getInventory(), buf,
                provider.getDisplayName()));
        Minecraft.getInstance().player = this;
    }
}
