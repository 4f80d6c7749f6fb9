// Stand-in for the NBT tag library the plug-in carried (not served): answers from the stand-in server's version.
package net.dorlelio.elitearmor.pluginapi.item.nbt.utils;

import org.bukkit.Bukkit;

public enum MinecraftVersion {
    MC1_12_R1(12);

    private final int minor;

    MinecraftVersion(int minor) {
        this.minor = minor;
    }

    /** Compares the minor version in the server's "(MC: 1.x.y)". */
    public static boolean isAtLeastVersion(MinecraftVersion version) {
        String running = Bukkit.getVersion();
        String[] parts = running.substring(running.indexOf("MC: ") + 4).split("[.)]");
        return Integer.parseInt(parts[1]) >= version.minor;
    }
}
