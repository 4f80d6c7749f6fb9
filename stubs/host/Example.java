// The short example of the stand-in host (no Minecraft server is served here): it starts the server
// with the plug-in and reads lines from standard input like a server console.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Lines: "/command" at the console; "name /command", "name hold 3", "name wear", "name apply 1 2",
 * "name hit other 5", "name shoot other 6", "name fall 8", "name fish", "name kill zombie",
 * "name hunger 3", "name craft 1 1 1 1 - 1 - - -", "name use", "name click 13", "name inv",
 * "name quit" as that player (joined as an op the first time a line names them, and again after
 * quitting); "wait 40". The clock runs a second after every line; end of input stops.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Host host = Host.start(new File("run/plugins/EliteArmor"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            run(host, line);
            host.tick(20);
        }
        host.stop();
    }

    private static void run(Host host, String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            host.command(host.getConsole(), line);
        } else if (words[0].equals("wait")) {
            host.tick(Integer.parseInt(words[1]));
        } else if (words.length > 1) {
            HostPlayer player = host.player(words[0]);
            String rest = line.substring(words[0].length()).trim();
            switch (rest.startsWith("/") ? "/" : words[1]) {
                case "/" -> host.command(player, rest);
                case "hold" -> host.hold(player, Integer.parseInt(words[2]));
                case "wear" -> host.wear(player);
                case "apply" -> host.apply(player, Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                case "hit" -> host.hit(player, host.player(words[2]), Double.parseDouble(words[3]));
                case "shoot" -> host.hit(host.shoot(player), host.player(words[2]), Double.parseDouble(words[3]));
                case "fall" -> host.fall(player, Double.parseDouble(words[2]));
                case "fish" -> host.fish(player);
                case "kill" -> {
                    EntityDeathEvent death = host.kill(player, EntityType.valueOf(words[2].toUpperCase()));
                    System.out.println("Drops " + death.getDrops().stream().map(Example::describe).collect(Collectors.toList())
                            + ", experience " + death.getDroppedExp());
                }
                case "hunger" -> host.hunger(player, Integer.parseInt(words[2]));
                case "craft" -> {
                    ItemStack result = host.craft(player, grid(player, Arrays.copyOfRange(words, 2, 11)));
                    System.out.println("Crafting result: " + (result == null ? "nothing" : describe(result)));
                }
                case "quit" -> host.quit(player);
                case "use" -> host.use(player);
                case "click" -> host.click(player, Integer.parseInt(words[2]));
                case "inv" -> print(player);
                default -> System.out.println("Unknown action: " + rest);
            }
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    /** One item from the named inventory slot for each grid cell ("-" empty), while the slot has any left. */
    private static ItemStack[] grid(HostPlayer player, String[] cells) {
        ItemStack[] matrix = new ItemStack[9];
        Map<Integer, Integer> used = new HashMap<>();
        for (int cell = 0; cell < 9; cell++) {
            if (cells[cell].equals("-")) continue;
            int slot = Integer.parseInt(cells[cell]);
            ItemStack item = player.getInventory().getItem(slot);
            if (item == null || used.merge(slot, 1, Integer::sum) > item.getAmount()) continue;
            matrix[cell] = item.clone();
            matrix[cell].setAmount(1);
        }
        return matrix;
    }

    private static void print(HostPlayer player) {
        System.out.println(player.getName() + ": health " + player.getHealth() + "/" + player.getMaxHealth() + ", food "
                + player.getFoodLevel() + (player.isFlying() ? ", flying" : "") + ", walk speed " + player.getWalkSpeed()
                + ", effects " + player.getActivePotionEffects());
        printSlots("inventory", player.getInventory(), 0, 36);
        printSlots("armor", player.getInventory(), 36, 40);
        List<String> ground = player.getNearbyEntities(5, 5, 5).stream().filter(Item.class::isInstance)
                .map(item -> describe(((Item) item).getItemStack())).collect(Collectors.toList());
        if (!ground.isEmpty()) System.out.println("  on the ground nearby: " + ground);
        if (!player.getFakeBlocks().isEmpty()) System.out.println("  blocks shown to " + player.getName() + " alone: " + player.getFakeBlocks());
        if (player.hasMenuOpen()) {
            Inventory menu = player.getOpenInventory().getTopInventory();
            printSlots("menu", menu, 0, menu.getSize());
        }
    }

    private static void printSlots(String title, Inventory inventory, int from, int to) {
        System.out.println("  " + title + ":");
        for (int slot = from; slot < to; slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) System.out.println("    " + slot + ": " + describe(item));
        }
    }

    /** Amount, type, damage, leather colour, name, lore and tags, colour codes taken out. */
    static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String text = item.getAmount() + " x " + item.getType();
        if (item.getDurability() != 0) text += " damage=" + item.getDurability();
        if (meta instanceof LeatherArmorMeta) text += " color=" + ((LeatherArmorMeta) meta).getColor();
        if (meta.hasDisplayName()) text += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
        if (meta.hasLore()) text += " lore=" + meta.getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList());
        if (!meta.getCustomTags().isEmpty()) text += " tags=" + meta.getCustomTags();
        return text;
    }
}
