/*
 * Rewrites the crafting result slot each time the crafting grid is prepared. If the grid matches a
 * recipe from the crafting recipes, the slot gets that recipe's result item. Otherwise the
 * ordinary result is left alone unless the item it would produce carries any of the four armor or
 * weapon tags, in which case the slot is emptied.
 */
package net.dorlelio.elitearmor.armor.crafting.listeners;

import lombok.AllArgsConstructor;

import net.dorlelio.elitearmor.armor.crafting.CraftingRecipes;
import net.dorlelio.elitearmor.armor.crafting.data.Recipe;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
public class CraftingListeners implements Listener {

    private final CraftingRecipes craftingRecipes;

    @EventHandler
    public void onCraft(final PrepareItemCraftEvent event) {
        CraftingInventory inventory = event.getInventory();
        // The whole grid matrix is passed in, and a null recipe sends control to the fallback
        // branch that only inspects the existing result.
        Recipe recipe = craftingRecipes.getRecipe(inventory.getMatrix());

        if (recipe == null) {
            ItemStack itemStack = inventory.getResult();

            // An invalid or empty result needs no tag check and is left as it is.
            if (ItemUtils.isValid(itemStack)) {
                if (ItemUtils.hasNbt(itemStack, "weapon-value") || ItemUtils.hasNbt(itemStack, "armor-value") || ItemUtils.hasNbt(itemStack, "heroic-armor") || ItemUtils.hasNbt(itemStack, "heroic-weapon")) {
                    inventory.setResult(null);
                    return;
                }
            }

            return;
        }

        // The recipe stores only a result key, and getResult turns it into the item placed in the
        // result slot.
        inventory.setResult(this.craftingRecipes.getResult(recipe.getResult()));
    }

}
