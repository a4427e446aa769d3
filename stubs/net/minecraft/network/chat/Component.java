// Stand-in. Translation is the game's: a translatable text is its key.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) { return () -> text; }

    static Component translatable(String key, Object... args) { return () -> key; }
}
