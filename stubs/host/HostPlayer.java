// Part of the stand-in host that runs the plug-in (no Minecraft server is served here).
package host;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A joined player; each message sent is kept, and printed when the host echoes. */
public class HostPlayer extends HostLiving implements Player {

    private final Host host;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final CraftingInventory craftingGrid = new CraftingInventory(this, 5);
    private final Set<String> permissions = new HashSet<>();
    private final Map<String, Material> fakeBlocks = new LinkedHashMap<>();
    private ItemStack cursor;
    private InventoryView openView;
    private boolean op;
    private boolean allowFlight;
    private boolean flying;
    private float walkSpeed = 0.2F;
    private int foodLevel = 20;

    public HostPlayer(Host host, String name, Location location) {
        super(host.getWorld(), EntityType.PLAYER, name, location);
        this.host = host;
    }

    @Override
    public void sendMessage(String message) {
        super.sendMessage(message);
        host.echo("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    @Override
    public boolean isOnline() {
        return host.getServer().getPlayer(getUniqueId()) == this;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }

    public boolean hasCursor() {
        return cursor != null;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        this.cursor = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** The open menu's view, or the player's own inventory view. */
    @Override
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(craftingGrid, inventory, this);
    }

    public boolean hasMenuOpen() {
        return openView != null;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openView = new InventoryView(inventory, this.inventory, this);
        return openView;
    }

    @Override
    public void closeInventory() {
        if (openView == null) return;
        InventoryView view = openView;
        openView = null;
        host.getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        this.allowFlight = flight;
        if (!flight) flying = false;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = value;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        this.walkSpeed = value;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        this.foodLevel = value;
    }

    /** The block is shown to this player only; the one standing there shows the world's block again. */
    @Override
    public void sendBlockChange(Location location, Material material, byte data) {
        // The data byte is ignored here, while Bukkit sends it to the client with the block.
        if (world.getBlockAt(location).getType() == material) fakeBlocks.remove(HostWorld.key(location));
        else fakeBlocks.put(HostWorld.key(location), material);
    }

    /** The blocks this player is shown instead of the world's, by "x,y,z". */
    public Map<String, Material> getFakeBlocks() {
        return fakeBlocks;
    }
}
