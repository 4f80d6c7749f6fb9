// Part of the stand-in host that runs the plug-in (no Minecraft server is served here).
package host;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

/** The server console: has every permission; keeps what it is sent, and prints it when the host echoes. */
public class HostConsole implements ConsoleCommandSender {

    private final Host host;
    private final List<String> messages = new ArrayList<>();

    public HostConsole(Host host) {
        this.host = host;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        host.echo("[Server] " + ChatColor.stripColor(message));
    }

    public List<String> getMessages() {
        return messages;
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
