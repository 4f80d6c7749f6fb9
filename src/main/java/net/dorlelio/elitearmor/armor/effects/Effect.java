/*
 * Base for effects granted by armor sets or weapons: each subclass is built with the plugin plus a
 * name, description and usage, and sets itself up in init. The instance helpers find effects and
 * their colon-separated arguments in one of two ways: through the set names the armor controller
 * records as applied to a player, or through the armor-value or weapon-value tag on an item. Other
 * helpers count tagged worn pieces against each set's required amount. The static registerEvent
 * methods attach lambda handlers straight to Bukkit handler lists under one shared placeholder
 * listener, adding a handler list to HandlerList's global list by reflection when it is missing.
 */
package net.dorlelio.elitearmor.armor.effects;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.Armor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExpEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.scheduler.BukkitTask;

/**
 * An effect granted by worn armor sets or used weapons.
 */
@Getter
@RequiredArgsConstructor
public abstract class Effect {

    private final Plugin plugin;
    private final String name;
    private final String description;
    private final String usage;
    /**
     * Filled only through registerTask, and this class itself only collects the tasks.
     */
    private List<BukkitTask> tasks = Lists.newArrayList();

    /**
     * Called by EffectManager.loadEffects right after the effect's name, description and usage
     * have been added to the effect list.
     */
    public abstract void init();

    /**
     * Compares the effect name, ignoring case, with the text before the first colon of each effect
     * entry of every set applied to the player. A player with no applied entry gives false.
     */
    public boolean hasEffect(Player player, String effect) {
        if (ArmorManager.getManager().getArmorController().getArmorSetApplied().containsKey(player.getUniqueId())) {
            for (String name : ArmorManager.getManager().getArmorController().getArmorSetApplied().get(player.getUniqueId())) {
                Armor armor = ArmorManager.getManager().getArmorSets().get(name);

                for (String effects : armor.getEffectList()) {
                    String[] index = effects.split(":");
                    if (index[0].equalsIgnoreCase(effect)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the set named by the item's armor-value tag, or its weapon-value tag when there is no
     * armor-value, and searches that set's weapon effects before its set effects. An untagged item
     * or an unknown set name gives false.
     */
    public boolean hasEffect(ItemStack itemStack, String effect) {
        String name = getSetName(itemStack);
        if (name.equals("")) return false;
        if (!ArmorManager.getManager().getArmorSets().containsKey(name)) return false;

        Armor armor = ArmorManager.getManager().getArmorSets().get(name);

        for (String effects : armor.getWeaponEffects()) {
            String[] index = effects.split(":");
            if (index[0].equalsIgnoreCase(effect)) return true;
        }
        for (String effects : armor.getEffectList()) {
            String[] index = effects.split(":");
            if (index[0].equalsIgnoreCase(effect)) return true;
        }
        return false;
    }

    /**
     * Keeps each whole split entry, so index 0 is the effect name and the later indexes are its
     * arguments. If two applied sets list the same effect, two arrays are returned.
     */
    public List<String[]> getArguments(Player player, String effect) {
        List<String[]> arguments = Lists.newArrayList();

        for (String name : ArmorManager.getManager().getArmorController().getArmorSetApplied().get(player.getUniqueId())) {
            Armor armor = ArmorManager.getManager().getArmorSets().get(name);

            for (String effects : armor.getEffectList()) {
                String[] index = effects.split(":");
                if (index[0].equalsIgnoreCase(effect)) {
                    arguments.add(index);
                }
            }
        }
        return arguments;
    }

    /**
     * Weapon effects of the item's set come first. Set effects are searched only when no weapon
     * effect matched and the item's material name contains an armor slot word. For example, a
     * DIAMOND_SWORD tagged with a set that has no matching weapon entry yields an empty list.
     */
    public List<String[]> getArguments(ItemStack itemStack, String effect) {
        List<String[]> arguments = Lists.newArrayList();
        String name = getSetName(itemStack);
        Armor armor;

        if (!name.equals("")) {
            armor = ArmorManager.getManager().getArmorSets().get(name);

            for (String effects : armor.getWeaponEffects()) {
                String[] index = effects.split(":");

                if (index[0].equalsIgnoreCase(effect)) {
                    arguments.add(index);
                }
            }

            if (arguments.isEmpty()) {
                String[] armorTypes = {"HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS"};
                for (String type : armorTypes) {
                    // Once a slot word has matched and added an entry, the next pass returns, so
                    // set effects contribute at most one array.
                    if (!arguments.isEmpty()) return arguments;

                    if (itemStack.getType().toString().contains(type)) {
                        // Only the first matching set effect is used
                        for (String effects : armor.getEffectList()) {
                            String[] index = effects.split(":");
                            if (index[0].equalsIgnoreCase(effect)) {
                                arguments.add(index);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return arguments;
    }

    /**
     * armor-value wins when both tags are present. The empty string stands for no set, and callers
     * test for it.
     */
    private String getSetName(ItemStack itemStack) {
        if (itemStack != null && itemStack.getType() != Material.AIR) {
            NBTItem nbtItem = new NBTItem(itemStack);

            if (nbtItem.hasNBTData()) {
                if (nbtItem.hasKey("armor-value")) {
                    return nbtItem.getString("armor-value");
                } else if (nbtItem.hasKey("weapon-value")) {
                    return nbtItem.getString("weapon-value");
                }
            }
        }
        return "";
    }

    /**
     * Counts worn pieces per loaded set and returns true as soon as any set's count reaches its
     * required amount. For example, with a required amount of 2, two pieces of one set count 1
     * then 2, and the final check 2 <= 2 passes.
     */
    public boolean isWearingFullSet(Player player) {
        HashMap<String, Integer> armorSets = Maps.newHashMap();

        for (ItemStack itemStack : player.getInventory().getArmorContents()) {
            if (itemStack == null || itemStack.getType() == Material.AIR) continue;

            NBTItem nbtItem = new NBTItem(itemStack);

            // A piece of a set that is not loaded counts toward nothing.
            if (nbtItem.hasNBTData()) {
                if (nbtItem.hasKey("armor-value") && ArmorManager.getManager().getArmorSets().containsKey(nbtItem.getString("armor-value"))) {
                    String name = nbtItem.getString("armor-value");
                    // A piece that arrives after the count already meets the requirement returns
                    // true at once; otherwise the stream check after the loop decides.
                    if (armorSets.containsKey(name)) {
                        if (ArmorManager.getManager().getArmorSets().get(name).getRequiredAmount() > armorSets.get(name)) {
                            armorSets.put(name, armorSets.get(name) + 1);
                        } else {
                            return true;
                        }
                    } else {
                        armorSets.put(name, 1);
                    }
                }
            }
        }

        return armorSets.keySet().stream().anyMatch(setName -> ArmorManager.getManager().getArmorSets().get(setName).getRequiredAmount() <= armorSets.get(setName));
    }

    /**
     * Counts only pieces tagged with exactly this set name; a set missing from the armor sets map
     * gives false. Three matching pieces against a requirement of 4 give false.
     */
    public boolean isWearingFullSet(Player player, String armor) {
        int amount = 0;

        for (ItemStack itemStack : player.getInventory().getArmorContents()) {
            if (itemStack == null || itemStack.getType() == Material.AIR) continue;

            NBTItem nbtItem = new NBTItem(itemStack);
            if (nbtItem.hasNBTData() && nbtItem.hasKey("armor-value")) {
                String name = nbtItem.getString("armor-value");

                if (name.equals(armor)) {
                    amount++;
                }
            }
        }

        // containsKey is checked first, so an unknown set name never reaches getRequiredAmount.
        return ArmorManager.getManager().getArmorSets().containsKey(armor) && amount >= ArmorManager.getManager().getArmorSets().get(armor).getRequiredAmount();
    }

    /**
     * Unlike isWearingFullSet, this counts every worn piece without stopping early and returns
     * every loaded set whose count meets its required amount, in the HashMap's unspecified order.
     */
    public List<String> getFullSets(Player player) {
        HashMap<String, Integer> armorSets = Maps.newHashMap();

        for (ItemStack itemStack : player.getInventory().getArmorContents()) {
            if (itemStack == null || itemStack.getType() == Material.AIR) continue;

            NBTItem nbtItem = new NBTItem(itemStack);

            if (nbtItem.hasNBTData()) {
                if (nbtItem.hasKey("armor-value") && ArmorManager.getManager().getArmorSets().containsKey(nbtItem.getString("armor-value"))) {
                    String name = nbtItem.getString("armor-value");
                    if (armorSets.containsKey(name)) {
                        armorSets.put(name, armorSets.get(name) + 1);
                    } else {
                        armorSets.put(name, 1);
                    }
                }
            }
        }

        return armorSets.keySet().stream()
                .filter(setName -> ArmorManager.getManager().getArmorSets().get(setName).getRequiredAmount() <= armorSets.get(setName))
                .collect(Collectors.toList());
    }

    /**
     * The tag key is the lowercased effect name plus -modifier, so Dodge looks for dodge-modifier
     * on any worn piece.
     */
    public boolean hasModifier(Player player, String effect) {
        return Arrays.stream(player.getInventory().getArmorContents())
                .filter(itemStack -> itemStack != null && itemStack.getType() != Material.AIR)
                .map(NBTItem::new)
                .anyMatch(nbtItem -> nbtItem.hasNBTData() && nbtItem.hasKey(effect.toLowerCase() + "-modifier"));
    }

    /**
     * @param effect name without -modifier on the end
     */
    public List<String[]> getModifiers(Player player, String effect) {
        // Returns one split array per worn piece that carries the modifier tag, in armor-contents
        // order, so two tagged pieces give two arrays.
        return Arrays.stream(player.getInventory().getArmorContents())
                .filter(itemStack -> itemStack != null && itemStack.getType() != Material.AIR)
                .map(NBTItem::new)
                .filter(nbtItem -> nbtItem.hasNBTData() && nbtItem.hasKey(effect.toLowerCase() + "-modifier"))
                .map(nbtItem -> nbtItem.getString(effect.toLowerCase() + "-modifier"))
                .map(args -> args.split(":"))
                .collect(Collectors.toList());
    }

    protected void registerTask(BukkitTask runnable) {
        this.tasks.add(runnable);
    }

    // Fake event listener for api purposes
    private static Listener listener = new Listener() {
    };

    /**
     * Reflective handle to HandlerList's static allLists, looked up on the first registration that
     * needs it and reused after that.
     */
    private static Field handlerField;

    /**
     * Registers a handler for the given event type at normal priority.
     */
    public static <T extends Event> void registerEvent(Class<T> clazz, Consumer<T> trigger) {
        Effect.registerEvent(clazz, trigger, true, EventPriority.NORMAL);
    }

    /**
     * Same as the two-argument form but at a chosen priority; alwaysRun is still true.
     */
    public static <T extends Event> void registerEvent(Class<T> clazz, Consumer<T> trigger, EventPriority priority) {
        Effect.registerEvent(clazz, trigger, true, priority);
    }

    /**
     * When alwaysRun is true, the trigger also receives cancelled events; both shorter overloads
     * pass true.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Event> void registerEvent(Class<T> clazz, Consumer<T> trigger, boolean alwaysRun, EventPriority eventPriority) {
        try {
            Method method;
            // Each of these event types fires through the handler list of the parent class named
            // in its branch, so getHandlerList is looked up there; for every other class it must
            // be declared on the class itself, or the lookup throws and registration is skipped.
            if (clazz == EntityDamageByEntityEvent.class) {
                method = EntityDamageEvent.class.getDeclaredMethod("getHandlerList");
            } else if (clazz == BlockBreakEvent.class) {
                method = BlockExpEvent.class.getDeclaredMethod("getHandlerList");
            } else if (clazz == PlayerDeathEvent.class) {
                method = EntityDeathEvent.class.getDeclaredMethod("getHandlerList");
            } else if (clazz == EntityTargetLivingEntityEvent.class) {
                method = EntityTargetEvent.class.getDeclaredMethod("getHandlerList");
            } else if (clazz == CraftItemEvent.class) {
                method = InventoryClickEvent.class.getDeclaredMethod("getHandlerList");
            } else if (clazz == FurnaceExtractEvent.class) {
                method = BlockExpEvent.class.getDeclaredMethod("getHandlerList");
            } else {
                method = clazz.getDeclaredMethod("getHandlerList");
            }

            // getHandlerList is static, so it is invoked with a null target.
            HandlerList handlerList = (HandlerList) method.invoke(null);

            // Lists are compared by identity; a handler list missing from
            // HandlerList.getHandlerLists() is appended to the private static list behind it.
            if (HandlerList.getHandlerLists().stream().noneMatch(handler -> handler == handlerList)) {
                if (handlerField == null) {
                    handlerField = HandlerList.class.getDeclaredField("allLists");
                    handlerField.setAccessible(true);
                }

                ((List) handlerField.get(null)).add(handlerList);
            }

            // A parent's handler list also receives that parent's other subclasses, so the
            // exact-class check drops every other event type. For example, a handler for
            // EntityDamageByEntityEvent never fires for a plain EntityDamageEvent.
            handlerList.register(new RegisteredListener(listener, (listener, event) -> {
                if (event.getClass() == clazz) {
                    if (event instanceof Cancellable) {
                        // A cancelled event reaches the trigger only when alwaysRun is true;
                        // events that cannot be cancelled always reach it.
                        if (!((Cancellable) event).isCancelled() || alwaysRun) {
                            trigger.accept((T) event);
                        }
                    } else {
                        trigger.accept((T) event);
                    }
                }
            }, eventPriority, EliteArmor.getInstance(), true));
        } catch (Exception e) {
            // Any lookup, reflection or registration failure is printed, and the handler stays
            // unregistered.
            e.printStackTrace();
        }
    }
}
