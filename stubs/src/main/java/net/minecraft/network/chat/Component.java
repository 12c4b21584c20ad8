// Stand-in for Minecraft's Component: a text (literal or translation key), with a style and appended parts.
package net.minecraft.network.chat;

public interface Component {
    /** The literal text or translation key, followed by the appended parts' strings. */
    String getString();
    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }
}
