/*
 * Exercises armor crates and the crafting recipes end to end on the server that HostedTest starts.
 * prepare lays a crafting.yml with two shaped recipes into the data folder before the plug-in
 * loads, so the crafting tests see them without a reload. The crate tests move time forward with
 * host.tick and read the outcome from Steve's inventory, his open menu and Alex's chat.
 */
package net.dorlelio.elitearmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CratesCraftingTest extends HostedTest {

    @Override
    void prepare() throws IOException {
        write("crafting.yml", "Recipes:\n  heroic_helmet:\n    ingredients: [\"G:MATERIAL:GOLD_INGOT\"]\n"
                + "    recipe: [\"GGG\", \"G G\", \"   \"]\n    result: \"heroic:H\"\n"
                + "  phantom_boots:\n    ingredients: [\"D:MATERIAL:DIAMOND\"]\n    recipe: [\"   \", \"D D\", \"D D\"]\n    result: \"phantom:B\"\n");
    }

    @Test
    void crateRollsInAMenuThenGivesAndBroadcastsAReward() {
        // The trailing 2 gives a stack of two crates into slot 0, so using one leaves a single
        // crate there, which the next assertion checks.
        host.command(steve, "/ea crate Steve armor 2");
        host.use(steve);
        assertEquals(1, steve.getInventory().getItem(0).getAmount());
        assertTrue(steve.hasMenuOpen());
        // Closing the menu while the roll is still running does not end it: within 5 ticks the
        // menu is open again.
        steve.closeInventory();
        host.tick(5);
        assertTrue(steve.hasMenuOpen());
        // After 100 more ticks the roll has finished, and the reward lands in slot 1 because slot
        // 0 still holds the remaining crate.
        host.tick(100);
        ItemStack reward = steve.getInventory().getItem(1);
        String set = new NBTItem(reward).getString("armor-value");
        // The reward can be a piece of either of two sets, so both values of armor-value are
        // accepted.
        assertTrue(set.equals("phantom") || set.equals("yijki"));
        // Alex gets the announcement too, so it goes to other players and not just the opener;
        // name strips the colour codes from the reward's display name before the comparison.
        String broadcast = "(!) Steve opened a crate and got " + name(reward);
        assertTrue(said(alex).contains(broadcast));
        // The finished menu shows the same reward in its slot 4.
        assertEquals(reward, steve.getOpenInventory().getTopInventory().getItem(4));
        // Once the roll is over, closing is final: the menu stays closed after 5 ticks.
        steve.closeInventory();
        host.tick(5);
        assertTrue(!steve.hasMenuOpen());
    }

    @Test
    void aRewardThatNoLongerFitsIsDroppedAtThePlayersFeet() {
        host.command(steve, "/ea crate Steve armor");
        host.use(steve);
        // Filling all 36 storage slots with stone before the roll ends leaves no room for the
        // reward.
        for (int index = 0; index < 36; index++) steve.getInventory().setItem(index, new ItemStack(Material.STONE));
        host.tick(105);
        // The reward turns up as an item entity within one block of Steve; orElseThrow fails the
        // test if nothing was dropped.
        Item dropped = (Item) steve.getNearbyEntities(1, 1, 1).stream().filter(Item.class::isInstance).findFirst().orElseThrow();
        assertTrue(new NBTItem(dropped.getItemStack()).hasKey("armor-value"));
    }

    @Test
    void recipesCraftSetAndHeroicPieces() {
        ItemStack gold = new ItemStack(Material.GOLD_INGOT);
        // host.craft takes the nine grid slots row by row, so gold gold gold, gold empty gold,
        // then an empty row matches the heroic_helmet pattern "GGG", "G G".
        ItemStack heroic = host.craft(steve, gold, gold, gold, gold, null, gold, null, null, null);
        // The result heroic:H becomes a leather helmet tagged heroic-armor.
        assertEquals(Material.LEATHER_HELMET, heroic.getType());
        assertTrue(new NBTItem(heroic).hasKey("heroic-armor"));
        ItemStack diamond = new ItemStack(Material.DIAMOND);
        // Diamonds at the outer columns of the middle and bottom rows match phantom_boots and
        // yield a piece whose armor-value is phantom.
        ItemStack boots = host.craft(steve, null, null, null, diamond, null, diamond, diamond, null, diamond);
        assertEquals("phantom", new NBTItem(boots).getString("armor-value"));
    }

    @Test
    void pluginItemsGiveNoPlainResult() {
        ItemStack named = new ItemStack(Material.DIAMOND);
        var meta = named.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&bShiny"));
        named.setItemMeta(meta);
        // A diamond with a display name does not count as the plain DIAMOND ingredient, so the
        // same boots grid crafts nothing.
        assertNull(host.craft(steve, null, null, null, named, null, named, named, null, named));
        CraftingInventory inventory = new CraftingInventory(null, 10);
        // Firing PrepareItemCraftEvent by hand on an inventory whose result is a heroic item
        // clears that result.
        inventory.setResult(EliteArmorAPI.getArmorAPI().createHeroic("SWORD"));
        host.getServer().getPluginManager().callEvent(new PrepareItemCraftEvent(inventory, new InventoryView(inventory, steve.getInventory(), steve)));
        assertNull(inventory.getResult());
    }
}
