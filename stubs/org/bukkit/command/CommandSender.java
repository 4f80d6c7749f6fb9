// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String name);
}
