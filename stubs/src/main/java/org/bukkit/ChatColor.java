/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

public final class ChatColor {
    /** The letters and digits that follow a colour or format sign. */
    private static final String CODES = "0123456789abcdefklmnorx";

    public static String translateAlternateColorCodes(char code, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == code && CODES.indexOf(Character.toLowerCase(chars[i + 1])) > -1) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-orx]", "");
    }
}
