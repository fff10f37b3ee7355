// Stand-in for Minecraft's Component: literal or translated text with a colour and siblings.
package net.minecraft.network.chat;

public interface Component {
    /** en_us translations, filled by the host's data loader. */
    java.util.Map<String, String> LANGUAGE = new java.util.HashMap<>();

    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }
}
