// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Color;

/**
 * Holds a leather item's dye colour, null until set; a class in this stub, unlike Bukkit's
 * interface.
 */
public class LeatherArmorMeta extends ItemMeta {

    private static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(160, 101, 64);

    private Color color;

    @Override
    protected void copyFrom(ItemMeta source) {
        super.copyFrom(source);
        if (source instanceof LeatherArmorMeta) color = ((LeatherArmorMeta) source).color;
    }

    public Color getColor() {
        return color == null ? DEFAULT_LEATHER_COLOR : color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && color == null;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Objects.equals(color, ((LeatherArmorMeta) other).color);
    }

    @Override
    public String toString() {
        return super.toString() + (color == null ? "" : " color=" + color);
    }
}
