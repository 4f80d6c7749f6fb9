/*
 * Runs one crate-opening animation for one player. start resolves the crate, builds the reward
 * pool, fills a one-row menu with panes and begins the shuffle. Every five ticks the shuffle shows
 * a random reward in the middle slot and a countdown in the end slots; after twenty draws it picks
 * the final reward, gives it, broadcasts it and plays the closing sound. A static map from player
 * ID to menu reopens the menu if the player closes it, until selectReward removes the entry. The
 * constructor only stores its arguments, so start must be called.
 */
package net.dorlelio.elitearmor.crate.controllers;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.IntStream;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.upgrade.Upgrade;
import net.dorlelio.elitearmor.crate.ArmorCrate;
import net.dorlelio.elitearmor.crate.ArmorCrateManager;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Button;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Menu;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CrateAnimationManager {

    private final ArmorManager armorManager;

    private final Player player;
    private final String crate;
    public ArmorCrate armorCrate;

    public List<ItemStack> rewards;

    public Menu inventory;

    /**
     * Shared by all instances. An entry means that player is mid-animation, and a second animation
     * for the same player replaces it.
     */
    private static HashMap<UUID, Menu> animationPlayers = Maps.newHashMap();

    public void start() {
        // The result is null for an unknown key, and then getRewards throws on getType.
        this.armorCrate = ArmorCrateManager.getCrates().get(crate);

        inventory = new Menu("", 1);
        // Must follow the armorCrate assignment, because getRewards reads it.
        rewards = getRewards();

        IntStream.range(0, inventory.getInventory().getSize()).forEach(value -> inventory.setButton(value, new Button(
                new ItemStackBuilder(XMaterial.GRAY_STAINED_GLASS_PANE.parseItem()).setName("").build(),
                (clicker, event) -> event.setCancelled(true))));
        // The player is registered before the menu opens, so the close action set below finds the
        // entry.
        animationPlayers.put(player.getUniqueId(), inventory);

        shuffle();
        inventory.open(player);

        // Reopening is scheduled five ticks later rather than done inside the close handler. The
        // map check lets the menu stay closed once selectReward has removed the player.
        inventory.setCloseAction((clicker, event) -> new BukkitRunnable() {

            @Override
            public void run() {
                if (animationPlayers.containsKey(clicker.getUniqueId())) animationPlayers.get(clicker.getUniqueId()).open(clicker);
            }
        }.runTaskLater(EliteArmor.getInstance(), 5));
    }

    public void shuffle() {
        new BukkitRunnable() {
            // time counts down the 20 draws. display is the stack size of the side panes: it is 5
            // while time is 20 to 17, then 4 for 16 to 13, and so on down to 1 for 4 to 1.
            int time = 20;
            int display = 5;

            @Override
            public void run() {
                // With one run every five ticks from tick 0, this branch is reached on the
                // twenty-first run, at about tick 100.
                if (time <= 0) {
                    selectReward(true);
                    this.cancel();
                    return;
                }

                // An empty pool makes nextInt(0) throw IllegalArgumentException on every run.
                inventory.setButton(4, new Button(rewards.get(ThreadLocalRandom.current().nextInt(rewards.size())), ((clicker, event) -> event.setCancelled(true))));

                int[] slots = new int[]{0, 8};
                Arrays.stream(slots).forEach(value -> inventory.setButton(value, new Button(new ItemStackBuilder(XMaterial.GRAY_STAINED_GLASS_PANE.parseItem())
                        .setName("&7" + time).setAmount(display).build(), (clicker, event) -> event.setCancelled(true))));

                // Sends the changed menu contents to the client right away.
                player.updateInventory();
                try {
                    // Failures while playing the configured sound are ignored
                    playInitialSound();
                }
                catch(Exception | Error e) {
                }
                time--;
                if (time % 4 == 0) display--;
            }
        }.runTaskTimer(EliteArmor.getInstance(), 0, 5);
    }

    public void selectReward(boolean setInventory) {
        // The final reward is drawn on its own and need not match the last item the shuffle
        // showed.
        ItemStack itemStack = rewards.get(ThreadLocalRandom.current().nextInt(rewards.size()));

        // false skips redrawing the menu; shuffle always passes true.
        if (setInventory) {
            for (int i = 0; i < inventory.getInventory().getSize(); i++) {
                inventory.setButton(i, new Button(new ItemStackBuilder(XMaterial.GRAY_STAINED_GLASS_PANE.parseItem())
                        .setName("").build(), (clicker, event) -> event.setCancelled(true)));
            }
            inventory.setButton(4, new Button(itemStack, (clicker, event) -> event.setCancelled(true)));
        }

        // Removing the entry here ends the reopen-on-close behaviour, so the player can now close
        // the menu.
        animationPlayers.remove(player.getUniqueId());

        // A reward that no longer fits is dropped at the player's feet.
        ItemUtils.give(player, itemStack);
        
        try {
            // A NullPointerException is caught and printed, for example when no broadcast text is
            // configured or the item has no meta. The reward is still given, because
            // ItemUtils.give has already run.
            Bukkit.broadcastMessage(Chat.color(armorCrate.getBroadcast().replace("{PLAYER}", player.getName())
                    .replace("{ITEM-NAME}", itemStack.getItemMeta().getDisplayName())));
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }

        try {
            playFinalSound();
        }
        catch(Exception | Error e) {
        }
    }


    /**
     * Builds the pool from the crate's set names by type: ARMOR gives four pieces per set, WEAPON
     * one weapon, ARMOR_WEAPON five items, UPGRADE one upgrade, BOTH four pieces plus an upgrade,
     * and HEROIC four converted pieces. For example, two sets under ARMOR_WEAPON give 10 items.
     * Any other type yields an empty list, and a set name missing from armorManager makes get
     * return null and throw.
     */
    public List<ItemStack> getRewards() {
        List<ItemStack> items = Lists.newArrayList();

        if (armorCrate.getType().equalsIgnoreCase("ARMOR")) {
            armorCrate.getArmorSets().forEach(set -> {
                String[] types = new String[]{"Helmet", "Chestplate", "Leggings", "Boots"};
                for (String type : types) {
                    items.add(armorManager.getArmorSets().get(set).createArmor(type));
                }
            });
        } else if (armorCrate.getType().equalsIgnoreCase("WEAPON")) {
            armorCrate.getArmorSets().forEach(set -> {
                items.add(armorManager.getArmorSets().get(set).createWeapon());
            });
        } else if (armorCrate.getType().equalsIgnoreCase("ARMOR_WEAPON")) {
            armorCrate.getArmorSets().forEach(set -> {
                String[] types = new String[]{"Helmet", "Chestplate", "Leggings", "Boots"};
                for (String type : types) {
                    items.add(armorManager.getArmorSets().get(set).createArmor(type));
                }
                items.add(armorManager.getArmorSets().get(set).createWeapon());
            });
        } else if (armorCrate.getType().equalsIgnoreCase("UPGRADE")) {
            armorCrate.getArmorSets().forEach(set -> {
                // UPGRADE entries are passed straight to Upgrade rather than looked up in
                // armorManager. nextInt(100) gives 0 to 99, so the value passed is 1 to 100.
                items.add(new Upgrade(set).create(ThreadLocalRandom.current().nextInt(100) + 1));
            });
        } else if (armorCrate.getType().equalsIgnoreCase("BOTH")) {
            armorCrate.getArmorSets().forEach(set -> {
                String[] types = new String[]{"Helmet", "Chestplate", "Leggings", "Boots"};
                for (String type : types) {
                    items.add(armorManager.getArmorSets().get(set).createArmor(type));
                }
                items.add(new Upgrade(set).create(ThreadLocalRandom.current().nextInt(100) + 1));
            });
        } else if (armorCrate.getType().equalsIgnoreCase("HEROIC")) {
            armorCrate.getArmorSets().forEach(set -> {
                String[] types = new String[]{"Helmet", "Chestplate", "Leggings", "Boots"};
                for (String type : types) {
                    // Each piece is built as normal and then passed, with its set name, through
                    // the heroic manager's convert.
                    items.add(armorManager.getHeroicManager().convert(armorManager.getArmorSets().get(set).createArmor(type), set));
                }
            });
        }

        return items;
    }

    /**
     * A name that matches no sound plays nothing. A missing index or a non-integer part throws,
     * and shuffle swallows that.
     */
    public void playInitialSound() {
        String[] index = armorCrate.getInitialSound();
        if (XSound.matchXSound(index[0]).isPresent())
            XSound.matchXSound(index[0]).get().playSound(player, Integer.valueOf(index[1]),
                    Integer.valueOf(index[2]));
    }

    /**
     * Uses the same format and failure handling as playInitialSound; the exception is swallowed by
     * selectReward.
     */
    public void playFinalSound() {
        String[] index = armorCrate.getFinalSound();
        if (XSound.matchXSound(index[0]).isPresent())
            XSound.matchXSound(index[0]).get().playSound(player, Integer.valueOf(index[1]),
                    Integer.valueOf(index[2]));
    }

    public CrateAnimationManager(final ArmorManager armorManager, final Player player, final String crate) {
        this.armorManager = armorManager;
        this.player = player;
        this.crate = crate;
    }
}
