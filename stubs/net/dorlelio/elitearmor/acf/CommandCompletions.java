// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Completion handlers by id. "@players" (the online players' names) is registered from the start.
 */
public class CommandCompletions {

    /**
     * Gives the options for one argument; the context is the issuer asking for them.
     */
    @FunctionalInterface
    public interface CommandCompletionHandler {
        Collection<String> getCompletions(CommandIssuer context);
    }

    private final Map<String, CommandCompletionHandler> handlers = new HashMap<>();

    CommandCompletions() {
        registerCompletion("players", c -> {
            List<String> names = new ArrayList<>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                names.add(player.getName());
            }
            return names;
        });
    }

    public void registerCompletion(String id, CommandCompletionHandler handler) {
        handlers.put(id, handler);
    }

    /**
     * Options for an id as written in @CommandCompletion, with its leading "@". An id with no
     * handler gives none.
     */
    Collection<String> complete(String id, CommandIssuer issuer) {
        CommandCompletionHandler handler = handlers.get(id.substring(1));
        return handler == null ? Collections.emptyList() : handler.getCompletions(issuer);
    }
}
