// Stand-in.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final List<T> values = new ArrayList<>();
    private final List<ResourceLocation> keys = new ArrayList<>();

    public <V extends T> V register(ResourceLocation key, V value) {
        keys.add(key);
        values.add(value);
        return value;
    }

    /**
     * An unregistered value throws here, while the game's registry returns null.
     */
    public ResourceLocation getKey(T value) { return keys.get(values.indexOf(value)); }
    public int getId(T value) { return values.indexOf(value); }
    public T byId(int id) { return values.get(id); }
    @Override public Iterator<T> iterator() { return values.iterator(); }
}
