/*
 * Drives each menu the /ea commands open (armor sets, effects, modifiers and the debug
 * confirmation) by running a command, clicking raw slots of the open top inventory, and checking
 * titles, NBT tags and lore. Every click goes through host.click, which fires the click event
 * first and moves items only if the plug-in leaves it uncancelled.
 */
package net.dorlelio.elitearmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MenusTest extends HostedTest {

    /**
     * The top inventory is the plug-in's menu; the bottom one would be the player's own inventory.
     */
    private static Inventory menu(Player player) {
        return player.getOpenInventory().getTopInventory();
    }

    @Test
    void armorListOpensASetAndGivesOpsACopy() {
        host.command(steve, "/ea list");
        assertEquals("View Armor Sets", menu(steve).getTitle());
        // The set id is the lower-cased display name of slot 10, which must match the armor-value
        // and weapon-value tags of the viewed set.
        String set = name(menu(steve).getItem(10)).toLowerCase();
        host.click(steve, 10);
        assertEquals("Viewing Armor Set", menu(steve).getTitle());
        assertEquals(set, new NBTItem(menu(steve).getItem(0)).getString("armor-value"));
        assertEquals(set, new NBTItem(menu(steve).getItem(4)).getString("weapon-value"));
        // Slot 0 of the set view holds the armor piece, so an op clicking it gets a tagged copy in
        // inventory index 0.
        host.click(steve, 0);
        assertEquals(set, new NBTItem(steve.getInventory().getItem(0)).getString("armor-value"));
        host.click(steve, 8);
        assertEquals("View Armor Sets", menu(steve).getTitle());
    }

    @Test
    void armorListGivesNothingToAPlayerWhoIsNoOp() {
        // Without op, even with the reload permission, the click must be cancelled: an uncancelled
        // pick-up would leave the piece on the cursor.
        alex.setOp(false);
        alex.addPermission("elitearmor.reload");
        host.command(alex, "/ea list");
        host.click(alex, 10);
        host.click(alex, 0);
        assertNull(alex.getInventory().getItem(0));
        assertFalse(alex.hasCursor());
    }

    @Test
    void effectListShowsEachEffectWithItsUsage() {
        host.command(steve, "/ea effects");
        assertEquals("View all Effects", menu(steve).getTitle());
        ItemStack fly = Arrays.stream(menu(steve).getContents()).filter(item -> item != null && name(item).equals("FLY")).findFirst().orElseThrow();
        assertEquals("Description: Allow user to fly", ChatColor.stripColor(fly.getItemMeta().getLore().get(0)));
        assertEquals("Usage: FLY", ChatColor.stripColor(fly.getItemMeta().getLore().get(1)));
        ItemStack group = Arrays.stream(menu(steve).getContents()).filter(item -> item != null && name(item).equals("DISABLE_GROUP")).findFirst().orElseThrow();
        assertEquals("Usage: DISABLE_GROUP:[CHANCE]:[GROUP]", ChatColor.stripColor(group.getItemMeta().getLore().get(1)));
    }

    @Test
    void modifierListPagesAndGivesAModifier() {
        host.command(steve, "/ea modifierlist");
        String first = new NBTItem(menu(steve).getItem(10)).getString("Modifier");
        // Slot 50 pages forward and 48 back, so slot 10 shows a different modifier and then the
        // first one again.
        host.click(steve, 50);
        String second = new NBTItem(menu(steve).getItem(10)).getString("Modifier");
        assertNotEquals(first, second);
        host.click(steve, 48);
        assertEquals(first, new NBTItem(menu(steve).getItem(10)).getString("Modifier"));
        host.click(steve, 10);
        assertEquals(first, new NBTItem(steve.getInventory().getItem(0)).getString("Modifier"));
        assertEquals(100, new NBTItem(steve.getInventory().getItem(0)).getInteger("Modifier-Chance"));
    }

    @Test
    void debugAsksThenTellsOpsTheDamageNumbersUntilTurnedOff() throws Exception {
        wearing(steve, "DAMAGE:50");
        host.command(steve, "/ea debug");
        // Slot 3 declines the confirmation and closes the menu with debug still off.
        host.click(steve, 3);
        assertFalse(steve.hasMenuOpen());
        host.hit(steve, alex, 10);
        assertFalse(said(steve).contains("Damage"));
        host.command(steve, "/ea debug");
        assertEquals("Are you sure?", menu(steve).getTitle());
        host.click(steve, 5);
        host.hit(steve, alex, 10);
        // With DAMAGE:50 worn, a 10-damage hit is reported as 10 × 1.5 = 15.0.
        assertTrue(said(alex).contains("Final: 15.0"));
        host.command(steve, "/ea debug");
        assertTrue(said(steve).contains("(!) You have successfully disabled the debug mode."));
        // Cleared so the last check sees only what arrives after debug was turned off.
        steve.getMessages().clear();
        host.hit(steve, alex, 10);
        assertFalse(said(steve).contains("Damage"));
    }
}
