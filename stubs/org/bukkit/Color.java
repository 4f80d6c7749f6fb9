// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

import java.io.Serializable;

public final class Color implements Serializable {

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
            throw new IllegalArgumentException("Colour values must be 0-255: " + red + "," + green + "," + blue);
        }
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color && ((Color) other).red == red && ((Color) other).green == green
                && ((Color) other).blue == blue;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }

    @Override
    public String toString() {
        // Gives "red,green,blue" in this stub, unlike Bukkit's Color, which prints a hex form such
        // as "Color:[rgb0x...]".
        return red + "," + green + "," + blue;
    }
}
