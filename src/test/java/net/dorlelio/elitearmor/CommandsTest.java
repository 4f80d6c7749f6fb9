/*
 * Drives the /ea command through a hosted server and checks what it hands out, says and saves:
 * items land in steve's inventory in command order, tags are read back through NBTItem, and the
 * lines a sender received are compared through said.
 */
package net.dorlelio.elitearmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostedTest {

    /**
     * Wraps the stack at one inventory index so its tags can be read.
     */
    private NBTItem slot(int index) {
        return new NBTItem(steve.getInventory().getItem(index));
    }

    @Test
    void helpPageListsTheSubcommands() {
        host.command(steve, "/ea");
        assertTrue(said(steve).contains("EliteArmor - [Page 1/1]"));
        assertTrue(said(steve).stream().anyMatch(line -> line.startsWith("/elitearmor give <player>")));
    }

    @Test
    void reloadRereadsTheArmorModifierAndCrateFiles() throws Exception {
        // The three data files are edited on disk, then reloaded from the console; items given
        // afterwards carry the new names only if every file was reread.
        replace("armor/phantom.yml", "Phantom Helmet", "Shadow Helmet");
        replace("modifiers/phantom.yml", "Phantom Modifier", "Shadow Modifier");
        replace("crates.yml", "Armor Crate", "Shadow Crate");
        host.command(host.getConsole(), "/ea reload");
        host.command(steve, "/ea give Steve phantom H");
        host.command(steve, "/ea modifier Steve phantom 5");
        host.command(steve, "/ea crate Steve armor");
        // Each give fills the first free slot, so helmet, modifier and crate sit in slots 0, 1 and
        // 2.
        assertEquals("Shadow Helmet", name(steve.getInventory().getItem(0)));
        // The modifier's name carries its chance, 5 here, in brackets.
        assertEquals("Shadow Modifier (5%)", name(steve.getInventory().getItem(1)));
        assertEquals("Shadow Crate", name(steve.getInventory().getItem(2)));
    }

    private void replace(String path, String text, String by) throws Exception {
        File file = new File(data, path);
        // Replaces every occurrence of the text in the file, not only the first.
        Files.writeString(file.toPath(), Files.readString(file.toPath()).replace(text, by));
    }

    @Test
    void givesEachPieceOfASetAndItsWeapon() {
        host.command(steve, "/ea give Steve phantom A");
        // Piece A gives the four armor pieces in slots 0 to 3; slot 4 staying empty shows A leaves
        // out the weapon.
        for (int index = 0; index < 4; index++) assertEquals("phantom", slot(index).getString("armor-value"));
        assertEquals("Phantom Helmet", name(steve.getInventory().getItem(0)));
        assertEquals(4, steve.getInventory().getItem(0).getItemMeta().getEnchants().get(Enchantment.PROTECTION_ENVIRONMENTAL));
        assertNull(steve.getInventory().getItem(4));
        // set gives four more pieces in slots 4 to 7 and then the weapon, so the weapon lands in
        // slot 8.
        host.command(steve, "/ea give Steve phantom set");
        assertEquals("phantom", slot(8).getString("weapon-value"));
    }

    @Test
    void piecesTakeTheOptionsOfTheirSetFile() {
        // One helmet per set, in array order: 0 ancient, 1 ranger, 2 dragon, 3 engineer, 4
        // supreme, 5 yeti, each checked against an option from its own set file.
        for (String set : new String[]{"ancient", "ranger", "dragon", "engineer", "supreme", "yeti"}) host.command(steve, "/ea give Steve " + set + " H");
        ItemStack[] items = steve.getInventory().getContents();
        assertEquals(Color.fromRGB(139, 69, 19), ((LeatherArmorMeta) items[0].getItemMeta()).getColor());
        assertTrue(new NBTItem(items[0]).hasKey("heroic-armor"));
        assertEquals(Color.fromRGB(0, 128, 0), ((LeatherArmorMeta) items[1].getItemMeta()).getColor());
        assertEquals(1, new NBTItem(items[2]).getInteger("Unbreakable"));
        assertTrue(items[2].getItemMeta().getItemFlags().contains(ItemFlag.HIDE_UNBREAKABLE));
        assertEquals("helmet", new NBTItem(items[3]).getString("engineer-piece"));
        assertEquals(1001, items[4].getItemMeta().getCustomModelData());
        assertTrue(((SkullMeta) items[5].getItemMeta()).getTextureUrl().startsWith("textures.minecraft.net/texture/"));
        assertEquals("yeti", new NBTItem(items[5]).getString("armor-value"));
    }

    @Test
    void giveReportsAnUnknownSetABadPieceAFullInventoryAndAnOfflinePlayer() {
        host.command(steve, "/ea give Steve nosuchset A");
        host.command(steve, "/ea give Steve phantom X");
        host.command(steve, "/ea give Nobody phantom A");
        // Alex's command runs while steve's inventory still has room; only the first line alex
        // receives is checked.
        host.command(alex, "/ea give Steve phantom Q");
        assertEquals("(!) That is an invalid type;", said(alex).get(0));
        // All 36 storage slots are filled, so the next give has no room at all.
        for (int index = 0; index < 36; index++) steve.getInventory().setItem(index, new ItemStack(Material.STONE));
        host.command(steve, "/ea give Steve phantom H");
        // Messages arrive in command order; the bad piece gives two lines, and a full inventory is
        // refused with a message, unlike the partly full case below where pieces drop.
        assertEquals(List.of("(!) This is not a valid set name!", "(!) That is an invalid type;",
                "Valid Types: H,C,L,B,W,A or armor name ie. Helmet", "No player named Nobody is online.",
                "(!) You cannot do this since their inventory is full!"), said(steve));
    }

    @Test
    void giveDropsThePiecesThatDoNotFit() {
        // Only slot 0 stays free: the helmet fits and the other three pieces drop as items within
        // one block of steve.
        for (int index = 1; index < 36; index++) steve.getInventory().setItem(index, new ItemStack(Material.STONE));
        host.command(steve, "/ea give Steve phantom A");
        assertEquals("phantom", slot(0).getString("armor-value"));
        assertEquals(3, steve.getNearbyEntities(1, 1, 1).stream().filter(Item.class::isInstance).count());
    }

    @Test
    void givesASetUpgradeAtAChanceOrAtRandom() {
        // The given chance, 55, goes into the upgrade-chance tag and the lore; with random the tag
        // holds a value from 1 to 100.
        host.command(steve, "/ea upgrade Steve phantom 55");
        host.command(steve, "/ea upgrade Steve phantom random");
        assertEquals("phantom", slot(0).getString("upgrade-name"));
        assertEquals(55, slot(0).getInteger("upgrade-chance"));
        assertTrue(steve.getInventory().getItem(0).getItemMeta().getLore().toString().contains("55%"));
        int random = slot(1).getInteger("upgrade-chance");
        assertTrue(random >= 1 && random <= 100);
    }

    @Test
    void givesAnOmniGem() {
        // The chance is stored in the omni-gem tag and repeated in the name as (40%).
        host.command(steve, "/ea omni Steve 40");
        assertEquals(40, slot(0).getInteger("omni-gem"));
        assertEquals("Omni Gem (40%)", name(steve.getInventory().getItem(0)));
    }

    @Test
    void givesAHeroicUpgrade() {
        host.command(steve, "/ea heroic Steve 30");
        assertEquals(30, slot(0).getInteger("heroic-armor-upgrade"));
        assertEquals("Heroic Upgrade (30%)", name(steve.getInventory().getItem(0)));
    }

    @Test
    void givesAModifier() {
        // A modifier carries its name and chance as two tags; an unknown name yields exactly the
        // one error line.
        host.command(steve, "/ea modifier Steve dragon_koth 20");
        assertEquals("dragon_koth", slot(0).getString("Modifier"));
        assertEquals(20, slot(0).getInteger("Modifier-Chance"));
        host.command(steve, "/ea modifier Steve nosuch 20");
        assertEquals(List.of("(!) This is not a valid modifier!"), said(steve));
    }

    @Test
    void givesACrystalExtractor() {
        host.command(steve, "/ea extractor Steve 10");
        assertEquals(10, slot(0).getInteger("crystal_extractor"));
        assertEquals("Crystal Extractor (10%)", name(steve.getInventory().getItem(0)));
    }

    @Test
    void givesCratesOneByDefault() {
        // Without a count one crate is given; with 3 the stack holds 3.
        host.command(steve, "/ea crate Steve armor 3");
        host.command(steve, "/ea crate Steve weapon");
        assertEquals("armor", slot(0).getString("armor-crate"));
        assertEquals(3, steve.getInventory().getItem(0).getAmount());
        assertEquals(1, steve.getInventory().getItem(1).getAmount());
        host.command(steve, "/ea crate Steve nosuch");
        assertEquals(List.of("(!) That is not a valid crate!"), said(steve));
    }

    @Test
    void addsTheHeldItemToARecipe() throws Exception {
        steve.setItemInHand(new ItemStack(Material.EMERALD));
        // The held emerald is added to the phantom_helmet recipe under the name Gem; the check
        // reads crafting.yml from disk, so the change must have been saved.
        host.command(steve, "/ea ingredient phantom_helmet Gem");
        host.command(steve, "/ea ingredient nosuch Gem");
        assertEquals(List.of("(!) You have successfully added this ingredient to the recipe!", "(!) This is not a valid recipe name!"), said(steve));
        assertTrue(Files.readString(new File(data, "crafting.yml").toPath()).contains("Gem:ITEMSTACK:"));
    }

    @Test
    void completesPlayersSetsCratesAndModifiers() {
        assertEquals(List.of("Steve"), host.tabComplete(steve, "/ea give St"));
        assertEquals(List.of("phantom"), host.tabComplete(steve, "/ea give Steve ph"));
        // Sorted before comparing, since two crates start with arm, so the check does not depend
        // on the order completions come in.
        assertEquals(List.of("armor", "armor_weapon"), host.tabComplete(steve, "/ea crate Steve arm").stream().sorted().toList());
        assertEquals(List.of("dragon_koth"), host.tabComplete(steve, "/ea modifier Steve dragon_k"));
    }

    @Test
    void frameworkAnswersAMissingPermissionAMissingArgumentAndABadNumber() {
        // Alex loses operator status so the permission check refuses the reload.
        alex.setOp(false);
        host.command(alex, "/ea reload");
        host.command(steve, "/ea give Steve");
        host.command(steve, "/ea crate Steve armor lots");
        assertEquals(List.of("You do not have permission to perform this command."), said(alex));
        assertEquals(List.of("Usage: /ea give <target> <set> <piece>", "lots is not a number."), said(steve));
        // Neither failed command gives steve an item, leaving slot 0 empty.
        assertNull(steve.getInventory().getItem(0));
    }
}
