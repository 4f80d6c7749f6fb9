/*
 * Tests applying one plug-in item onto another: set upgrades, heroic upgrades, omni gems,
 * modifiers and extractors. Each test fills slot 0, gets the applied item from a command into the
 * next free slot and calls host.apply with source and target slots, then reads the target's NBT,
 * lore and the messages Steve was sent. A refused apply leaves the source where it was, which
 * later steps rely on when they reuse it.
 */
package net.dorlelio.elitearmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Items dropped from the cursor onto items: slot 0 holds the target, slot 1 what is dropped on it. */
class ItemApplyTest extends HostedTest {

    /**
     * Builds a new NBTItem from slot 0 on each call, so it reflects the item after the latest
     * apply.
     */
    private NBTItem target() {
        return new NBTItem(steve.getInventory().getItem(0));
    }

    /**
     * Relies on slot 0 being filled first, so the command's item lands in slot 1.
     */
    private void dropOnTarget(String command) {
        host.command(steve, command);
        host.apply(steve, 1, 0);
    }

    @Test
    void setUpgradeMakesAPieceOfItsSetHeroic() {
        host.command(steve, "/ea give Steve phantom H");
        dropOnTarget("/ea upgrade Steve phantom 100");
        // The phantom helmet becomes a leather helmet that keeps its armor-value and gains
        // heroic-armor and HEROIC lore, and the upgrade is used up, leaving slot 1 empty.
        assertEquals(Material.LEATHER_HELMET, steve.getInventory().getItem(0).getType());
        assertTrue(target().hasKey("heroic-armor"));
        assertEquals("phantom", target().getString("armor-value"));
        assertTrue(steve.getInventory().getItem(0).getItemMeta().getLore().toString().contains("HEROIC"));
        assertEquals(List.of("(!) You have successfully applied this upgrade to this item!"), said(steve));
        assertEquals(null, steve.getInventory().getItem(1));
    }

    @Test
    void setUpgradeRefusesAnotherSetsPieceAStackAndAHeroicPiece() {
        // Three refusals on the same upgrade in slot 1: a koth piece, that piece as a stack of 2,
        // then a phantom helmet already converted to heroic; the last check shows the upgrade
        // survived all three.
        host.command(steve, "/ea give Steve koth H");
        dropOnTarget("/ea upgrade Steve phantom 100");
        steve.getInventory().getItem(0).setAmount(2);
        host.apply(steve, 1, 0);
        steve.getInventory().setItem(0, EliteArmorAPI.getArmorAPI().convert(EliteArmorAPI.getArmorAPI().createArmor("phantom", "Helmet"), "phantom"));
        host.apply(steve, 1, 0);
        assertEquals(List.of("(!) You cannot apply this upgrade to this armor piece, please apply it to the correct armor set",
                "(!) You cannot apply more than one upgrade at a time!",
                "(!) This armor piece is already upgraded to heroic!"), said(steve));
        assertEquals("phantom", new NBTItem(steve.getInventory().getItem(1)).getString("upgrade-name"));
    }

    @Test
    void heroicUpgradeMakesAPlainPieceHeroic() {
        // A plain diamond chestplate becomes a leather chestplate tagged heroic-armor.
        steve.getInventory().setItem(0, new ItemStack(Material.DIAMOND_CHESTPLATE));
        dropOnTarget("/ea heroic Steve 100");
        assertEquals(Material.LEATHER_CHESTPLATE, steve.getInventory().getItem(0).getType());
        assertTrue(target().hasKey("heroic-armor"));
        // The first upgrade was used up, so the second lands in slot 1 and is refused on the
        // already heroic piece.
        host.command(steve, "/ea heroic Steve 100");
        host.apply(steve, 1, 0);
        // The phantom helmet goes to slot 2, and the unused upgrade in slot 1 is refused on it
        // because it belongs to a set.
        host.command(steve, "/ea give Steve phantom H");
        host.apply(steve, 1, 2);
        assertEquals(List.of("(!) You have successfully applied this upgrade to this item!",
                "(!) This armor piece is already upgraded to heroic!",
                "(!) You cannot apply heroic upgrade to special armor sets!"), said(steve));
    }

    @Test
    void setUpgradeMakesItsSetsWeaponHeroic() {
        host.command(steve, "/ea give Steve phantom W");
        dropOnTarget("/ea upgrade Steve phantom 100");
        // The heroic phantom weapon is a golden sword tagged heroic-weapon that keeps its
        // weapon-value.
        assertEquals(Material.GOLDEN_SWORD, steve.getInventory().getItem(0).getType());
        assertTrue(target().hasKey("heroic-weapon"));
        assertEquals("phantom", target().getString("weapon-value"));
    }

    @Test
    void omniGemMakesAPlainPieceCountTowardAnyWornSet() {
        steve.getInventory().setItem(0, new ItemStack(Material.IRON_HELMET));
        dropOnTarget("/ea omni Steve 100");
        assertTrue(target().hasKey("omni-armor"));
        assertTrue(steve.getInventory().getItem(0).getItemMeta().getLore().toString().contains("OMNI Armor"));
        // Worn with these three Phantom pieces, the omni helmet completes the set: the only
        // message Steve gets is the Phantom equip message.
        host.command(steve, "/ea give Steve phantom C");
        host.command(steve, "/ea give Steve phantom L");
        host.command(steve, "/ea give Steve phantom B");
        host.wear(steve);
        host.tick(10);
        assertEquals(List.of("(!) You equipped the Phantom set"), said(steve));
    }

    @Test
    void omniGemRefusesASetPiece() {
        host.command(steve, "/ea give Steve phantom H");
        dropOnTarget("/ea omni Steve 100");
        // The gem is not used up: slot 1 still holds it with its value of 100.
        assertFalse(target().hasKey("omni-armor"));
        assertEquals(100, new NBTItem(steve.getInventory().getItem(1)).getInteger("omni-gem"));
    }

    @Test
    void modifierAddsItsEffectsLoreAndTags() {
        host.command(steve, "/ea give Steve phantom H");
        dropOnTarget("/ea modifier Steve phantom 100");
        // The modifier writes its effect string to damage-modifier, records itself by name in the
        // modifiers compound and adds lore; the 100% reported is the chance given in the command.
        assertEquals("DAMAGE:5", target().getString("damage-modifier"));
        assertTrue(target().getCompound("modifiers").hasKey("phantom"));
        assertTrue(steve.getInventory().getItem(0).getItemMeta().getLore().toString().contains("Phantom Modifier"));
        assertEquals(List.of("(!) The modifier was applied (100%)"), said(steve));
    }

    @Test
    void modifierRefusesAnotherSetAPlainPieceAWeaponASecondModifierAndAStack() {
        // A koth helmet and then a plain iron helmet get the same wrong-set message, so a piece
        // with no set counts as the wrong set.
        host.command(steve, "/ea give Steve koth H");
        dropOnTarget("/ea modifier Steve phantom 100");
        steve.getInventory().setItem(0, new ItemStack(Material.IRON_HELMET));
        host.apply(steve, 1, 0);
        // The phantom weapon lands in slot 2 and is refused as the wrong kind of item.
        host.command(steve, "/ea give Steve phantom W");
        host.apply(steve, 1, 2);
        // Clearing slot 0 lets the new phantom helmet take it, and phantom_phantom lands in slot 3
        // because slots 1 and 2 are still full; it applies.
        steve.getInventory().setItem(0, null);
        host.command(steve, "/ea give Steve phantom H");
        host.command(steve, "/ea modifier Steve phantom_phantom 100");
        host.apply(steve, 3, 0);
        host.apply(steve, 1, 0);
        // With the limit already reached, a stack of 2 gets the stack message rather than the
        // limit message, so the stack is checked first.
        steve.getInventory().getItem(0).setAmount(2);
        host.apply(steve, 1, 0);
        assertEquals(List.of("(!) This is not the correct armor set type that this modifier applies to!",
                "(!) This is not the correct armor set type that this modifier applies to!",
                "(!) You cannot apply this modifier to this type of armor!",
                "(!) The modifier was applied (100%)",
                "(!) You already have the max amount of modifiers applied to your item!",
                "(!) You cannot apply more than one upgrade at a time!"), said(steve));
    }

    @Test
    void extractorTakesAModifierOffAndHandsItBack() {
        host.command(steve, "/ea give Steve phantom H");
        dropOnTarget("/ea modifier Steve phantom 100");
        // The extractor of chance 35 strips the modifier's tags and lore from the helmet and
        // returns a modifier item to slot 1 that names phantom and carries the extractor's 35 as
        // its chance.
        dropOnTarget("/ea extractor Steve 35");
        assertFalse(target().hasKey("damage-modifier"));
        assertFalse(target().hasKey("modifier-applied"));
        assertFalse(steve.getInventory().getItem(0).getItemMeta().getLore().toString().contains("Phantom Modifier"));
        assertEquals("phantom", new NBTItem(steve.getInventory().getItem(1)).getString("Modifier"));
        assertEquals(35, new NBTItem(steve.getInventory().getItem(1)).getInteger("Modifier-Chance"));
        // Slot 1 now holds the returned modifier, so the second extractor lands in slot 2 and
        // finds nothing to take off.
        host.command(steve, "/ea extractor Steve 35");
        host.apply(steve, 2, 0);
        assertTrue(said(steve).contains("(!) This item has no modifiers to extract!"));
    }

    @Test
    void extractorDropsTheModifierThatDoesNotFit() {
        host.command(steve, "/ea give Steve phantom H");
        dropOnTarget("/ea modifier Steve phantom 100");
        host.command(steve, "/ea extractor Steve 35");
        ItemStack extractor = steve.getInventory().getItem(1);
        // With slots 1 to 35 full of stone, clicking the extractor from the cursor onto the helmet
        // leaves no room for the returned modifier.
        for (int index = 1; index < 36; index++) steve.getInventory().setItem(index, new ItemStack(Material.STONE));
        steve.setItemOnCursor(extractor);
        host.click(steve, 0);
        // The modifier ends up as an item entity within one block of Steve.
        Item dropped = (Item) steve.getNearbyEntities(1, 1, 1).stream().filter(Item.class::isInstance).findFirst().orElseThrow();
        assertEquals("phantom", new NBTItem(dropped.getItemStack()).getString("Modifier"));
    }
}
