// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {

    private final NamespacedKey key;
    private final ItemStack output;
    private String[] rows;
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.output = result.clone();
    }

    @Deprecated
    public ShapedRecipe(ItemStack result) {
        // The key stays null in this stub, while Bukkit gives the recipe a random key.
        this(null, result);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ShapedRecipe shape(String... shape) {
        this.rows = shape;
        return this;
    }

    /**
     * Bukkit throws for a key that does not appear in the shape; this stub accepts any key.
     */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public Map<Character, Material> getIngredientMap() {
        return new HashMap<>(ingredients);
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }
}
