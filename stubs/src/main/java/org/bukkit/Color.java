/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

public final class Color {
    public static final Color AQUA = new Color(0x00FFFF), BLACK = new Color(0), BLUE = new Color(0xFF), FUCHSIA = new Color(0xFF00FF),
            GRAY = new Color(0x808080), GREEN = new Color(0x8000), LIME = new Color(0xFF00), MAROON = new Color(0x800000),
            NAVY = new Color(0x80), OLIVE = new Color(0x808000), ORANGE = new Color(0xFFA500), PURPLE = new Color(0x800080),
            RED = new Color(0xFF0000), SILVER = new Color(0xC0C0C0), TEAL = new Color(0x8080), WHITE = new Color(0xFFFFFF),
            YELLOW = new Color(0xFFFF00);
    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }

    @Override
    public String toString() { return String.format("#%06X", rgb); }
}
