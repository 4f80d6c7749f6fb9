// Part of the stand-in host that runs the plug-in (no Minecraft server is served here).
package host;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

/** The server console: has every permission; prints what it is sent when the host echoes. */
public class HostConsole implements ConsoleCommandSender {

    private final Host host;

    public HostConsole(Host host) {
        this.host = host;
    }

    @Override
    public void sendMessage(String message) {
        host.echo("[Server] " + ChatColor.stripColor(message));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
