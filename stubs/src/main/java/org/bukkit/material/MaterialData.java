/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.material;

public class MaterialData {
    private final byte data;

    public MaterialData(byte data) { this.data = data; }

    public byte getData() { return data; }
}
