// Stand-in. It also keeps each menu type's screen.
package net.neoforged.neoforge.client.event;

import java.util.*;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }

    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> menuType,
            ScreenConstructor<M, U> screenConstructor) {
        SCREENS.put(menuType, screenConstructor);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen open(MenuType<?> type, Inventory inventory, RegistryFriendlyByteBuf data, Component title) {
        // Window id is always 1 here; NeoForge's event only registers and opens nothing.
        return ((ScreenConstructor) SCREENS.get(type)).create(type.create(1, inventory, data), inventory, title);
    }
}
