/*
 * Covers behaviour that reaches past the armor effects themselves: faction rules for area effects,
 * custom enchants on set pieces, the public EliteArmorAPI, effects supplied from outside the
 * plug-in, a message file kept across restarts and the metrics chart. Starve is the smallest
 * outside effect: a constructor that names it and an init that registers its event handler through
 * registerEvent.
 */
package net.dorlelio.elitearmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.factions.bridge.infrastructure.struct.FactionsAPI;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.Metrics;

import host.Host;
import host.HostPlayer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class IntegrationTest extends HostedTest {

    @Test
    void smiteStrikesNoOneInASafeZoneAndSparesItsFaction() throws Exception {
        // Joe's hit does 0 damage, so any health Joe loses comes from the smite alone.
        wearing(steve, "SMITE:100:5:4:0");
        HostPlayer joe = host.player("Joe");
        FactionsAPI factions = EliteArmor.getInstance().getFactionsAPI();
        // Steve and Alex share faction north, so the smite spares Alex and hits Joe for 4.
        factions.setFaction(steve, "north");
        factions.setFaction(alex, "north");
        host.hit(joe, steve, 0);
        assertEquals(20, alex.getHealth());
        assertEquals(16, joe.getHealth());
        // With Steve's location a safe zone, the next hit strikes no one and Joe stays at 16.
        factions.addSafeZone(steve.getLocation());
        host.hit(joe, steve, 0);
        assertEquals(16, joe.getHealth());
    }

    @Test
    void setPiecesCarryTheirCustomEnchants() {
        host.command(steve, "/ea give Steve rift H");
        ItemStack helmet = steve.getInventory().getItem(0);
        // The rift helmet stores its enchant level both as NBT under enchant-Armored and as a lore
        // line.
        assertEquals(2, new NBTItem(helmet).getInteger("enchant-Armored"));
        assertTrue(helmet.getItemMeta().getLore().contains("Armored 2"));
    }

    /**
     * Loaded by EliteArmorAPI.loadEffects in the test below; STARVE is the name a set's effect
     * list refers to.
     */
    public static class Starve extends Effect {
        public Starve(Plugin plugin) {
            super(plugin, "STARVE", "Empties the food bar", "STARVE");
        }

        @Override
        public void init() {
            registerEvent(FoodLevelChangeEvent.class, event -> {
                // Sets the level straight to 0 for a player wearing STARVE, whatever level the
                // event carries.
                if (hasEffect((Player) event.getEntity(), getName())) ((Player) event.getEntity()).setFoodLevel(0);
            });
        }
    }

    @Test
    void apiServesSetsItemsAndEffectsOfOtherPlugins() throws Exception {
        EliteArmorAPI api = EliteArmorAPI.getArmorAPI();
        assertTrue(api.getArmorSets().containsKey("phantom"));
        assertEquals("phantom", new NBTItem(api.createArmor("phantom", "Boots")).getString("armor-value"));
        assertEquals("phantom", new NBTItem(api.createWeapon("phantom")).getString("weapon-value"));
        // createHeroic gives a leather piece, convert makes a plain iron piece heroic and
        // getHeroicUpgrade stores its argument as the upgrade value.
        assertEquals(Material.LEATHER_BOOTS, api.createHeroic("BOOTS").getType());
        assertTrue(new NBTItem(api.convert(new ItemStack(Material.IRON_BOOTS))).hasKey("heroic-armor"));
        assertEquals(20, new NBTItem(api.getHeroicUpgrade(20)).getInteger("heroic-armor-upgrade"));
        // loadEffects runs before wearing writes and reloads the set that lists STARVE.
        api.loadEffects(Starve.class);
        wearing(steve, "STARVE");
        // getActiveArmorSets names the sets Steve is wearing; here only test.
        assertEquals(List.of("test"), api.getActiveArmorSets(steve));
        host.getServer().getPluginManager().callEvent(new FoodLevelChangeEvent(steve, 19));
        assertEquals(0, steve.getFoodLevel());
    }

    @Test
    void langKeepsAnEditedMessageAcrossRestarts() throws Exception {
        File lang = new File(data, "lang.yml");
        // The first start writes lang.yml with its default messages.
        assertTrue(Files.readString(lang.toPath()).contains("This is not a valid set name!"));
        host.stop();
        Files.writeString(lang.toPath(), Files.readString(lang.toPath()).replace("This is not a valid set name!", "No such set"));
        host = Host.start(data, null);
        // Joe is new after the restart, so his messages hold only this reply, which uses the edit
        // made while the server was down; the edit is still in the file afterwards.
        HostPlayer joe = host.player("Joe");
        host.command(joe, "/ea give Joe nosuch A");
        assertEquals(List.of("(!) No such set"), said(joe));
        assertTrue(Files.readString(lang.toPath()).contains("No such set"));
    }

    @Test
    void metricsChartCountsThePlayersOnline() throws Exception {
        // Metrics.getLast gives the most recent Metrics instance; its first chart counts players
        // online, 2 for Steve and Alex.
        Metrics.SingleLineChart chart = (Metrics.SingleLineChart) Metrics.getLast().getCharts().get(0);
        assertEquals("players", chart.getChartId());
        assertEquals(2, chart.getValue());
    }
}
