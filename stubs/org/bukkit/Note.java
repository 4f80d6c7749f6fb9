// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

/** Named by XSound's signatures, so that it loads. */
public class Note {

    public enum Tone {
        G, A, B, C, D, E, F
    }
}
