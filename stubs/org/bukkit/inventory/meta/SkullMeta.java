// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.inventory.meta;

import java.util.Objects;

/** A player head's meta; the skin is kept as its texture URL, where a server keeps the head's profile. */
public class SkullMeta extends ItemMeta {

    private String textureUrl;

    @Override
    protected void copyFrom(ItemMeta source) {
        super.copyFrom(source);
        if (source instanceof SkullMeta) textureUrl = ((SkullMeta) source).textureUrl;
    }

    public String getTextureUrl() {
        return textureUrl;
    }

    public void setTextureUrl(String textureUrl) {
        this.textureUrl = textureUrl;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && textureUrl == null;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Objects.equals(textureUrl, ((SkullMeta) other).textureUrl);
    }

    @Override
    public String toString() {
        return super.toString() + (textureUrl == null ? "" : " skin=" + textureUrl);
    }
}
