// Stand-in. It loads every mod class and posts the registration events.
package net.neoforged.fml;

import java.util.Objects;

import net.minecraft.world.item.Items;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    public static IEventBus load(Class<?>... modClasses) throws ReflectiveOperationException {
        Objects.requireNonNull(Items.AIR); // the game's items come first
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : modClasses)
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        // Posted on every side here; NeoForge posts it only on the client.
        modBus.post(new RegisterMenuScreensEvent());
        return modBus;
    }
}
