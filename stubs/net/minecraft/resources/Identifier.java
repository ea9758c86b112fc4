// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // A bad identifier throws IllegalArgumentException here; Minecraft throws its own
        // RuntimeException subclass.
        if (!valid(namespace, false) || !valid(path, true)) throw new IllegalArgumentException("Bad identifier: " + namespace + ":" + path);
        return new Identifier(namespace, path);
    }

    /** "path" alone takes the minecraft namespace; a malformed id throws. */
    public static Identifier parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? fromNamespaceAndPath("minecraft", text) : fromNamespaceAndPath(colon == 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1));
    }

    public static Identifier tryParse(String text) {
        try {
            return parse(text);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    private static boolean valid(String part, boolean slash) {
        if (part.isEmpty()) return false;
        for (char c : part.toCharArray()) {
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || slash && c == '/')) return false;
        }
        return true;
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
