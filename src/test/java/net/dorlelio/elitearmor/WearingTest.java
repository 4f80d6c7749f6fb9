/*
 * Checks when armor sets become active and stop being active: equip and remove messages, sounds
 * and SetRemoveEvent, sets noticed after a join, swapping a piece, how the full-set check counts
 * omni items and set names that are not loaded, and the effect of heroic pieces. Items are moved
 * with host clicks so the click events fire, and host.tick lets scheduled work run before the
 * checks.
 */
package net.dorlelio.elitearmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.controllers.ArmorController;
import net.dorlelio.elitearmor.armor.effects.types.Fall;
import net.dorlelio.elitearmor.armor.events.SetRemoveEvent;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import host.HostPlayer;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class WearingTest extends HostedTest {

    /**
     * Entries are "player set" strings from the SetRemoveEvent listener; JUnit builds a new test
     * instance for each test, so the list starts empty every time.
     */
    private final List<String> removed = new ArrayList<>();

    @Test
    void fullSetAppliesAndTakingAPieceOffRemovesIt() {
        host.getServer().getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onRemove(SetRemoveEvent event) {
                removed.add(event.getPlayer().getName() + " " + event.getArmorSet());
            }
        }, host.getPlugin());
        // After this give, host.wear fills all four armor slots, since the set then counts as
        // full.
        host.command(steve, "/ea give Steve phantom A");
        host.wear(steve);
        host.tick(5);
        assertEquals(List.of("(!) You equipped the Phantom set"), said(steve));
        assertTrue(host.getWorld().getPlayed().contains("sound ENTITY_PLAYER_LEVELUP"));
        assertEquals(List.of("phantom"), EliteArmorAPI.getArmorAPI().getActiveArmorSets(steve));
        // With no menu open, index 39 is the helmet slot, so this click lifts the helmet onto the
        // cursor and breaks the set.
        host.click(steve, 39);
        host.tick(1);
        assertEquals(List.of("Steve phantom"), removed);
        // Index 1 because the equip message from earlier comes first.
        assertEquals("(!) You removed the Phantom set", said(steve).get(1));
        assertTrue(host.getWorld().getPlayed().contains("sound ENTITY_ITEM_BREAK"));
        assertEquals(List.of(), EliteArmorAPI.getArmorAPI().getActiveArmorSets(steve));
    }

    @Test
    void joiningWhileWearingASetSendsItsApplyMessage() {
        HostPlayer joe = host.player("Joe");
        String[] pieces = {"Boots", "Leggings", "Chestplate", "Helmet"};
        // Indices 36 to 39 are filled with setItem after the join event has already fired, so no
        // click event is involved; the set still has to be noticed within the next 10 ticks.
        for (int i = 0; i < 4; i++) joe.getInventory().setItem(36 + i, EliteArmorAPI.getArmorAPI().createArmor("phantom", pieces[i]));
        host.tick(10);
        assertEquals(List.of("(!) You equipped the Phantom set"), said(joe));
    }

    @Test
    void swappingAPieceForAnotherOfTheSameSetKeepsTheSet() {
        host.command(steve, "/ea give Steve phantom A");
        host.wear(steve);
        // host.hit also fires an item-damage event for each worn piece before the swap.
        host.hit(alex, steve, 1);
        host.tick(5);
        host.command(steve, "/ea give Steve phantom H");
        // The new helmet goes from index 0 into slot 39, and the old one left on the cursor goes
        // back to index 0.
        host.apply(steve, 0, 39);
        host.tick(10);
        // A single equip message shows the swap neither removed the set nor applied it again.
        assertEquals(List.of("(!) You equipped the Phantom set"), said(steve));
        assertEquals(List.of("phantom"), EliteArmorAPI.getArmorAPI().getActiveArmorSets(steve));
    }

    @Test
    void fullSetsCountOmniPiecesAndNoPieceOfASetNotLoaded() {
        ArmorController controller = ArmorManager.getManager().getArmorController();
        host.command(steve, "/ea give Steve phantom A");
        host.wear(steve);
        assertTrue(controller.isWearingFullSet(steve));
        assertTrue(controller.isWearingFullSet(steve, "phantom"));
        host.click(steve, 39);
        assertFalse(controller.isWearingFullSet(steve));
        assertFalse(controller.isWearingFullSet(steve, "phantom"));
        // Clears the helmet that is still on the cursor from the click on 39.
        steve.setItemOnCursor(null);
        steve.getInventory().setItem(0, new ItemStack(Material.IRON_HELMET));
        host.command(steve, "/ea omni Steve 100");
        // The item the omni command puts at index 1 is applied onto the plain iron helmet; once
        // worn beside the three phantom pieces, it makes the phantom set count as full.
        host.apply(steve, 1, 0);
        host.wear(steve);
        assertTrue(controller.isWearingFullSet(steve));
        assertEquals(List.of("phantom"), controller.getFullSets(steve));

        // Slots 38 and 39 get helmets tagged with a set name that is not loaded, so neither the
        // controller nor an effect type such as Fall may count a full set.
        for (int slot = 38; slot <= 39; slot++) {
            NBTItem removedSet = new NBTItem(new ItemStack(Material.DIAMOND_HELMET));
            removedSet.setString("armor-value", "removed");
            steve.getInventory().setItem(slot, removedSet.getItem());
        }
        assertFalse(controller.isWearingFullSet(steve));
        assertFalse(controller.isWearingFullSet(steve, "removed"));
        assertEquals(List.of(), controller.getFullSets(steve));
        assertFalse(new Fall(host.getPlugin()).isWearingFullSet(steve));
    }

    @Test
    void heroicPiecesCutDamageAndKeepDurabilityAndHeroicWeaponsHitHarder() {
        host.getPlugin().getConfig().set("Heroic.durability", 100);
        steve.getInventory().setHelmet(EliteArmorAPI.getArmorAPI().createHeroic("HELMET"));
        // The heroic helmet cuts the 10 damage, so health ends at 11.
        host.hit(alex, steve, 10);
        assertEquals(11, steve.getHealth(), 0.001);
        PlayerItemDamageEvent wear = new PlayerItemDamageEvent(steve, steve.getInventory().getHelmet(), 1);
        host.getServer().getPluginManager().callEvent(wear);
        // Cancelling the item-damage event is how heroic pieces keep their durability.
        assertTrue(wear.isCancelled());
        alex.setItemInHand(EliteArmorAPI.getArmorAPI().createHeroic("SWORD"));
        // A heroic sword raises a 10-damage hit on a fresh player to 11.
        assertEquals(11, host.hit(alex, host.player("Joe"), 10).getDamage(), 0.001);
    }
}
