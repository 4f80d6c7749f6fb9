// The stand-in host that runs the plug-in (no Minecraft server is served here): it does a server's
// part - loads plugin.yml, enables the companion stand-ins and the plug-in, runs the clock - and
// performs what players do, firing the same events a server fires.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dorlelio.elitearmor.utils.armor.ArmorListener;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {

    /** The other plug-ins this one works with, enabled first as plain stand-ins. */
    public static final String[] COMPANIONS = {"Factions", "EliteEnchantments", "EliteBosses"};

    private final PrintStream echo;
    private final HostConsole console;
    private final Server server;
    private final HostWorld world;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    /** The usual drop of each mob a player can kill here; each also gives 5 experience. */
    private static final Map<EntityType, Material> MOB_DROPS = Map.of(EntityType.ZOMBIE, Material.ROTTEN_FLESH, EntityType.PHANTOM, Material.PHANTOM_MEMBRANE);
    /** Players who left, by name, kept as a server keeps them. */
    private final Map<String, HostPlayer> left = new HashMap<>();

    public Host(PrintStream echo) {
        this.echo = echo;
        HandlerList.unregisterAll();
        this.console = new HostConsole(this);
        this.server = new Server(console);
        this.world = new HostWorld();
        Bukkit.setServer(server);
    }

    /**
     * Starts a server with the plug-in of plugin.yml enabled in that data folder, and lets the clock
     * run a second so its delayed start-up task has run. echo prints what is sent; null keeps quiet.
     */
    public static Host start(File dataFolder, PrintStream echo) throws IOException, ReflectiveOperationException {
        Host host = new Host(echo);
        for (String name : COMPANIONS) {
            host.enable(new JavaPlugin() { }, name, new File(dataFolder.getParentFile(), name));
        }
        YamlConfiguration description = new YamlConfiguration();
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        host.enable(plugin, description.getString("name"), dataFolder);
        host.tick(20);
        return host;
    }

    private void enable(JavaPlugin plugin, String name, File dataFolder) {
        plugin.init(server, name, dataFolder);
        plugins.add(plugin);
        server.getPluginManager().enablePlugin(plugin);
    }

    /** Disables the plug-ins, last enabled first. */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) server.getPluginManager().disablePlugin(plugins.get(i));
    }

    void echo(String line) {
        if (echo != null) echo.println(line);
    }

    public Server getServer() {
        return server;
    }

    public HostWorld getWorld() {
        return world;
    }

    public HostConsole getConsole() {
        return console;
    }

    /** The plug-in plugin.yml names. */
    public JavaPlugin getPlugin() {
        return plugins.get(plugins.size() - 1);
    }

    /**
     * Each tick runs the due tasks, then every potion effect loses a tick and primed TNT whose fuse
     * burns out explodes (the blast breaks and hurts nothing here).
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.getScheduler().tick();
            for (Entity entity : new ArrayList<>(world.getEntities())) {
                if (entity instanceof HostLiving) ((HostLiving) entity).ageEffects();
                if (entity instanceof HostEntity.PrimedTnt && ((HostEntity.PrimedTnt) entity).burn()) {
                    server.getPluginManager().callEvent(new EntityExplodeEvent(entity, entity.getLocation(), new ArrayList<>(), 4F));
                    entity.remove();
                }
            }
        }
    }

    /**
     * The online player of that name; one who left joins again with what they had, and a new one
     * joins as an op at the spawn point.
     */
    public HostPlayer player(String name) {
        HostPlayer player = (HostPlayer) server.getPlayerExact(name);
        if (player != null) return player;
        player = left.remove(name);
        if (player == null) {
            player = new HostPlayer(this, name, new Location(world, 0.5, 64, 0.5));
            player.setOp(true);
        }
        world.add(player);
        server.setOnline(player, true);
        server.getPluginManager().callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public void quit(HostPlayer player) {
        player.closeInventory();
        server.getPluginManager().callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        server.setOnline(player, false);
        player.remove();
        left.put(player.getName(), player);
    }

    /** A command typed by a player or at the console, with or without its slash. */
    public void command(CommandSender sender, String line) {
        server.dispatchCommand(sender, line.startsWith("/") ? line.substring(1) : line);
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        return server.getCommandMap().tabComplete(sender, line.startsWith("/") ? line.substring(1) : line);
    }

    /** Selects a hotbar slot. */
    public void hold(HostPlayer player, int slot) {
        player.getInventory().setHeldItemSlot(slot);
    }

    /**
     * A left click on a slot of the open menu, or with none open on an index of the player's inventory
     * (0-8 hotbar, 9-35, 36-39 armor). The click event fires first and, unless it is cancelled, the
     * items move as on a server.
     */
    public void click(HostPlayer player, int slot) {
        InventoryView view = player.getOpenInventory();
        int rawSlot = player.hasMenuOpen() ? slot : view.rawSlotOf(slot);
        ItemStack current = view.getItem(rawSlot);
        ItemStack cursor = player.hasCursor() ? player.getItemOnCursor() : null;
        SlotType type = view.getSlotType(rawSlot);
        InventoryAction action;
        if (current == null && cursor == null) action = InventoryAction.NOTHING;
        else if (cursor == null) action = InventoryAction.PICKUP_ALL;
        else if (type == SlotType.ARMOR && ArmorListener.armorSlot(cursor) != view.convertSlot(rawSlot)) action = InventoryAction.NOTHING;
        else if (current == null || current.isSimilar(cursor)) action = InventoryAction.PLACE_ALL;
        else action = InventoryAction.SWAP_WITH_CURSOR;

        InventoryClickEvent event = new InventoryClickEvent(view, type, rawSlot, action);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;

        switch (action) {
            case PICKUP_ALL:
                player.setItemOnCursor(current);
                view.setItem(rawSlot, null);
                break;
            case PLACE_ALL:
                if (current == null) {
                    view.setItem(rawSlot, cursor);
                    player.setItemOnCursor(null);
                } else {
                    int moved = Math.min(cursor.getAmount(), current.getMaxStackSize() - current.getAmount());
                    current.setAmount(current.getAmount() + moved);
                    cursor.setAmount(cursor.getAmount() - moved);
                    if (cursor.getAmount() == 0) player.setItemOnCursor(null);
                }
                break;
            case SWAP_WITH_CURSOR:
                view.setItem(rawSlot, cursor);
                player.setItemOnCursor(current);
                break;
            default:
                break;
        }
    }

    /** Picks up the stack at one inventory index and drops it onto another; what stays on the cursor goes back. */
    public void apply(HostPlayer player, int from, int to) {
        player.closeInventory();
        click(player, from);
        click(player, to);
        if (player.hasCursor()) click(player, from);
    }

    /** Puts on each armor piece in the inventory by clicking it into its empty armor slot. */
    public void wear(HostPlayer player) {
        player.closeInventory();
        for (int index = 0; index < 36; index++) {
            int armorSlot = ArmorListener.armorSlot(player.getInventory().getItem(index));
            if (armorSlot != -1 && player.getInventory().getItem(armorSlot) == null) {
                click(player, index);
                click(player, armorSlot);
            }
        }
    }

    /**
     * A melee hit (or an arrow's, given the arrow): the damage is taken unless the event is cancelled,
     * and each armor piece a player victim wears loses a point of durability unless that is cancelled.
     */
    public EntityDamageByEntityEvent hit(Entity damager, Entity victim, double damage) {
        DamageCause cause = damager instanceof HostEntity.Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK;
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, cause, damage);
        take(event);
        if (!event.isCancelled() && victim instanceof HostPlayer) {
            for (ItemStack piece : ((HostPlayer) victim).getInventory().getArmorContents()) {
                if (piece == null) continue;
                PlayerItemDamageEvent wear = new PlayerItemDamageEvent((HostPlayer) victim, piece, 1);
                server.getPluginManager().callEvent(wear);
                if (!wear.isCancelled()) piece.setDurability((short) (piece.getDurability() + wear.getDamage()));
            }
        }
        return event;
    }

    /** Fires the damage event; the damage is taken unless it is cancelled. */
    private void take(EntityDamageEvent event) {
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && event.getEntity() instanceof LivingEntity) {
            LivingEntity living = (LivingEntity) event.getEntity();
            living.setHealth(Math.max(0, living.getHealth() - event.getDamage()));
        }
    }

    /** Fall damage. */
    public void fall(HostPlayer player, double damage) {
        take(new EntityDamageEvent(player, DamageCause.FALL, damage));
    }

    /** The player catches a fish, which goes into the inventory unless the catch is cancelled. */
    public void fish(HostPlayer player) {
        Item caught = world.dropItem(player.getLocation(), new ItemStack(Material.COD));
        PlayerFishEvent event = new PlayerFishEvent(player, caught, PlayerFishEvent.State.CAUGHT_FISH);
        server.getPluginManager().callEvent(event);
        caught.remove();
        if (!event.isCancelled()) player.getInventory().addItem(caught.getItemStack());
    }

    /**
     * The player kills a mob of that type, which drops its usual items and experience; the player,
     * standing on them, picks the items up. Returns the death event.
     */
    public EntityDeathEvent kill(HostPlayer player, EntityType type) {
        if (!MOB_DROPS.containsKey(type)) throw new IllegalArgumentException("No mob to kill: " + type);
        HostLiving mob = (HostLiving) world.spawnEntity(player.getLocation(), type);
        mob.setHealth(0);
        mob.setKiller(player);
        EntityDeathEvent event = new EntityDeathEvent(mob, new ArrayList<>(List.of(new ItemStack(MOB_DROPS.get(type)))), 5);
        server.getPluginManager().callEvent(event);
        mob.remove();
        event.getDrops().forEach(drop -> player.getInventory().addItem(drop));
        return event;
    }

    /** The player's food level goes down, unless the change is cancelled. */
    public void hunger(HostPlayer player, int amount) {
        FoodLevelChangeEvent event = new FoodLevelChangeEvent(player, player.getFoodLevel() - amount);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) player.setFoodLevel(event.getFoodLevel());
    }

    /** An arrow the player shot, at the player's place. */
    public HostEntity.ShotArrow shoot(HostPlayer shooter) {
        return world.add(new HostEntity.ShotArrow(world, shooter.getLocation(), shooter));
    }

    /** A right click in the air with the held item; armor in hand is put on unless the click is cancelled. */
    public void use(HostPlayer player) {
        ItemStack item = player.getItemInHand().getType() == Material.AIR ? null : player.getItemInHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item, null);
        server.getPluginManager().callEvent(event);
        int armorSlot = ArmorListener.armorSlot(item);
        if (!event.isCancelled() && armorSlot != -1 && player.getInventory().getItem(armorSlot) == null) {
            player.getInventory().setItem(armorSlot, item);
            player.setItemInHand(null);
        }
    }

    /**
     * Lays items in a crafting table's grid: the server sets the result of the first added recipe whose
     * shape the materials fit, then fires PrepareItemCraftEvent. Returns the result then shown.
     */
    public ItemStack craft(HostPlayer player, ItemStack... matrix) {
        CraftingInventory inventory = new CraftingInventory(null, 10);
        inventory.setMatrix(matrix);
        for (Recipe recipe : server.getRecipes()) {
            if (recipe instanceof ShapedRecipe && fits((ShapedRecipe) recipe, inventory.getMatrix())) {
                inventory.setResult(recipe.getResult());
                break;
            }
        }
        server.getPluginManager().callEvent(new PrepareItemCraftEvent(inventory, new InventoryView(inventory, player.getInventory(), player)));
        return inventory.getResult();
    }

    private static boolean fits(ShapedRecipe recipe, ItemStack[] matrix) {
        String[] shape = recipe.getShape();
        for (int slot = 0; slot < 9; slot++) {
            char key = slot / 3 < shape.length && slot % 3 < shape[slot / 3].length() ? shape[slot / 3].charAt(slot % 3) : ' ';
            Material wanted = recipe.getIngredientMap().get(key);
            Material laid = matrix[slot] == null ? null : matrix[slot].getType();
            if (wanted != laid) return false;
        }
        return true;
    }
}
