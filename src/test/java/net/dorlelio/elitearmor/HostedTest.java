package net.dorlelio.elitearmor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import host.Host;
import host.HostPlayer;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in as the stand-in server does, in a fresh data folder, with Steve and Alex online.
 */
abstract class HostedTest {

    @TempDir
    File root;
    File data;
    Host host;
    HostPlayer steve;
    HostPlayer alex;

    @BeforeEach
    void start() throws Exception {
        data = new File(root, "plugins/EliteArmor");
        prepare();
        host = Host.start(data, null);
        steve = host.player("Steve");
        alex = host.player("Alex");
    }

    /** Runs before the plug-in starts, to lay files in its data folder. */
    void prepare() throws IOException {
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    void write(String path, String yaml) throws IOException {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), yaml);
    }

    /** Writes the set "test": four diamond pieces and a sword with these effects, then reloads. */
    void testSet(List<String> effects, List<String> weaponEffects) throws IOException {
        StringBuilder yaml = new StringBuilder("Required-Items: 4\nApply-Message: \"&aTest on\"\nRemove-Message: \"&cTest off\"\n");
        yaml.append("Effects: ").append(quoted(effects)).append('\n');
        for (String piece : new String[]{"Helmet", "Chestplate", "Leggings", "Boots"}) {
            yaml.append(piece).append(":\n  material: DIAMOND_").append(piece.toUpperCase()).append("\n  name: \"Test ").append(piece).append("\"\n");
        }
        yaml.append("Weapon:\n  material: DIAMOND_SWORD\n  name: \"Test Sword\"\n  effects: ").append(quoted(weaponEffects)).append('\n');
        yaml.append("Upgrade:\n  material: PAPER\n  name: \"Test Upgrade\"\n");
        write("armor/test.yml", yaml.toString());
        host.command(host.getConsole(), "/ea reload");
    }

    private static String quoted(List<String> entries) {
        return entries.stream().map(entry -> "\"" + entry + "\"").collect(Collectors.joining(", ", "[", "]"));
    }

    /** The player puts on the four pieces of the set "test" with these effects, and a second passes. */
    HostPlayer wearing(HostPlayer player, String... effects) throws IOException {
        testSet(List.of(effects), List.of());
        host.command(host.getConsole(), "/ea give " + player.getName() + " test A");
        host.wear(player);
        host.tick(20);
        return player;
    }

    /** What the player was sent, colour codes taken out. */
    static List<String> said(HostPlayer player) {
        return player.getMessages().stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    static String name(ItemStack item) {
        return ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }
}
